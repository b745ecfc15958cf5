/*
 * Exposes mutable int type constants on a paged GiftInfo list task; TYPE_NONE keeps Java's default
 * of 0.
 */
package com.brivivia.sdk.data.remote.task;

import com.brivivia.sdk.common.entity.GiftInfo;

public class GiftTaskConstants extends PagedListTask<GiftInfo> {

    public static int TYPE_NONE;
    public static int TYPE_PRIMARY = 1;
    public static int TYPE_SECONDARY = 1;
    public static int TYPE_EXTENDED = 3;

}
