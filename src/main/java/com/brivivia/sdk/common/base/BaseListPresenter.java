/*
 * Presenter base for paged lists. refresh() and loadPage() set one shared loading flag, drop calls
 * while it is set, and pass a bus target name to requestPage. By default requestPage posts a
 * worker message, and the handler fetches the page synchronously with PagedListTask. Subclasses
 * that override requestPage instead return the result through MyNetBus to onBusCall. Both routes
 * end in a UI message that handleUiMessage turns into a BaseListView callback, and each result
 * clears loading. lastResult keeps the newest page so that lastIdOf can send its cursor with the
 * next request.
 */
package com.brivivia.sdk.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.data.remote.task.PagedListTask;

/**
 * 列表页面Presenter基类
 */
public abstract class BaseListPresenter<V extends BaseListPresenter.BaseListView, M> extends BaseWorkerPresenter<V> {

    // 最后一次请求的结果
    public PageData<M> lastResult;
    // 是否正在加载数据
    public boolean loading;
    // 正在请求的页码，请求失败时回报给视图
    public int loadingPage;
    // 刷新、分页结果经 MyNetBus 发回的目标名，每个实例各一
    public final String refreshTarget = TAG + "@" + System.identityHashCode(this) + ":refresh";
    /**
     * identityHashCode keeps the target names distinct between presenter instances that share a
     * TAG, so bus results reach only the presenter that asked for them.
     */
    public final String loadTarget = TAG + "@" + System.identityHashCode(this) + ":load";

    public BaseListPresenter() {
        this(null);
    }

    public BaseListPresenter(V view) {
        super(view);
        // Both targets are registered at construction, before any request can post results to
        // them.
        MyNetBus.registerUI(this, refreshTarget);
        MyNetBus.registerUI(this, loadTarget);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        // Worker-thread side: both cases fetch synchronously and map the outcome onto the same UI
        // message codes that onBusCall uses.
        switch (msg.what) {
            case 8194: {
                // 刷新数据
                PageData<M> pageData = fetchPage(true, 1);
                if (pageData != null) {
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 65537;
                    uiMsg.obj = transformResult(pageData);
                    uiMsg.sendToTarget();
                } else {
                    // A failed refresh carries no page number, and the view gets onEmptyResult.
                    sendEmptyUiMessage(65538);
                }
                break;
            }
            case 8193: {
                // 请求其他页的数据
                int targetPage = msg.arg1;
                PageData<M> pageData = fetchPage(false, targetPage);
                if (pageData != null) {
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 4099;
                    uiMsg.obj = transformResult(pageData);
                    uiMsg.sendToTarget();
                } else {
                    // A failed page keeps its number in arg1 so that onLoadFailed can report which
                    // page to retry.
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 4100;
                    uiMsg.arg1 = targetPage;
                    sendUiMessage(uiMsg);
                }
                break;
            }
        }
    }

    @Override
    public void handleUiMessage(Message msg) {

        // Runs on the UI thread. Every result case clears loading even when mView is gone, so a
        // detached view does not block later requests; only the loading-view case leaves the flag
        // set.
        switch (msg.what) {
            case 4101: {
                // 加载中
                if (mView != null) {
                    mView.showLoading();
                }
                break;
            }
            case 65537: {
                if (mView != null) {
                    Object obj = msg.obj;
                    if (obj instanceof PageData) {
                        PageData pageData = (PageData)obj;
                        // 刷新数据
                        mView.onRefreshData(pageData, pageData.getHasNext() == 0);
                    }
                }
                // 重置标识符
                loading = false;
                break;
            }
            case 65538: {
                if (mView != null) {
                    // 数据被清空
                    mView.onEmptyResult();
                }
                // 重置标识符
                loading = false;
                break;
            }
            case 4099: {
                if (mView != null) {
                    Object obj = msg.obj;
                    if (obj instanceof PageData) {
                        PageData pageData = (PageData)obj;
                        // 加载更多
                        mView.onLoadData(pageData, pageData.getHasNext() == 0);
                    }
                }
                // 重置标识符
                loading = false;
                break;
            }
            case 4100: {
                if (mView != null) {
                    // 新一页的加载失败
                    mView.onLoadFailed(msg.arg1);
                }
                // 重置标识符
                loading = false;
                break;
            }
        }
    }

    /**
     * 异步刷新
     */
    public void refresh() {
        // A call made while a request is in flight is dropped, not queued, so the caller must ask
        // again after the result arrives.
        if (loading) {
            return;
        }
        loading = true;
        requestPage(refreshTarget, 1, "0");
    }

    /**
     * 异步请求某一页数据
     */
    public void loadPage(int targetPage) {
        if (loading) {
            return;
        }
        loading = true;
        // Kept for onBusCall, which reports it back when a bus result is empty; refresh does not
        // update it.
        loadingPage = targetPage;
        if (targetPage == 1) {
            // Only page 1 shows the loading view; later pages load below the existing items
            // without it.
            sendEmptyUiMessage(4101);
        }
        requestPage(loadTarget, targetPage, lastIdOf(false, targetPage));
    }

    /**
     * 请求某一页数据，结果以 target 经 MyNetBus 发回（PageData，失败时为空；页码）。
     * 默认在工作线程同步请求；经加载器请求的子类重写此方法
     */
    public void requestPage(String target, int targetPage, String lastId) {
        Message msg = obtainBackgroundMessage();
        // The refresh target picks the refresh worker case and any other target the page case.
        // lastId is not used here, because the worker recomputes it through fetchPage.
        msg.what = refreshTarget.equals(target) ? 8194 : 8193;
        msg.arg1 = targetPage;
        sendBackgroundMessage(msg);
    }

    /**
     * 接收经 MyNetBus 发回的刷新、分页结果，按工作线程的结果同样交给视图
     */
    @Override
    public void onBusCall(String target, Object... dataList) {
        super.onBusCall(target, dataList);
        boolean refresh = refreshTarget.equals(target);
        // Targets other than the two owned here go only to super.
        if (!refresh && !loadTarget.equals(target)) {
            return;
        }
        PageData<M> pageData = null;
        if (dataList != null && dataList.length > 0 && dataList[0] instanceof PageData) {
            pageData = (PageData<M>) dataList[0];
        }
        // A null result also clears lastResult, so the next page request falls back to cursor "0".
        lastResult = pageData;
        Message uiMsg = obtainUiMessage();
        if (pageData != null) {
            uiMsg.what = refresh ? 65537 : 4099;
            uiMsg.obj = transformResult(pageData);
        } else {
            uiMsg.what = refresh ? 65538 : 4100;
            uiMsg.arg1 = loadingPage;
        }
        sendUiMessage(uiMsg);
    }

    /**
     * 请求某一页数据，同步会阻塞
     */
    public PageData<M> requestPage(int targetPage, String lastId) {
        PageData<M> result = null;
        // Runs on the caller's thread; the default path calls it from the worker handler. A failed
        // task returns null.
        PagedListTask<M> task = new PagedListTask<M>().requestPage(getRequestType(), targetPage, lastId, getPageSize(), getResponseClass());
        if (task.isSuccess()) {
            result = task.getResult();
        }
        return result;
    }

    /**
     * 请求某一页时发送的游标
     */
    public final String lastIdOf(boolean refresh, int targetPage) {
        // Example: when lastResult.getLastId() returns "57", loadPage(3) sends "57". A refresh,
        // page 1, a missing previous result or an empty lastId all send "0".
        String lastId = "0";
        if (!refresh
                && targetPage != 1
                && lastResult != null
                && !TextUtils.isEmpty(lastResult.getLastId())) {
            lastId = lastResult.getLastId();
        }
        return lastId;
    }

    /**
     * 请求某一页数据
     */
    public final PageData<M> fetchPage(boolean refresh, int targetPage) {
        // Every fetch is stored as lastResult, including a null failure.
        lastResult = requestPage(targetPage, lastIdOf(refresh, targetPage));
        return lastResult;
    }

    /**
     * 数据转换，默认不做处理
     */
    public PageData<M> transformResult(PageData<M> source) {
        return source;
    }

    /**
     * 返回具体请求类型
     */
    public int getRequestType() {
        return 0;
    }

    /**
     * 返回每页数据条数
     */
    public int getPageSize() {
        // Sent to PagedListTask with each request; override it per list.
        return 10;
    }

    /**
     * 返回请求Class
     */
    public Class getResponseClass() {
        return null;
    }


    /**
     * 列表页面接口
     */
    public interface BaseListView<M> {

        /**
         * 数据刷新
         */
        void onRefreshData(PageData<M> pageData, boolean noMore);

        /**
         * 加载更多
         */
        void onLoadData(PageData<M> pageData, boolean noMore);

        /**
         * 数据被清空
         */
        void onEmptyResult();

        /**
         * 加载失败
         */
        void onLoadFailed(int targetPage);

        /**
         * 加载中
         */
        void showLoading();

        /**
         * 列表项点击事件
         */
        void onItemClicked(int viewId, M data);
    }
}
