/*
 * Queues APK installs onto one background thread, allowing one pending request per package name.
 * init must run before any other call: it stores the context and package manager, creates the
 * static tables and starts the HandlerThread whose handler calls installPackage. installFile sends
 * .xapk archives to extractXapk, which unpacks them on a new thread and then queues the contained
 * APK, and sends other files straight to queueInstall. After each request is handed on, the
 * package leaves the pending set, its path is recorded and the optional listener is notified.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.PackageUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.utils.ResourceLookup.StringRes;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class InstallManager {
    public static Context appContext;
    public static InstallManager instance;
    public static PackageManager packageManager;

    /**
     * Package name to the APK path last handed to the installer.
     */
    public static Hashtable<String, String> packagePaths;
    /**
     * Package name to the .xapk archive its extracted APK came from.
     */
    public static Hashtable<String, String> sourcePaths;
    /**
     * Names queued but not yet passed to the installer; queueInstall adds them and installPackage
     * removes them.
     */
    public static HashSet<String> pendingPackages;
    public static HandlerThread installThread;
    public static InstallHandler installHandler;
    /**
     * Message code that marks a request carrying install data; InstallHandler ignores any other
     * code.
     */
    public final int installMessage;
    public InstallListener listener;

    public InstallManager() {
        installMessage = 32;
    }

    public static PackageManager getPackageManager() {
        return packageManager;
    }


    public static Hashtable getSourcePaths() {
        return sourcePaths;
    }

    /**
     * Creates the instance on first call; the static tables and the thread are set up only by
     * init.
     */
    public static InstallManager getInstance() {
        if (instance == null) {
            instance = new InstallManager();
        }
        return instance;
    }

    public boolean isPending(String packageName) {
        return pendingPackages.contains(packageName);
    }

    public final class InstallHandler extends Handler {

        public InstallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on installThread, so installing does not block the caller; a missing package
            // name becomes an empty string.
            super.handleMessage(msg);
            String packageName;
            int versionCode;
            if (msg.what == installMessage) {
                Bundle b = msg.getData();
                String downloadPath = b.getString("filePath");
                packageName = b.getString("packageName");
                versionCode = b.getInt("versionCode");
                if (packageName == null)
                    packageName = "";
                installPackage(downloadPath, packageName, versionCode);
            }
        }
    }

    /**
     * Returns silently for an empty path or a missing file, and shows a broken-archive toast when
     * the package manager cannot parse the file. A request for a package already pending only
     * shows a wait toast, so the second file is dropped.
     */
    public void queueInstall(String filePath) {
        if (TextUtils.isEmpty(filePath) || !FileUtil.isFileExist(filePath))
            return;
        PackageInfo info = packageManager.getPackageArchiveInfo(filePath, 0);
        if (info == null) {
            ToastUtil.show(StringRes.ppxApkIsBroken);
            return;
        }
        String packageName = info.packageName;
        int versionCode = info.versionCode;
        if (isPending(packageName)) {
            ToastUtil.show(StringRes.ppxInstallingAndWait);
        } else {
            // Marked pending before sending, so a quick second call for the same package is
            // refused.
            pendingPackages.add(packageName);
            Message message = installHandler.obtainMessage();
            message.what = installMessage;
            Bundle b = new Bundle();
            b.putString("filePath", filePath);
            b.putString("packageName", packageName);
            b.putInt("versionCode", versionCode);
            message.setData(b);
            installHandler.sendMessage(message);
        }
    }

    /**
     * Replaces all static state on every call, and each call starts another HandlerThread.
     */
    public void init(Context context) {
        appContext = context;
        packageManager = context.getPackageManager();
        pendingPackages = new HashSet<>();
        packagePaths = new Hashtable<>();
        sourcePaths = new Hashtable<>();
        installThread = new HandlerThread("InstallHelper " + this.getClass().getSimpleName());
        installThread.start();
        installHandler = new InstallHandler(installThread.getLooper());
    }

    /**
     * Shows a toast, then on a new thread copies entries named starting with Android into the
     * storage root, keeping their relative paths, and writes .apk entries into the APK directory.
     * Entries that resolve outside their target directory are skipped. With several APK entries,
     * the last one written is recorded against the archive in sourcePaths and queued; exceptions
     * are only logged.
     */
    public void extractXapk(final String xapkPath) {
        ToastUtil.show("正在复制数据文件，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Enumeration<?> entries;
                    ZipFile zipFile;
                    zipFile = new ZipFile(xapkPath);
                    entries = zipFile.entries();

                    String apkPath = "";
                    String gamePkg;

                    while (entries.hasMoreElements()) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        if (entry.getName().startsWith("Android") && !entry.isDirectory()) {
                            String storageRoot = StoragePaths.storageRoot;
                            String targetPath = storageRoot + "/" + entry.getName();
                            if (!isInsideDir(storageRoot, targetPath)) {
                                continue;
                            }
                            FileUtil.createFolder(targetPath);
                            FileUtil.writeFile(targetPath, zipFile.getInputStream(entry));
                        } else if (entry.getName().endsWith(".apk")) {
                            String targetPath = StoragePaths.apkDir + entry.getName();
                            if (!isInsideDir(StoragePaths.apkDir, targetPath)) {
                                continue;
                            }
                            apkPath = targetPath;
                            FileUtil.writeFile(apkPath, zipFile.getInputStream(entry));
                        }
                    }

                    gamePkg = getPackageManager().getPackageArchiveInfo(apkPath, 0).packageName;
                    getSourcePaths().put(gamePkg, xapkPath);

                    queueInstall(apkPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Canonical paths resolve .. segments and symbolic links, so an entry such as ../x under
     * /data/root becomes /data/x and fails the test. Adding the separator keeps /data/rootx from
     * matching /data/root.
     */
    private static boolean isInsideDir(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Only this entry point shows a toast for a bad path; a direct queueInstall call returns
     * silently.
     */
    public void installFile(String filePath) {
        if (TextUtils.isEmpty(filePath) || !FileUtil.isFileExist(filePath)) {
            ToastUtil.show(StringRes.ppxFilePathError);
        } else if (filePath.endsWith(".xapk")) {
            extractXapk(filePath);
        } else {
            queueInstall(filePath);
        }
    }

    /**
     * Whether or not the package is the host app's own, the same steps run: start the installer on
     * the file, drop the package from the pending set, record its path and notify the listener.
     */
    public final void installPackage(String downloadPath, String packageName, int versionCode) {
        if (!SdkContext.getAppContext().getPackageName().equals(packageName)) {
            PackageUtil.installNormal(appContext, downloadPath);
            pendingPackages.remove(packageName);
            packagePaths.put(packageName, downloadPath);
            if (listener != null)
                listener.onInstalled(downloadPath, packageName, versionCode);
        } else {
            PackageUtil.installNormal(appContext, downloadPath);
            pendingPackages.remove(packageName);
            packagePaths.put(packageName, downloadPath);
            if (listener != null)
                listener.onInstalled(downloadPath, packageName, versionCode);
        }
    }

    /**
     * Called on the install thread after each request is handed to the installer.
     */
    public interface InstallListener {
        void onInstalled(String filePath, String packageName, int versionCode);
    }
}
