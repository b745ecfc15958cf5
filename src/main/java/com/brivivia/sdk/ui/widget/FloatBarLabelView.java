/*
 * A floating menu button built from an inflated layout holding an icon and a red badge text, added
 * to this FrameLayout. The icon comes from a channel-configured URL when one is set, else from a
 * bundled drawable. Badge state is kept in three fields: text, gravity and a shown flag.
 * updateRedLabel applies them: hiding clears the icon padding, and showing pins the badge to the
 * start or end and pads the icon on that side. setRedLabel alone does not refresh the view; the
 * gravity and hide setters do.
 */
package com.brivivia.sdk.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.utils.DeviceChannelUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;

public class FloatBarLabelView extends FrameLayout {

    /**图标*/
    public ImageView floatBar;
    /**消息红点标签*/
    public TextView redLabel;

    public String redLabelText = "";

    /**
     * The default places the badge on the left when it is first shown without another gravity.
     */
    public int redLabelGravity = Gravity.START | Gravity.LEFT;

    /**消息红点标签是否显示*/
    public boolean isRedLabelShown = false;

    /**
     * 7 dp converted to pixels once; used as the icon padding on the badge side.
     */
    public final int paddingValue = DeviceChannelUtils.dpToPx(7.0F);

    public ImageLoader imageLoader;

    public FloatBarLabelView(Context context) {
        super(context);
        initViews(context);
    }

    public FloatBarLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FloatBarLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Created before loadFloatBarImage, which uses it.
        imageLoader=new ImageLoader();
        // Inflated without a parent, so the root's XML layout_ attributes are not applied and
        // addView supplies this container's defaults.
        View rootView = LayoutInflater.from(context).inflate(ResourceLookup.Layout.ppxViewFloatMenu,null);
        floatBar = (ImageView) rootView.findViewById(ResourceLookup.Id.ppxIvFloatBar);
        redLabel = (TextView) rootView.findViewById(ResourceLookup.Id.ppxIvRedLabel);
        loadFloatBarImage();
        // The shown flag is still false here, so this first call hides the badge and clears the
        // icon padding.
        updateRedLabel();
        addView(rootView);
    }

    public boolean isRedLabelShown() {
        return isRedLabelShown;
    }

    public final void updateRedLabel() {
        if (!isRedLabelShown || TextUtils.isEmpty(redLabelText)) {
            redLabel.setVisibility(GONE);
            floatBar.setPadding(0,0,0,0);
            requestLayout();
        } else {
            redLabel.setVisibility(VISIBLE);
            redLabel.setText(redLabelText);
            // Only START|LEFT or LEFT selects the left-side badge; any other value, such as END or
            // RIGHT, selects the right side. The cast to FrameLayout.LayoutParams requires the
            // badge's parent in the layout to be a FrameLayout.
            if (redLabelGravity == (Gravity.START | Gravity.LEFT) || redLabelGravity == Gravity.LEFT) {
                redLabel.setBackgroundResource(ResourceLookup.Drawable.ppxImgBgFloatBarNoticeL);
                floatBar.setPadding(getPaddingValue(), 0, 0, 0);
                LayoutParams layoutParams = (LayoutParams) redLabel.getLayoutParams();
                layoutParams.gravity = Gravity.START;
                redLabel.setLayoutParams(layoutParams);
            } else {
                redLabel.setBackgroundResource(ResourceLookup.Drawable.ppxImgBgFloatBarNoticeR);
                floatBar.setPadding(0, 0, getPaddingValue(), 0);
                LayoutParams layoutParams = (LayoutParams) redLabel.getLayoutParams();
                layoutParams.gravity = Gravity.END;
                redLabel.setLayoutParams(layoutParams);
            }
        }
    }

    public void loadFloatBarImage() {
        ChlConfInfo chlConfInfo = SdkGlobalConfig.getInstance().getChlConfInfo();
        if (chlConfInfo != null && !TextUtils.isEmpty(chlConfInfo.getFloatIconUrl())) {
            String url=chlConfInfo.getFloatIconUrl();
            // The remote icon is requested at a 56 dp square, with the bundled drawable used both
            // while loading and on error.
            int w=DeviceChannelUtils.dpToPx(56.0F);
            imageLoader.displaySized(getFloatBar(), ResourceLookup.Drawable.ppxFloatMenu,ResourceLookup.Drawable.ppxFloatMenu,url,w,w);
        }else {
            setImageResource(ResourceLookup.Drawable.ppxFloatMenu);
        }
    }

    /**
     * 获取图标
     */
    public ImageView getFloatBar() {
        return floatBar;
    }

    /**
     * 红点标签所在一侧的图标内边距
     */
    public int getPaddingValue() {
        return paddingValue;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 设置图标图片
     */
    public void setImageResource(int resId) {
        floatBar.setImageResource(resId);
    }

    /**
     * 设置消息红点标签文本
     */
    public void setRedLabel(String text) {
        // Only stores the text; the badge updates when setRedLabelGravity, hideRedLabel or
        // showRedLabel next calls updateRedLabel.
        redLabelText = text;
    }

    /**
     * 设置消息红点标签显示位置
     */
    public void setRedLabelGravity(int redLabelGravity) {
        this.redLabelGravity = redLabelGravity;
        updateRedLabel();
    }

    /**
     * 隐藏消息红点标签
     */
    public void hideRedLabel() {
        isRedLabelShown = false;
        updateRedLabel();
    }


    /**
     * 显示消息红点标签
     *
     * @param text    文本
     * @param gravity 显示位置
     */
    public void showRedLabel(String text, int gravity) {
        // The flag and text are set before the gravity setter, because that setter's refresh is
        // what makes them visible.
        isRedLabelShown = true;
        setRedLabel(text);
        setRedLabelGravity(gravity);
    }

}
