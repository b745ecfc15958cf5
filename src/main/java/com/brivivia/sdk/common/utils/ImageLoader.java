/*
 * Loads images into ImageViews in three steps: a memory cache of soft references keyed by URL,
 * then a file on external storage, then an HTTP download, with a small thread pool doing the disk
 * and network work. loadImage answers memory hits on the calling thread. Otherwise it builds an
 * ImageTask, submits one LoadTask per URL, and parks later requests for the same URL in
 * waitingRequests. Each LoadTask decodes the cached file or downloads it, stores the bitmap in
 * memory, and posts the task to mainHandler, which sets the bitmap or the error image on the first
 * view and on every waiting view. Tasks the pool rejects wait in pendingTasks until a finishing
 * task finds the queue empty, and downloadFile reuses the same temp-file download for plain files.
 */
package com.brivivia.sdk.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.SDCardUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.base.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Every cache, map and the pool are instance fields, so requests are deduplicated and cached only
 * within the same loader instance.
 */
public class ImageLoader {

    public static final String TAG = "c";

    /**
     * Access-ordered LinkedHashMap (third argument true), so each get moves an entry to the end;
     * no size limit is applied here, and entries disappear only when the garbage collector clears
     * a soft reference and getMemoryCache then drops it. Every access locks on the map itself.
     */
    public final HashMap<String, SoftReference<Bitmap>> memoryCache = new LinkedHashMap<String, SoftReference<Bitmap>>(
            20, 0.75f, true);

    /**
     * URL to the extra requests that arrived while that URL was already loading; filled by
     * loadImage and emptied by mainHandler when the first request's result arrives.
     */
    public LinkedHashMap<String, List<ImageTask>> waitingRequests = new LinkedHashMap<String, List<ImageTask>>(0);

    /**
     * Cache key to tasks the pool refused; drained one at a time at the end of LoadTask.run.
     */
    public ConcurrentHashMap<String, LoadTask> pendingTasks = new ConcurrentHashMap<String, LoadTask>(0);

    /**
     * URL to the first request now loading; while an entry exists, loadImage queues further
     * requests for that URL instead of submitting them, and postResult removes it.
     */
    public ConcurrentHashMap<String, ImageTask> loadingRequests = new ConcurrentHashMap<String, ImageTask>(0);

    /**
     * Runs when all 5 threads are busy and the 40-slot queue is full. The task is parked in
     * pendingTasks instead of being lost, unless the pool is shut down or a task with the same
     * cache key is already pending, in which case it is discarded.
     */
    public RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            if (executor.isShutdown()) {
                return;
            }
            if (r instanceof LoadTask) {
                LoadTask loadTask = (LoadTask) r;
                final ImageTask imageTask = loadTask.imageTask;
                if (pendingTasks != null && !pendingTasks.containsKey(ImageTask.getCacheKey(imageTask))) {
                    pendingTasks.put(ImageTask.getCacheKey(imageTask), loadTask);
                }
            }
        }
    };

    /**
     * 线程池，最大线程个数为5
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 5, 2, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(40), rejectedHandler);

    /**
     * Set after the first no-SD-card toast, so that message appears once per loader; the low-space
     * toast has no such limit.
     */
    public boolean toastShown = false;

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs this loader; results reach the views there. A null or recycled bitmap means every
     * attempt failed, and the placeholder (the error image) is shown instead.
     */
    public Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            ImageTask imageTask = (ImageTask) message.obj;
            if (imageTask != null) {
                if (ImageTask.getBitmap(imageTask) == null || ImageTask.getBitmap(imageTask).isRecycled()) {
                    // 添加默认的图片
                    setPlaceholderImage(ImageTask.getImageView(imageTask), ImageTask.getPlaceholderResId(imageTask), ImageTask.getCacheKey(imageTask));
                    // Failure also reaches every view that asked for the same URL meanwhile; each
                    // gets its own placeholder id.
                    List<ImageTask> imageList = waitingRequests.remove(ImageTask.getUrl(imageTask));
                    if (imageList != null && imageList.size() > 0) {
                        for (ImageTask task : imageList) {
                            setPlaceholderImage(ImageTask.getImageView(task), ImageTask.getPlaceholderResId(task), ImageTask.getCacheKey(task));
                        }
                    }
                    return;
                }
                setImageBitmap(ImageTask.getImageView(imageTask), ImageTask.getBitmap(imageTask), ImageTask.getCacheKey(imageTask));

                // Waiting requests receive the first task's bitmap; they were never submitted, so
                // their own bitmap fields stay null.
                List<ImageTask> imageList = waitingRequests.remove(ImageTask.getUrl(imageTask));
                if (imageList != null && imageList.size() > 0) {
                    for (ImageTask task : imageList) {
                        setImageBitmap(ImageTask.getImageView(task), ImageTask.getBitmap(imageTask), ImageTask.getCacheKey(imageTask));
                    }
                }
            }
        }
    };


    /**
     * Sends the finished task to mainHandler, then frees the URL in loadingRequests so the next
     * loadImage for it starts a fresh load rather than waiting. Called from pool threads on
     * success and from mainHandler after the last failed retry.
     */
    public final void postResult(ImageTask imageTask) {
        Message message = mainHandler.obtainMessage();
        message.obj = imageTask;
        mainHandler.sendMessage(message);
        loadingRequests.remove(imageTask.getUrl(imageTask));
    }


    /**
     * 加载图片
     *
     * @param imageView          要填充的ImageView
     * @param defaultResId       默认的图片
     * @param errorRes           加载图片失败后的图片
     * @param uriStr             uri请求的地址
     */
    public void display(final ImageView imageView, final int defaultResId, final int errorRes, final String uriStr) {
        if (imageView == null) {
            return;
        }
        // -1 for both sizes makes LoadTask decode the full bitmap without scaling.
        loadImage(imageView.getContext(), imageView, defaultResId, errorRes, null, uriStr, null, -1, -1);
    }

    /**
     * 加载图片
     *
     * @param imageView          要填充的ImageView
     * @param defaultResId       默认的图片
     * @param errorRes           加载图片失败后的图片
     * @param uriStr             uri请求的地址
     * @param reqWidth           imageView的宽度
     * @param reqHeight          imageView的高度
     */
    public void displaySized(final ImageView imageView, final int defaultResId, final int errorRes, final String uriStr, int reqWidth, int reqHeight) {
        if (imageView == null) {
            return;
        }
        loadImage(imageView.getContext(), imageView, defaultResId, errorRes, null, uriStr, null, reqWidth, reqHeight);
    }

    /**
     * 使用缓存的两级加载图片, 1,内存缓存 2,磁盘缓存
     *
     * @param context            上下文内容
     * @param imageView          要填充的ImageView
     * @param uriStr             uri请求的地址
     * @param defaultResId       默认的图片
     * @param errorRes           加载图片失败后的图片
     * @param cacheKey           ImageView的cacheKey
     * @param filePath           保存图片的路径，可以为空
     * @param reqWidth           imageView的宽度
     * @param reqHeight          imageView的高度
     */
    public void loadImage(Context context, final ImageView imageView, int defaultResId, int errorRes, String cacheKey,
                          final String uriStr, final String filePath, int reqWidth, int reqHeight) {
        // When the helper class of the same simple name returns true it has handled the request,
        // and this loader does nothing further.
        if (com.brivivia.sdk.common.helper.ImageLoader.loadImage(imageView, defaultResId, errorRes, uriStr, reqWidth, reqHeight)) {
            return;
        }

        // An empty URL shows the error image, not the default one.
        if (TextUtils.isEmpty(uriStr)) {
            setPlaceholderImage(imageView, errorRes, cacheKey);
            return;
        }
        // 在内存中加载图片
        Bitmap bitmap = getMemoryCache(uriStr);
        // Memory hits are applied synchronously on the calling thread, with no pool work.
        if (bitmap != null && !bitmap.isRecycled()) {
            setImageBitmap(imageView, bitmap, cacheKey);
            return;
        }
        // 在磁盘中加载图片
        String filePath2 = filePath;
        if (TextUtils.isEmpty(filePath2)) {
            filePath2 = StoragePaths.imageCacheDir + SdkCommonUtils.getLastPathSegment(uriStr);
        }
        if (!SDCardUtil.hasSDCard()) {
            if (!toastShown) {
                ToastUtil.show(ResourceLookup.StringRes.ppxSdcardNotMount);
                toastShown = true;
            }
            setPlaceholderImage(imageView, errorRes, cacheKey);
            return;
        }

        // 1048576 bytes, i.e. 1 MiB of free space, is required before any load starts.
        if (!SDCardUtil.hasEnoughSpace(1048576L)) {
            ToastUtil.show(ResourceLookup.StringRes.ppxSdcardIsFilled);
            setPlaceholderImage(imageView, errorRes, cacheKey);
            return;
        }
        // 将请求放入线程池进行加载
        ImageTask imageTask = new ImageTask(context, imageView, reqWidth, reqHeight, cacheKey, uriStr, filePath2);
        // The error image, not defaultResId, is what mainHandler shows if the load fails.
        imageTask.placeholderResId = errorRes;
        if (imageView != null && defaultResId > 0) {
            // 先设置默认加载的图片
            imageView.setImageResource(defaultResId);
        }
        // Only the first request per URL is submitted. Example: three views asking for one URL
        // give one LoadTask and a waiting list of two, and all three are filled when that single
        // load finishes.
        if (!loadingRequests.containsKey(uriStr)) {
            loadingRequests.put(uriStr, imageTask);
            submitTask(imageTask);
        } else {
            LogUtil.d(TAG, "loading:" + cacheKey);
            List<ImageTask> imageList = waitingRequests.get(uriStr);
            if (imageList == null) {
                imageList = new ArrayList<ImageTask>();
            }
            imageList.add(imageTask);
            waitingRequests.put(uriStr, imageList);
        }
    }

    /**
     * cacheKey is accepted but not read; a resource id of 0 or less leaves the view unchanged.
     */
    public final void setPlaceholderImage(ImageView imageView, int defaultResId, String cacheKey) {
        // 先设置默认加载的图片
        if (imageView != null && defaultResId > 0) {
            imageView.setImageResource(defaultResId);
        }
    }

    /**
     * Null or recycled bitmaps and null views are ignored, so the view keeps whatever it showed.
     */
    public final void setImageBitmap(ImageView imageView, Bitmap bitmap, String cacheKey) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * 将加载图片的任务放入线程池中进行加载
     */
    public final synchronized void submitTask(ImageTask imageTask) {
        if (TextUtils.isEmpty(ImageTask.getFilePath(imageTask))) {
            ImageTask.setFilePath(imageTask, StoragePaths.imageCacheDir + SdkCommonUtils.getLastPathSegment(ImageTask.getFilePath(imageTask)));
        }
        // Tasks from loadImage arrive with a null cacheKey and get the MD5 of the URL here; that
        // is the key pendingTasks uses.
        if (TextUtils.isEmpty(ImageTask.getCacheKey(imageTask))) {
            ImageTask.setCacheKey(imageTask, MD5Util.getMd5(ImageTask.getUrl(imageTask)));
        }
        LoadTask loadTask = new LoadTask(imageTask);
        // When the pool is saturated, execute hands the task to rejectedHandler instead of
        // throwing.
        executor.execute(loadTask);
    }


    /**
     * 从内存缓存中获取图片
     */
    public final Bitmap getMemoryCache(String key) {


        // Pool threads write this map while callers read it, so all access holds the map's lock.
        synchronized (memoryCache) {
            SoftReference<Bitmap> reference = memoryCache.get(key);

            if (reference != null) {
                Bitmap bitmap = reference.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Removing then re-putting places a live entry at the end of the map's order;
                    // a cleared or recycled entry is only removed, so the next lookup falls
                    // through to disk.
                    memoryCache.remove(key);
                    memoryCache.put(key, reference);
                    return bitmap;
                } else {
                    memoryCache.remove(key);
                }
            }
            return null;
        }

    }


    /**
     * 向内存中写入缓存
     *
     * @param key     缓存的key值
     * @param bitmap  Bitmap
     */
    public final void putMemoryCache(String key, Bitmap bitmap) {

        synchronized (memoryCache) {
            // A later put for the same key replaces the reference; the bitmap is held only softly.
            memoryCache.put(key, new SoftReference<Bitmap>(bitmap));
        }
    }

    /**
     * 下载图片加载任务
     */
    public class LoadTask implements Runnable {

        public ImageTask imageTask;

        public LoadTask(ImageTask imageTask) {
            this.imageTask = imageTask;
        }

        /**
         * Runs on a pool thread: decode the cached file, download it if that fails, then post the
         * result or schedule a retry, and finally release at most one pending task.
         */
        @Override
        public void run() {
            Bitmap bitmap = null;
            // 先从本地加载文件，如果本地文件存在
            boolean imageDecodingFailed = true;
            File file = new File(ImageTask.getFilePath(imageTask));
            // A zero-length file counts as missing, so an empty leftover file triggers a download.
            if (file.exists() && file.length() > 0) {
                // 判断是否需要缩放
                if (ImageTask.getWidth(imageTask) > 0 && ImageTask.getHeight(imageTask) > 0) {
                    bitmap = BitmapUtils.loadScaledBitmap(ImageTask.getFilePath(imageTask), ImageTask.getWidth(imageTask), ImageTask.getHeight(imageTask));
                } else {
                    bitmap = BitmapUtils.loadBitmap(ImageTask.getFilePath(imageTask));
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    imageDecodingFailed = false;
                    // 将图片保存到缓存中
                    putMemoryCache(ImageTask.getUrl(imageTask), bitmap);
                    // 设置bitmap--从本地文件中加载图片
                    ImageTask.setBitmap(imageTask, bitmap);
                    postResult(imageTask);
                }
            }

            // Reached when the file is missing, empty or undecodable; downloadBitmap deletes that
            // file before fetching.
            if (imageDecodingFailed) {
                // 从网络中加载图片到本地文件
                bitmap = downloadBitmap(imageTask);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 保存图片到内存中
                    putMemoryCache(ImageTask.getUrl(imageTask), bitmap);
                    // 设置bitmap--从网络加载图片成功
                    ImageTask.setBitmap(imageTask, bitmap);
                    postResult(imageTask);
                } else {

                    // 加载失败时重试，超过次数后填充默认的图片
                    mainHandler.post(new Runnable() {
                        public void run() {
                            // The counter changes on mainHandler's thread. retryCount starts at 0
                            // and canRetry allows up to 3, so failures one to three re-execute the
                            // task (each run tries the disk file first), and the fourth makes it 4
                            // and posts the failed task, for four downloads in all.
                            imageTask.incrementRetry();
                            if (imageTask.canRetry()) {
                                executor.execute(LoadTask.this);
                            } else {
                                postResult(imageTask);
                            }
                        }
                    });
                }
            }

            // 依次运行pending的任务
            synchronized (pendingTasks) {
                // Only one pending task moves per finished task, and only when the queue is empty,
                // so the pool is not refilled past its limit at once. ConcurrentHashMap iteration
                // order is unspecified, so the task chosen is not necessarily the oldest.
                if (!executor.isShutdown() && executor.getQueue().size() == 0 && pendingTasks.size() > 0) {
                    Iterator<Map.Entry<String, LoadTask>> it = pendingTasks.entrySet().iterator();
                    LoadTask next = it.next().getValue();
                    it.remove();
                    executor.execute(next);
                }
            }

        }
    }

    /**
     * 从网上下载图片到本地文件
     */
    public Bitmap downloadBitmap(ImageTask imageTask) {
        Bitmap bitmap = null;
        // Returns null when the URL or path is empty, the download fails, the rename fails or
        // decoding fails; LoadTask treats null as a failed attempt.
        if (TextUtils.isEmpty(ImageTask.getUrl(imageTask)) || TextUtils.isEmpty(ImageTask.getFilePath(imageTask))) {
            return bitmap;
        }

        // 先将图片下载到临时的文件中
        String tmpFilePath = ImageTask.getFilePath(imageTask) + ".tmp";
        // The final file is deleted first, so a bad cached file does not survive a new attempt;
        // bytes go to path + ".tmp", and only a completed download is renamed into place.
        FileUtil.deleteFile(ImageTask.getFilePath(imageTask));
        boolean failed = false;
        DownloadRequest request = new DownloadRequest(ImageTask.getUrl(imageTask));
        FileDownloadListener listener = new FileDownloadListener(tmpFilePath);
        try {
            HttpClientExecutor.downloadInCurrThread(request, listener);
        } catch (Exception e) {
            failed = true;
        }
        // Failure is caught either as an exception from the executor or through the listener's
        // flag, which records open, write and close errors.
        if (listener.hasFailed()) {
            failed = true;
        }
        if (failed) {
            // 如果下载失败，删除临时文件
            FileUtil.deleteFile(tmpFilePath);
            return bitmap;
        } else {
            // 将图片移动到正式的存储路径
            boolean ret = FileUtil.rename(tmpFilePath, ImageTask.getFilePath(imageTask));
            // Decoding uses the same rule as LoadTask.run: scaled only when width and height are
            // both positive.
            if (ret) {
                // 判断是否需要缩放
                if (ImageTask.getWidth(imageTask) > 0 && ImageTask.getHeight(imageTask) > 0) {
                    bitmap = BitmapUtils.loadScaledBitmap(ImageTask.getFilePath(imageTask), ImageTask.getWidth(imageTask), ImageTask.getHeight(imageTask));
                } else {
                    bitmap = BitmapUtils.loadBitmap(ImageTask.getFilePath(imageTask));
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    return bitmap;
                }
            }
        }
        return bitmap;
    }


    /**
     * 图片下载监听，用于将图片下载到本地文件
     */
    public static class FileDownloadListener implements HttpClientExecutor.IDownloadListener {

        public FileOutputStream fileOutputStream;
        /**
         * Set by any open, write, close or onError failure; read once the download call returns.
         */
        public boolean failed;
        public String filePath;

        /**
         * Creates missing parent directories and the file, then opens a stream that overwrites it
         * from the start; any failure leaves the stream null and failed true.
         */
        public FileDownloadListener(String filePath) {
            this.filePath = filePath;
            try {
                File file = new File(filePath);
                if (!file.exists()) {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
        }

        public boolean hasFailed() {
            return failed;
        }

        /**
         * Writes i bytes of data starting at offset; currLength is not used. If the constructor
         * failed, the null stream makes the write throw, and the catch records that as a failure.
         */
        @Override
        public void onProgressChanged(byte[] data, int offset, int i, int currLength) {
            try {
                fileOutputStream.write(data, offset, i);
            } catch (Exception e) {
                failed = true;
                e.printStackTrace();
            }
        }

        /**
         * Closing can still fail and mark the download failed after every byte was written.
         */
        @Override
        public void onFinished() {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            }
        }

        /**
         * Records the failure and closes the stream; the caller then deletes the temp file.
         */
        @Override
        public void onError(Exception e) {
            failed = true;
            e.printStackTrace();
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * 从网络下载图片
     */
    public static class DownloadRequest extends BaseRequest {

        /**
         * The full URL serves as the base URL, and getGetRequestParams returns an empty string, so
         * nothing is appended.
         */
        public String url;

        public DownloadRequest(String url) {
            this.url = url;
        }

        @Override
        public String getBaseUrl() {
            return url;
        }

        @Override
        public int getRequestType() {
            return 1;
        }

        @Override
        public String getGetRequestParams() {
            return "";
        }

    }

    /**
     * Per-request state carried from loadImage through LoadTask to mainHandler. The static
     * accessors take the task as an argument, and the pool thread fills bitmap before the task is
     * posted.
     */
    public static class ImageTask {

        public ImageView imageView;

        public Context context;

        public String cacheKey;

        public String url;

        public String filePath;

        // 要加载图片的宽
        public int width;

        // 要加载图片的高
        public int height;

        // 加载图片后保存的bitmap
        public Bitmap bitmap;

        // 加载失败后默认显示的图片
        public int placeholderResId;

        /**
         * Failed download attempts so far; changed only on mainHandler's thread.
         */
        public int retryCount;

        public final int maxRetries = 3;

        public ImageTask(Context context, ImageView imageView, int width, int height, String cacheKey, String url, String filePath) {
            this.context = context;
            this.imageView = imageView;
            this.width = width;
            this.height = height;
            this.cacheKey = cacheKey;
            this.url = url;
            this.filePath = filePath;
        }

        public static String getCacheKey(ImageTask imageTask) {
            return imageTask.cacheKey;
        }

        public static ImageView getImageView(ImageTask imageTask) {
            return imageTask.imageView;
        }

        public static int getPlaceholderResId(ImageTask imageTask) {
            return imageTask.placeholderResId;
        }

        public static String getFilePath(ImageTask imageTask) {
            return imageTask.filePath;
        }

        public static String getUrl(ImageTask imageTask) {
            return imageTask.url;
        }

        public static int getWidth(ImageTask imageTask) {
            return imageTask.width;
        }

        public static int getHeight(ImageTask imageTask) {
            return imageTask.height;
        }

        public static Bitmap getBitmap(ImageTask imageTask) {
            return imageTask.bitmap;
        }

        public static String setCacheKey(ImageTask imageTask, String cacheKey) {
            return imageTask.cacheKey = cacheKey;
        }

        public static String setFilePath(ImageTask imageTask, String filePath) {
            return imageTask.filePath = filePath;
        }

        public static Bitmap setBitmap(ImageTask imageTask, Bitmap bitmap) {
            return imageTask.bitmap = bitmap;
        }

        /**
         * True for retry counts 0 through 3.
         */
        public boolean canRetry() {
            return retryCount <= maxRetries;
        }

        public void incrementRetry() {
            retryCount += 1;
        }
    }

    /**
     * 下载文件的回调
     */
    public interface DownloadCallback {

        /**
         * downloadFile passes the final path here, including when the file already existed.
         */
        void onSuccess(String filePath);

        /**
         * downloadFile passes a short error message here, not a path.
         */
        void onFailure(String filePath);

    }

    /**
     * 下载文件
     *
     * @param downUrl      下载文件的URL地址
     * @param filePath     下载的文件地址
     * @param downCallback 下载回调
     */
    public void downloadFile(String downUrl, String filePath, DownloadCallback downCallback) {

        // Runs entirely on the caller's thread and calls the callback before returning; a null
        // callback is allowed.
        if (TextUtils.isEmpty(downUrl)) {
            if (downCallback != null) {
                downCallback.onFailure("下载链接不存在");
            }
            return;
        }
        String filePath2 = filePath;
        if (TextUtils.isEmpty(filePath2)) {
            // Defaults to StoragePaths.imageDir, not the image cache directory that loadImage
            // uses.
            filePath2 = StoragePaths.imageDir + SdkCommonUtils.getLastPathSegment(downUrl);
        }
        // An existing file counts as success without checking its contents or downloading again;
        // the SD-card and space checks apply only when a download is needed.
        if (FileUtil.isExist(filePath2)) {
            if (downCallback != null) {
                downCallback.onSuccess(filePath2);
            }
            return;
        } else {
            if (!SDCardUtil.hasSDCard()) {
                if (downCallback != null) {
                    downCallback.onFailure("没有挂载SD卡");
                }
                return;
            }
            if (!SDCardUtil.hasEnoughSpace(1048576L)) {
                if (downCallback != null) {
                    downCallback.onFailure("SD卡空间不足");
                }
                return;
            }
        }

        // 先将文件下载到临时文件中，
        String tmpFilePath = filePath2 + ".tmp";
        // Unlike downloadBitmap, this removes a stale temp file and leaves the destination in
        // place until the rename.
        FileUtil.deleteFile(tmpFilePath);
        boolean failed = false;
        DownloadRequest request = new DownloadRequest(downUrl);
        FileDownloadListener listener = new FileDownloadListener(tmpFilePath);
        try {
            HttpClientExecutor.downloadInCurrThread(request, listener);
        } catch (Exception e) {
            failed = true;
        }
        if (listener.hasFailed()) {
            failed = true;
        }
        if (failed) {
            // 如果下载失败，删除临时文件
            FileUtil.deleteFile(tmpFilePath);
            if (downCallback != null) {
                downCallback.onFailure("下载失败");
            }
        } else {
            // 移动临时文件为正式的存储路径
            FileUtil.rename(tmpFilePath, filePath2);
            if (downCallback != null) {
                downCallback.onSuccess(filePath2);
            }
        }
    }
}
