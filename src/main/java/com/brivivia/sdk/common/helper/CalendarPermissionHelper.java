/*
 * Requests the read and write calendar runtime permissions from the current activity and reports
 * the outcome through a PermissionCallback. When every permission is already held,
 * requestPermissionsForCode answers true at once. Otherwise it stores the callback under the
 * request code and makes this object the activity's result callback. It then either shows a
 * rationale dialog or asks the system directly. The system's answer comes back in
 * onRequestPermissionsResult, which sorts granted from denied, may offer the app settings page,
 * and hands the stored callback its result; because the maps live on one shared instance, a new
 * request with the same code replaces an older callback.
 */
package com.brivivia.sdk.common.helper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 系统日历权限请求帮助类
 *
 */
public class CalendarPermissionHelper implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Shared instance, created on the first getInstance call; being public and non-final, it can
     * also be read or replaced directly.
     */
    public static CalendarPermissionHelper instance;
    public static final String[] CALENDAR_PERMISSIONS = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    public static CalendarPermissionHelper getInstance() {
        if (instance == null) {
            synchronized (CalendarPermissionHelper.class) {
                instance = new CalendarPermissionHelper();
            }
        }
        return instance;
    }

    /**
     * Request code mapped to the permission array sent to the system for that code, written just
     * before the system prompt.
     */
    public HashMap<Integer, String[]> pendingPermissions = new HashMap<>();
    /**
     * Request code mapped to the callback waiting for the system result;
     * onRequestPermissionsResult removes the entry as it reports, so a stored callback is answered
     * there at most once.
     */
    public HashMap<Integer, PermissionCallback> pendingCallbacks = new HashMap<>();

    // 显示跳转系统设置对话框
    public final void showSettingsDialog(final List<String> permissions) {
        // The dialog is attached to whichever activity ActivityHolder reports as current, and its
        // message lists every permission passed in.
        MessageDialog dialog = new MessageDialog(ActivityHolder.getInstance().getCurrentActivity(), buildRationaleMessage(permissions));
        dialog.setTitleText("需要权限");
        dialog.setNegativeText("稍后再说");
        dialog.setPositiveButton("马上开启", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // NEW_TASK is needed because the settings screen is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI opens the settings detail page for this app, where the user can
                // switch the denied permissions on.
                Uri uri = Uri.fromParts("package", SdkContext.getAppContext().getPackageName(), null);
                intent.setData(uri);
                SdkContext.getAppContext().startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();

        // 遍历检查每个权限的授权结果
        for (int i = 0; i < permissions.length; i++) {
            // The two arrays are read in step by index, so grantResults must have at least as many
            // entries as permissions.
            String permission = permissions[i];

            // 如果权限被授予，则加入到 grantedPermissions 列表中，并尝试检查存储权限
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
                // Called for each granted permission; it matches only WRITE_EXTERNAL_STORAGE, so
                // calendar grants pass through unchanged.
                checkStoragePermission(requestCode, permission);
            } else {
                // 如果权限被拒绝，则加入到 deniedPermissions 列表中
                deniedPermissions.add(permission);
            }
        }

        // 如果有权限未被授予，检查是否需要显示解释
        if (deniedPermissions.size() > 0) {
            // A false rationale flag after a denial usually means the user chose not to be asked
            // again, so one such permission is enough to offer the settings page; the break shows
            // that dialog at most once, listing all denied permissions.
            for (String permission : deniedPermissions) {
                // 如果系统不再显示权限说明，引导到设置页面
                if (!ActivityCompat.shouldShowRequestPermissionRationale(ActivityHolder.getInstance().getCurrentActivity(), permission)) {
                    showSettingsDialog(deniedPermissions);
                    break;
                }
            }
        }

        // 获取请求码对应的回调并返回结果
        PermissionCallback callback = pendingCallbacks.remove(requestCode);
        if (callback != null) {
            // The result is true only when nothing was denied; for example, READ granted and WRITE
            // denied gives false.
            callback.onResult(deniedPermissions.size() == 0);
        }
    }

    /**
     * 请求读写日历权限
     */
    public void requestPermissions(PermissionCallback callback) {
        // Code 4 is the only code this class maps to a permission set, the calendar pair.
        requestPermissionsForCode(4, callback);
    }

    /**
     * Any code other than 4 leaves the array empty, and hasPermissions of an empty array returns
     * true, so such a call answers true straight away.
     */
    public final void requestPermissionsForCode(int requestCode, final PermissionCallback callback) {
        // 初始化权限数组
        String[] permissions = new String[0];

        // 根据不同的请求代码选择相应的权限
        if (requestCode == 4) {
            // 日历权限
            permissions = CALENDAR_PERMISSIONS;
        }

        // 如果已经拥有所有权限，直接返回 true
        if (hasPermissions(permissions)) {
            // A null callback is allowed on every path and simply means no result is reported.
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        // Below Android 6.0 hasPermissions has already returned true, so whenever execution
        // reaches here this branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 保存回调函数和权限集合
            pendingPermissions.put(requestCode, permissions);
            // Storing the callback before the prompt lets onRequestPermissionsResult find it by
            // the code the system passes back.
            pendingCallbacks.put(requestCode, callback);

            // 获取当前活动的 Activity
            final BaseActivity currentActivity = (BaseActivity) ActivityHolder.getInstance().getCurrentActivity();

            // 设置请求权限结果的回调
            currentActivity.setOnRequestPermissionsResultCallback(this);

            // 检查每个权限，显示权限说明或直接请求权限
            for (String permission : permissions) {
                // The first permission that needs a rationale ends the loop: one dialog covering
                // all requested permissions takes the place of the direct system request below,
                // and the method returns.
                if (ActivityCompat.shouldShowRequestPermissionRationale(ActivityHolder.getInstance().getCurrentActivity(), permission)) {
                    if (requestCode == 4) {
                        // 构建权限说明并显示提示对话框
                        MessageDialog dialog = new MessageDialog(currentActivity, buildRationaleMessage(Arrays.asList(permissions)));
                        dialog.setTitleText("需要权限");
                        dialog.setGravity(Gravity.LEFT);
                        dialog.setNegativeButton("稍后处理", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callback != null) {
                                    // Declining in the rationale dialog reports false at once
                                    // without asking the system.
                                    callback.onResult(false);
                                }
                            }
                        });
                        // Final copies are made because permissions is reassigned above and so
                        // cannot be captured by the anonymous listener.
                        final String[] finalPermissions = permissions;
                        final int finalRequestCode = requestCode;
                        dialog.setPositiveButton("马上开启", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Accepting sends the real system prompt, whose answer arrives in
                                // onRequestPermissionsResult through the callback registered
                                // earlier.
                                ActivityCompat.requestPermissions(currentActivity, finalPermissions, finalRequestCode);
                            }
                        });
                        dialog.show();
                    }
                    return; // 仅处理第一个需要显示权限说明的情况
                }
            }

            // 请求权限
            ActivityCompat.requestPermissions(currentActivity, permissions, requestCode);
        }
    }

    /**
     * 权限授予后的处理，目前对存储权限不做额外操作
     */
    public final void checkStoragePermission(int requestCode, String permission) {
        if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        }
    }

    // 获取友好的提示信息
    public final String buildRationaleMessage(List<String> permissions) {
        // Two or more permissions give a heading line followed by numbered items, one per line
        // with no trailing newline; for example, the calendar pair yields item 1 for read and item
        // 2 for write.
        if (permissions.size() > 1) {
            StringBuilder sb = new StringBuilder();
            sb.append("使用此功能需要以下权限:").append("\n");
            for (int i = 0; i < permissions.size(); i++) {
                String permission = permissions.get(i);
                sb.append(i + 1).append("、").append(getPermissionDescription(permission));
                if (i < permissions.size() - 1) {
                    sb.append("\n");
                }
            }
            return sb.toString();
        }

        // A single permission is wrapped in one sentence; an empty list throws here because index
        // 0 is read.
        String permission = permissions.get(0);
        return "使用此功能需开启" + getPermissionDescription(permission) + "权限!";
    }

    public final String getPermissionDescription(String permission) {
        // Any permission other than the two calendar ones falls through to an empty description.
        switch (permission) {
            case Manifest.permission.READ_CALENDAR:
                return "获取日历信息";
            case Manifest.permission.WRITE_CALENDAR:
                return "访问和设置日历行程事件";
        }
        return "";
    }

    /**
     * 检查是否拥有给定权限
     */
    public static boolean hasPermissions(String... permissions) {
        // 检查版本，只在 Android 6.0 及以上版本检查权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Before Android 6.0 permissions are granted at install time, so no runtime check is
            // made.
            return true; // 6.0 之前默认授予权限
        }
        // 遍历权限列表，检查每个权限
        for (String permission : permissions) {
            // 如果有任何一个权限未授予，返回 false
            if (ContextCompat.checkSelfPermission(SdkContext.getAppContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // Stops at the first permission not granted; an empty argument list skips the loop
                // and passes.
                return false;
            }
        }
        return true; // 所有权限均授予
    }

    /**
     * Given true only when every requested permission is already held or has just been granted.
     */
    public interface PermissionCallback {
        /**
         * 用户选择后返回的结果
         */
        void onResult(boolean result);
    }
}
