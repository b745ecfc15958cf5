/*
 * Turns a PushInfo from the intent into an update dialog built on BaseDialogActivity. setupDialog
 * runs before super.onCreate, so the title, button settings and listeners are already set while
 * the base class's onCreate runs. onCreate then drops the screen when there is no push or the
 * message id was already handled, and otherwise fills in the message text. The stored update
 * message id is the only state shared across launches: both buttons write it, and onCreate
 * compares against it.
 */
package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;

/**
 * Update push (push type 3, handed on by MessageActivity): shows the update text with a button
 * that opens the push's jump URL. It is shown once per message id unless the show limit is 2;
 * message type 1 is a forced update with no way to close the dialog.
 */
public class UpdateActivity extends BaseDialogActivity {
    public PushInfo pushInfo;
    public TextView messageTextView;

    @Override
    public View createCustomView() {
        return View.inflate(this, ResourceLookup.Layout.ppxActivityUpdate, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The push arrives as a Parcelable under the key pushinfo; a missing intent or extra
            // leaves it null.
            pushInfo = (PushInfo) getIntent().getParcelableExtra("pushinfo");
        }
        if (pushInfo != null) {
            setupDialog(pushInfo);
        }
        super.onCreate(savedInstanceState);
        // super.onCreate has run in either case; a missing push, or a screen that is already
        // finishing, ends here.
        if (pushInfo == null || isFinishing()) {
            finish();
            return;
        }
        // An update already seen is not shown again, unless the limit mode is 2.
        if (pushInfo.getShowLimit() != 2
                && SettingPreferences.getDefaultInstance().getUpdatePushMsgIdValue() == pushInfo.getMsgId()) {
            finish();
            return;
        }
        messageTextView = findViewById(ResourceLookup.Id.ppxTvDialogMessage);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod makes links in the HTML content tappable, and null content shows as
        // empty text.
        messageTextView.setText(Html.fromHtml(pushInfo.getContent() == null ? "" : pushInfo.getContent()));
    }

    /**
     * "立即更新" records the id and opens the jump URL; a forced update keeps the dialog open
     * after it and has no "以后再说".
     */
    public final void setupDialog(final PushInfo pushInfo) {
        setTitleText("版本更新");
        final boolean forced = pushInfo.getMessageType() == 1;
        positiveText = "立即更新";
        finishOnPositive = !forced;
        positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons store the id, so with any show limit other than 2 a later launch
                // with the same id finishes at once, forced updates included.
                SettingPreferences.getDefaultInstance().setUpdatePushMsgId(pushInfo.getMsgId());
                SdkCommonUtils.openUriString(pushInfo.getJumpUrl());
            }
        };
        if (!forced) {
            setNegativeButton("以后再说", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingPreferences.getDefaultInstance().setUpdatePushMsgId(pushInfo.getMsgId());
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A forced update swallows the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && pushInfo != null && pushInfo.getMessageType() == 1) {
            // Returning true consumes the key before the base class sees it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }
}
