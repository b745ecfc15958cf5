/*
 * Vertical ScrollView that forwards each scroll change to one optional listener, passing only the
 * new top offset; the horizontal and old offsets are dropped. Setting a new listener replaces the
 * old one, and null stops the reports.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its vertical scroll position to a listener on every scroll change.
 */
public class CanListenYScrollView extends ScrollView {

    public ScrollListener scrollListener;

    public CanListenYScrollView(Context context) {
        super(context);
    }

    public CanListenYScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CanListenYScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Superclass handling runs before the listener, and reports happen only while a listener
        // is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(t);
        }
    }

    public interface ScrollListener {
        /**
         * @param scrollY the new vertical scroll offset in px
         */
        void onScrollChanged(int scrollY);
    }
}
