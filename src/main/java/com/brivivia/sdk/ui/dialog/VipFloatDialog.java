/*
 * Shows a service QR popup built from VipServiceConfigInfo, sliding in from the right while fading
 * in. The constructor runs initViews right away; it reads the config and, if there is none,
 * dismisses without wiring anything. Callers start with downloadAndShow, which reuses a cached
 * file or downloads one inside a TaskRunner task. It then calls showDialog, which posts to the
 * main thread to build a SimpleDialog with that path. showSafely posts again to show it, record
 * today's reminder and animate. Subclasses supply the layout and choose whether qrImage shows that
 * local bitmap or the config's QR URL.
 */
package com.brivivia.sdk.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.VipServiceConfigInfo;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.utils.BitmapUtils;
import com.brivivia.sdk.common.utils.ImageLoader;
import com.brivivia.sdk.common.utils.ResourceLookup;
import com.brivivia.sdk.common.utils.SdkCommonUtils;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.io.File;

public abstract class VipFloatDialog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Bound to ppxIvQrCode and always given the config's service QR background URL.
     */
    public ImageView bgImage;
    /**
     * Bound to ppxIvContent. Shows either the imageUrl bitmap or the config's QR URL, depending on
     * isImageMode.
     */
    public ImageView qrImage;
    public ImageLoader imageLoader;
    /**
     * Stays null if the global config has none. showSafely will not show the dialog while it is
     * null.
     */
    public VipServiceConfigInfo config = null;
    public CheckBox checkBox = null;
    public TextView agreeText = null;
    public FrameLayout slideLayout = null;
    public FrameLayout fadeLayout = null;
    public ImageView closeImage = null;
    /**
     * Set after construction, so the loadImage call inside initViews sees null and returns early.
     */
    public String imageUrl;

    public VipFloatDialog(Context context) {
        super(context, ResourceLookup.Style.ppxSideActivityStyle);
        this.imageLoader = new ImageLoader();
        // initViews runs inside this constructor, so getLayoutId and isImageMode are called before
        // the subclass's fields and constructor body are set up. They must not rely on subclass
        // state.
        initViews();
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void loadImage() {
        if (qrImage == null) return;
        // Empty path: nothing to load, and the layout's image stays.
        if (TextUtils.isEmpty(imageUrl)) return;

        Bitmap bitmap = BitmapUtils.loadBitmap(imageUrl);
        // A null or recycled bitmap is skipped, leaving the previous image.
        if (bitmap != null && !bitmap.isRecycled()) {
            qrImage.setImageBitmap(bitmap);
        }
    }

    public static void showDialog(final String mImageUrl) {
        showOnMainThread(mImageUrl);
    }

    public static void showOnMainThread(String mImageUrl) {
        // Posting lets callers on any thread, including TaskRunner tasks, create the dialog on the
        // main thread. Any exception is printed and dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = SdkContext.getCurrentActivity();
                    // With no current activity, nothing is shown.
                    if (activity == null) return;

                    VipFloatDialog simpleDialog = new SimpleDialog(activity);
                    simpleDialog.setImageUrl(mImageUrl);
                    // showSafely posts another runnable, so the dialog is shown on a later loop
                    // pass. The loadImage call below therefore runs first, now that imageUrl is
                    // set.
                    showSafely(simpleDialog);
                    simpleDialog.loadImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void showSafely(VipFloatDialog vipDialog) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Skips a null dialog, a dialog without config, or one already showing, so
                // repeated calls do not stack.
                if (vipDialog != null && vipDialog.config != null && !vipDialog.isShowing()) {
                    try {
                        vipDialog.show();
                        // Runs only if show did not throw. A failure skips both the reminder flag
                        // and the animation.
                        SettingPreferences.getDefaultInstance().setVipDialogTodayReminder(true);
                        vipDialog.animateIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public static void downloadAndShow(String url) {
        ImageLoader loader = new ImageLoader();
        // The file check and download run inside the task given to TaskRunner. showDialog then
        // hands off to the main thread.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                if (loader == null) return;

                String localPath = StoragePaths.imageCacheDir + SdkCommonUtils.getLastPathSegment(url);
                File file = new File(localPath);
                // A non-empty cached file is used without downloading. A zero-length file counts
                // as missing and is fetched again.
                if (file.exists() && file.length() > 0) {
                    showDialog(localPath);
                } else {
                    loader.downloadFile(url, localPath, new ImageLoader.DownloadCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            showDialog(filePath);
                        }

                        @Override
                        public void onFailure(String filePath) {}
                    });
                }
            }
        });
    }

    /**
     * Layout passed to setContentView during construction. It must contain every ppx id looked up
     * in initViews.
     */
    public abstract int getLayoutId();

    /**
     * True makes qrImage show the imageUrl bitmap. False makes it show the config's service QR
     * URL.
     */
    public abstract boolean isImageMode();

    public final void initViews() {
        // Back presses and outside taps cannot close it. Only the close image, through animateOut,
        // dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(getLayoutId());

        this.checkBox = findViewById(ResourceLookup.Id.ppxCbNoReminderToday);
        this.agreeText = findViewById(ResourceLookup.Id.ppxTvNoReminderToday);
        this.slideLayout = findViewById(ResourceLookup.Id.ppxBaseFl);
        this.fadeLayout = findViewById(ResourceLookup.Id.ppxBaseContent);
        this.closeImage = findViewById(ResourceLookup.Id.ppxIvClose);
        this.bgImage = findViewById(ResourceLookup.Id.ppxIvQrCode);
        this.qrImage = findViewById(ResourceLookup.Id.ppxIvContent);

        if (SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo() != null) {
            this.config = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo().getVipServiceConfigInfo();
        }

        // Registered before the config check, so the early dismiss below also reaches onDismiss.
        setOnDismissListener(this);

        // Without config the dialog dismisses itself, gets no click listeners or images, and skips
        // the entry animation.
        if (config == null) {
            dismiss();
            return;
        }

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAnimated(VipFloatDialog.this);
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the no-reminder preference straight away.
                SettingPreferences.getDefaultInstance().setVipDialogReminder(isChecked);
            }
        });

        agreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox != null) {
                    // Toggling here fires the checked listener above, so tapping the label also
                    // saves the preference.
                    checkBox.setChecked(!checkBox.isChecked());
                }
            }
        });

        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config == null) return;

                // The link is preferred. The account id is copied only when the link is empty, and
                // nothing happens when both are empty.
                if (!TextUtils.isEmpty(config.getServiceWxLink())) {
                    SdkCommonUtils.openUriString(config.getServiceWxLink());
                } else if (!TextUtils.isEmpty(config.getServiceWx())) {
                    SdkCommonUtils.copyToClipboard(config.getServiceWx());
                    ToastUtil.show("已复制微信号");
                }
            }
        });

        // The background is always loaded from the config, in either mode.
        imageLoader.display(bgImage, -1, -1, config.getServiceQrBackground());

        if (isImageMode()) {
            loadImage();
        } else {
            imageLoader.display(qrImage, -1, -1, config.getServiceQr());
        }

        // Starts during construction. showSafely starts it again after show.
        animateIn();
    }

    public void animateIn() {
        // The slide from 1000 px right to 0 and the fade from 0 to 1 run together over 400 ms with
        // an accelerating curve.
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(slideLayout, "translationX", 1000f, 0f);
        slideAnim.setDuration(400);
        slideAnim.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(fadeLayout, "alpha", 0f, 1f);
        fadeAnim.setDuration(400);
        fadeAnim.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(slideAnim).with(fadeAnim);
        animatorSet.start();
    }

    /**
     * Reverse of animateIn. The dialog stays up for the 400 ms and is dismissed only when the set
     * ends.
     */
    public final void animateOut() {
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(slideLayout, "translationX", 0f, 1000f);
        slideAnim.setDuration(400);
        slideAnim.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(fadeLayout, "alpha", 1f, 0f);
        fadeAnim.setDuration(400);
        fadeAnim.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.play(slideAnim).with(fadeAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dismiss();
            }
        });
        set.start();
    }

    /**
     * Used by the close image, so closing always plays the exit animation before dismissing.
     */
    public static void dismissAnimated(VipFloatDialog dialog) {
        dialog.animateOut();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
