package com.brivivia.sdk.common.base.list.hepler;

import androidx.collection.ArrayMap;

import com.brivivia.framework.utils.MyNetBus;
import com.brivivia.sdk.common.base.BaseListPresenter;
import com.brivivia.sdk.common.entity.PageData;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.net.NetRequest;
import com.brivivia.sdk.common.net.NetResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 列表数据加载器
 */
public final class ListDataLoader<M> extends BaseListPresenter<BaseListPresenter.BaseListView<M>, M> {

    public final Type dataType;
    public final int pageIndex;
    public final boolean useCache;
    /**
     * Default page size of 10 for this loader, unlike the 20 used by ListConfig.
     */
    public int pageSize = 10;

    /**
     * These collections are copied when a request starts, so changing them later only affects the
     * next request.
     */
    public Map<String, Object> params = new ArrayMap<>();
    public List<Map<String, Object>> listParams = new ArrayList<>();
    public Map<Integer, Type> extraTypes = new ArrayMap<>();

    /**
     * @param listView  列表控件
     * @param dataType  数据的类型
     * @param pageIndex 请求命令号
     * @param useCache  是否使用缓存
     */
    public ListDataLoader(BaseListView<M> listView, Type dataType, int pageIndex, boolean useCache) {
        super(listView);

        this.dataType = dataType;
        this.pageIndex = pageIndex;
        this.useCache = useCache;
    }

    public void putParam(String key, Object value) {
        // Recreates the map if a caller has set params to null.
        if (this.params == null) {
            this.params = new ArrayMap<>();
        }
        this.params.put(key, value);
    }

    @Override
    public void requestPage(String action, int page, String extra) {
        // pageIndex is the request command number, not a page number; the page to fetch comes in
        // as page.
        requestDataWithLists(action, page, extra, pageIndex, pageSize, dataType, useCache, params, listParams, extraTypes);
    }

    /**
     * 列表请求数据
     *
     * @param action    {@link MyNetBus} 网络请求结果的触发action
     * @param page      当前页码
     * @param extra     请求的附加参数
     * @param pageIndex 请求的命令号
     * @param pageSize  一页的数据量
     * @param dataType  列表元素的类型
     * @param useCache  请求的缓存策略
     */
    public static void requestData(final String action, final int page, String extra,
                                   int pageIndex, int pageSize,
                                   final Type dataType, boolean useCache) {
        requestDataWithParams(action, page, extra, pageIndex, pageSize, dataType, useCache, null);
    }

    /**
     * 列表请求数据
     *
     * @param action    {@link MyNetBus} 网络请求结果的触发action
     * @param page      当前页码
     * @param extra     请求的附加参数
     * @param pageIndex 请求的命令号
     * @param pageSize  一页的数据量
     * @param dataType  列表元素的类型
     * @param useCache  请求的缓存策略
     * @param params    其他参数
     */
    public static void requestDataWithParams(final String action, final int page, String extra,
                                             int pageIndex, int pageSize,
                                             final Type dataType, boolean useCache,
                                             Map<String, Object> params) {
        requestDataWithLists(action, page, extra, pageIndex, pageSize, dataType, useCache, params, null, null);
    }

    /**
     * 列表请求数据
     *
     * @param action     {@link MyNetBus} 网络请求结果的触发action
     * @param page       当前页码
     * @param extra      请求的附加参数
     * @param pageIndex  请求的命令号
     * @param pageSize   一页的数据量
     * @param dataType   列表元素的类型
     * @param useCache   请求的缓存策略
     * @param params     其他参数
     * @param listParams 其他列表请求参数
     * @param extraTypes 额外其他类型
     */
    public static void requestDataWithLists(final String action, final int page, String extra,
                                            int pageIndex, int pageSize,
                                            final Type dataType, boolean useCache,
                                            final Map<String, Object> params,
                                            final List<Map<String, Object>> listParams,
                                            final Map<Integer, Type> extraTypes) {
        requestDataAndNotify(action, page, extra, pageIndex, pageSize,
                dataType, useCache,
                params, listParams,
                extraTypes,
                null);
    }

    /**
     * 列表请求数据
     *
     * @param action     {@link MyNetBus} 网络请求结果的触发action
     * @param page       当前页码
     * @param extra      请求的附加参数
     * @param pageIndex  请求的命令号
     * @param pageSize   一页的数据量
     * @param dataType   列表元素的类型
     * @param useCache   请求的缓存策略
     * @param params     其他参数
     * @param listParams 其他列表请求参数
     * @param extraTypes 额外其他类型
     * @param busExtras  随结果一起发送的附加数据
     */
    public static void requestDataAndNotify(final String action, final int page, final String extra,
                                            final int pageIndex, final int pageSize,
                                            final Type dataType, final boolean useCache,
                                            final Map<String, Object> params,
                                            final List<Map<String, Object>> listParams,
                                            final Map<Integer, Type> extraTypes,
                                            final Map<String, Object> busExtras) {
        // 拷贝一份参数
        final Map<String, Object> paramMap = new ArrayMap<>();
        if (params != null) {
            paramMap.putAll(params);
        }

        final List<Map<String, Object>> listMap = new ArrayList<>();
        if (listParams != null) {
            listMap.addAll(listParams);
        }

        final Map<Integer, Type> typeMap = new ArrayMap<>();
        if (extraTypes != null) {
            typeMap.putAll(extraTypes);
        }

        // Runs in the background; the result reaches the UI only through MyNetBus under the given
        // action.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                com.brivivia.sdk.common.net.other.ApiRequest.Builder builder = com.brivivia.sdk.common.net.other.ApiRequest.createRequest(useCache);
                builder.asPost().paging(pageIndex, page, pageSize, extra).putCmdParams(pageIndex, paramMap).addAll(listMap);

                NetRequest.NetRequestBuilder netRequestBuilder = new NetRequest.NetRequestBuilder().withRequest(builder.getRequest());
                // The main command decodes as a PageData of dataType; extra commands use the types
                // given in typeMap.
                netRequestBuilder.putType(pageIndex, PageData.pageDataType(new Type[]{dataType}));
                netRequestBuilder.putTypes(typeMap);

                NetRequest request = netRequestBuilder.build();
                NetResult netResult = request.execute();

                PageData<?> pageData = null;
                if (netResult.hasSuccess()) {
                    pageData = (PageData<?>) netResult.getDataByCmd(pageIndex);
                }

                Map<Integer, Object> resultMap;
                if (netResult.hasSuccess()) {
                    // Sized for the list params plus the main page, but it is filled from
                    // typeMap's keys; null keys are skipped.
                    resultMap = new ArrayMap<>(listMap.size() + 1);
                    for (Integer ci : typeMap.keySet()) {
                        if (ci != null) {
                            resultMap.put(ci, netResult.getDataByCmd(ci));
                        }
                    }
                } else {
                    resultMap = new ArrayMap<>(1);
                }
                // The main command is always present; its value is null when the request fails, so
                // receivers must handle a null page.
                resultMap.put(pageIndex, pageData);

                // 发送通知
                MyNetBus.send(action, pageData, resultMap, busExtras);
            }
        });
    }
}
