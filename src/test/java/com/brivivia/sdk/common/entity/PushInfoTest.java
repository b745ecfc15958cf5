/*
 * Checks that a PushInfo parsed from the server's JSON array keeps every field after being written
 * to and read from a real Parcel as an Intent extra. The fields are checked again through the
 * getters.
 */
package com.brivivia.sdk.common.entity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Pending pushes (cmd 1001) each reach MessageActivity as the "pushinfo" extra of an intent.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInfoTest {

    @Test
    public void pushFromServerListSurvivesTheIntent() {
        // One pending push, with msgid, pushtype, messagetype, showlimit, content and jumpurl,
        // each matched to a getter below.
        List<PushInfo> list = PushInfo.parse("[{\"msgid\":42,\"pushtype\":1,\"messagetype\":1,\"showlimit\":2,"
                + "\"content\":\"<b>notice</b>\",\"jumpurl\":\"http://127.0.0.1/x\"}]");
        Intent intent = new Intent();
        intent.putExtra("pushinfo", list.get(0));

        // Marshal the extras as they are when the activity is started.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing and re-creating the Intent makes the extras go through PushInfo's Parcelable
        // code, not just the same object in memory.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is recycled only after the Intent has been read back from it.
        parcel.recycle();
        // Without PushInfo's class loader the extras bundle could not unmarshal the custom
        // Parcelable.
        received.setExtrasClassLoader(PushInfo.class.getClassLoader());
        PushInfo pushInfo = received.getParcelableExtra("pushinfo");

        assertEquals(42, pushInfo.getMsgId());
        assertEquals(1, pushInfo.getPushType());
        assertEquals(1, pushInfo.getMessageType());
        assertEquals(2, pushInfo.getShowLimit());
        // The HTML content is kept as-is, with no escaping or stripping.
        assertEquals("<b>notice</b>", pushInfo.getContent());
        assertEquals("http://127.0.0.1/x", pushInfo.getJumpUrl());
    }
}
