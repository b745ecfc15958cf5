/*
 * Wraps BaseAlertDialog with a message body. Message and gravity are stored first and applied when
 * createContentView inflates the ppxDialogMessage layout; the other setters only rename the base
 * title and button calls.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * Centred dialog that shows one text message with the title and buttons of BaseAlertDialog. The
 * positive button is the confirm button and the negative one the cancel button.
 */
public class MessageDialog extends BaseAlertDialog {

    public String message;
    public TextView messageText;
    // 文字对齐方式，默认居中
    public int gravity = Gravity.CENTER;

    public MessageDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public View createContentView() {
        // Gravity and text are read here, so setGravity only has an effect if it is called before
        // the content view is built.
        View view = View.inflate(context, ResourceLookup.Layout.ppxDialogMessage, null);
        messageText = (TextView) view.findViewById(ResourceLookup.Id.ppxTvDialogMessage);
        messageText.setGravity(gravity);
        messageText.setText(message);
        return view;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setNegativeText(String text) {
        setCancelText(text);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setCancelButton(text, listener);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setConfirmButton(text, listener);
    }

    /**
     * Only stores the value; an existing messageText is not updated.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
