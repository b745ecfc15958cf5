/*
 * Shows a plain or HTML message in the side layout and reshapes the base dialog's buttons just
 * before it is created. The setters only store flags. createContentView reads gravity, useHtml and
 * message, and onCreate turns singleButton and buttonText into the base cancelText and confirmText
 * before calling super.
 */
package com.brivivia.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brivivia.sdk.common.utils.ResourceLookup;

/**
 * Side dialog that shows one text message with the title and buttons of BaseCustomDialog. All
 * settings must be made before show, because the views are filled once in onCreate.
 */
public class TextMessageDialog extends BaseCustomDialog {

    public String message;
    public TextView messageText;
    // 文字对齐方式，默认居中
    public int gravity = Gravity.CENTER;
    // 内容按Html解析
    public boolean useHtml;
    // 只显示一个按钮
    public boolean singleButton;
    public String buttonText;

    public TextMessageDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public View createContentView() {
        View view = View.inflate(context, ResourceLookup.Layout.ppxDialogMessageSide, null);
        messageText = (TextView) view.findViewById(ResourceLookup.Id.ppxTvDialogMessage);
        messageText.setGravity(gravity);
        // A null message becomes an empty string before Html.fromHtml; plain mode hands message to
        // setText unchanged.
        messageText.setText(useHtml ? Html.fromHtml(message == null ? "" : message) : message);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With a single button only the cancel button stays, which gets the one-button style;
        // otherwise the button text names the confirm button.
        if (singleButton) {
            if (buttonText != null) {
                cancelText = buttonText;
            }
            // Without a buttonText, the lone button keeps whatever cancel text the base dialog
            // already had.
            confirmText = null;
        } else if (buttonText != null) {
            confirmText = buttonText;
        }
        // The fields are assigned before super.onCreate so that they are already in place when the
        // base dialog is created.
        super.onCreate(savedInstanceState);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    /**
     * Text of the lone button when single, otherwise of the confirm button.
     */
    public void setButtonText(String text) {
        this.buttonText = text;
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setUseHtml(boolean useHtml) {
        this.useHtml = useHtml;
    }
}
