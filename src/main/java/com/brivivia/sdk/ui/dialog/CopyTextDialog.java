/*
 * Builds a dialog whose content shows the code and an optional usage line, with a confirm button
 * that copies the code and shows a toast. Both strings are stored by the constructor and read when
 * createContentView runs.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.ToastHelper;

/**
 * Side dialog that shows a claimed gift code with its usage; the confirm button copies the code to
 * the clipboard.
 */
public class CopyTextDialog extends BaseCustomDialog {

    public String text;
    public String usage;
    public TextView textView;
    public TextView usageView;

    public CopyTextDialog(Context context, String text, String usage) {
        super(context);
        this.text = text;
        this.usage = usage;
        setTitle("领取成功");
        setCancelText("关闭");
        setConfirmButton("复制", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at tap time, so the copied text is its current value even if
                // it changed after the view was filled.
                SdkCommonUtils.copyToClipboard(CopyTextDialog.this.text);
                ToastHelper.show("已复制");
            }
        });
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, ResourceLookup.Layout.ppxSideDialogGift, null);
        textView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvGiftCode);
        usageView = (TextView) view.findViewById(ResourceLookup.Id.ppxTvMethod);
        textView.setText(text);
        // Without a usage text its line is hidden.
        if (TextUtils.isEmpty(usage)) {
            // TextUtils.isEmpty treats null and the empty string alike, so either one hides the
            // line.
            usageView.setVisibility(View.GONE);
        } else {
            usageView.setText(usage);
        }
        return view;
    }
}
