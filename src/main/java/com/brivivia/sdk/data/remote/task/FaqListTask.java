/*
 * Binds PagedListTask to FaqInfo and keeps page counters that are shared by all instances.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.FaqInfo;

public class FaqListTask extends PagedListTask<FaqInfo> {

    public static int defaultPage = 1;

    public static int currentPage;

}
