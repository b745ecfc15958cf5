/*
 * A TextView with its own link handling. After inflation it installs a movement method that, when
 * the finger lifts, finds the URLSpan under the touch point and passes its URL on. An optional
 * listener is notified first. Then URLs starting with http go to SdkCommonUtils.openUriString, and
 * any other URL is decoded as URL-encoded JSON into a JumpInfo for SdkNavigator. replaceUrlSpans
 * swaps existing URLSpans for a fixed-colour variant without underline.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.entity.JumpInfo;
import com.brivivia.sdk.common.helper.SdkNavigator;
import com.brivivia.sdk.common.utils.SdkCommonUtils;

import java.net.URLDecoder;

public class LinkTextView extends TextView {

    public LinkTextView(Context context) {
        super(context);
    }

    public LinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This runs only for views inflated from XML, so instances built in code get no link
        // handling from this class.
        setLinksClickable(true);
        setMovementMethod(new LinkClickMovementMethod() {
            @Override
            public void onLinkClicked(String url) {
                LogUtil.d("==>超链接文本,url=" + url);
                // The listener is called in addition to the built-in handling, not instead of it.
                if(linkCallback!=null){
                    linkCallback.onLinkClick(url);
                }
                if (!TextUtils.isEmpty(url)) {
                    // Lower-casing first means that "HTTP" and "https" prefixes also take the
                    // browser path.
                    if (url.toLowerCase().startsWith("http")) {
                        SdkCommonUtils.openUriString(url);
                    } else {
                        // Decoding or JSON parse failures are caught and printed, and the click
                        // then does nothing further.
                        try {
                            LogUtil.d("==>超链接文本,URLDecoder url=" + URLDecoder.decode(url));
                            JumpInfo jumpInfo = JumpInfo.fromJson(URLDecoder.decode(url));
                            SdkNavigator.handleJump(jumpInfo);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
    }

    public OnLinkClickListener linkCallback;

    public void setLinkOnClickCallBack(OnLinkClickListener linkOnClickCallBack) {
        linkCallback=linkOnClickCallBack;
    }

    /**
     * Each URLSpan keeps its URL and character range but is replaced by the variant without
     * underline. Text that is not Spannable is left untouched.
     */
    public void replaceUrlSpans() {
        if (getText() instanceof Spannable) {
            Spannable spannable = (Spannable) getText();
            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
            for (URLSpan span : urlSpans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                span = new URLSpanNoUnderline(span.getURL());
                spannable.setSpan(span, start, end, 0);
            }
            // 清除自动链接掩码后重新设置文本
            setAutoLinkMask(0);
            // Setting the text again with the auto-link mask cleared keeps auto-linking from
            // laying plain URLSpans back over the replaced ones.
            setText(spannable);
        }
    }

    /**
     * 通过重写onTouchEvent方法，来判断当前点击的TextView中是否有Url链接，并且做点击跳转。
     * 抬起事件始终返回true，不再交给默认的超链接跳转处理
     */
    public static abstract class LinkClickMovementMethod extends LinkMovementMethod {

        public LinkClickMovementMethod() {
        }

        public abstract void onLinkClicked(String url);

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only finger-up is intercepted; down and move events fall through to the default
            // handling.
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Converts the touch point to layout coordinates. For example, a touch at x
                    // 120 with left padding 20 and no scroll becomes x 100.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // A zero-length range returns every span covering that offset; when spans are
                    // nested, only the first one is used.
                    URLSpan[] links = buffer.getSpans(off, off, URLSpan.class);
                    if (links.length != 0) {
                        String url = links[0].getURL();
                        onLinkClicked(url);
                    }
                    // Returning true on every finger-up stops the parent class from also opening
                    // the link.
                    return true;
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * 过滤下划线的
     */
    public static class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            // A fixed colour overrides the text's own link colour.
            ds.setColor(Color.parseColor("#007AFF"));
        }
    }

    //点击事件回调
    public interface OnLinkClickListener {
        void onLinkClick(String link);

    }
}
