package com.brivivia.sdk.common.base;

import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.base.BaseWorkerPresenter;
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

    public BaseListPresenter() {
        this(null);
    }

    public BaseListPresenter(V view) {
        super(view);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        switch (msg.what) {
            case 8194: {
                // 刷新数据
                PageData<M> pageData = fetchPage(true, 1);
                // A null page, which includes a failed request, is reported as an empty result
                // rather than an error.
                if (pageData != null) {
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 65537;
                    uiMsg.obj = transformResult(pageData);
                    uiMsg.sendToTarget();
                } else {
                    sendEmptyUiMessage(65538);
                }
                break;
            }
            case 8193: {
                // 请求其他页的数据
                int targetPage = msg.arg1;
                // The loading state is shown only for page 1. Later pages load without it.
                if (targetPage == 1) {
                    sendEmptyUiMessage(4101);
                }
                PageData<M> pageData = fetchPage(false, targetPage);
                if (pageData != null) {
                    Message uiMsg = obtainUiMessage();
                    uiMsg.what = 4099;
                    uiMsg.obj = transformResult(pageData);
                    uiMsg.sendToTarget();
                } else {
                    // The failed page number travels in arg1, so the view can retry that same
                    // page.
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
                        mView.onLoadMoreData(pageData, pageData.getHasNext() == 0);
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
    public void refreshData() {
        // A call made while any request is in flight is dropped and not queued.
        if (loading) {
            return;
        }
        loading = true;
        sendEmptyBackgroundMessage(8194);
    }

    /**
     * 异步请求某一页数据
     */
    public void requestPageAsync(int targetPage) {
        if (loading) {
            return;
        }
        loading = true;
        Message msg = obtainBackgroundMessage();
        msg.what = 8193;
        msg.arg1 = targetPage;
        sendBackgroundMessage(msg);
    }

    /**
     * 请求某一页数据，同步会阻塞
     */
    public PageData<M> requestPage(int targetPage, String lastId) {
        PageData<M> result = null;
        PagedListTask<M> task = new PagedListTask<M>().requestPage(getRequestType(), targetPage, lastId, getPageSize(), getResponseClass());
        // Any failed task returns null and never an empty page.
        if (task.isSuccess()) {
            result = task.getResult();
        }
        return result;
    }

    /**
     * 请求某一页数据
     */
    public final PageData<M> fetchPage(boolean refresh, int targetPage) {
        // The cursor "0" is used for a refresh, for page 1, or when there is no previous cursor.
        // Otherwise the previous result's lastId is sent.
        String lastId = "0";
        if (!refresh
                && targetPage != 1
                && lastResult != null
                && !TextUtils.isEmpty(lastResult.getLastId())) {
            lastId = lastResult.getLastId();
        }
        // The result is stored even when null, so after a failure the next page request falls back
        // to the cursor "0".
        lastResult = requestPage(targetPage, lastId);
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
        void onLoadMoreData(PageData<M> pageData, boolean noMore);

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
