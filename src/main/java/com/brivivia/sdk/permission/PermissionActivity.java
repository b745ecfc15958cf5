/*
 * Runs a runtime permission request through a short-lived activity. checkAndRequestPermissions
 * reports success at once when the OS or the app targets below API 23. Otherwise it stores the
 * permissions, the force flag and the listener in static fields, and launches this activity only
 * if some permission is missing. The activity reads those statics in onCreate and asks for the
 * missing permissions. onRequestPermissionsResult then reports to the listener and finishes, or,
 * when forced, shows a toast and asks again after a delay. Only one request is tracked at a time,
 * since each call overwrites the shared statics.
 */
package com.brivivia.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brivivia.sdk.common.utils.DeviceChannelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请Activity代理
 */
public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    // 请求权限码
    private static final int REQUEST_PERMISSION_CODE = 0x10;
    // 授权结果回调
    private static OnPermissionListener sOnPermissionListener;
    // 待申请权限
    private static String[] sPermissions;
    // 是否必须授权
    private static boolean sIsForce;
    // 处理重新授权消息
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Posted by the forced-retry branch of onRequestPermissionsResult. requestPermissions
        // checks again, so only permissions that are still denied are asked for.
        @Override
        public void handleMessage(Message msg) {
            // 再次申请未同意的权限
            requestPermissions();
        }
    };

    /**
     * 校验并申请权限
     *
     * @param activity      上下文
     * @param permissions   权限列表
     * @param isForce       是否必须授权
     * @param listener      授权回调
     */
    public static void checkAndRequestPermissions(Activity activity, String[] permissions,
                                                  boolean isForce, OnPermissionListener listener) {
        // Any null argument makes the call a silent no-op, so the listener is never notified in
        // that case.
        if (activity == null || permissions == null || listener == null) {
            return;
        }

        // 6.0以下设备(Android版本小于23）不需要校验权限
        int targetSdkVersion = DeviceChannelUtils.getSelfPackageInfo(activity).applicationInfo.targetSdkVersion;
        // Both the running OS and the app's own targetSdkVersion must be at least 23 for runtime
        // checks. If either is lower, permissions are reported as granted without any prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || targetSdkVersion < Build.VERSION_CODES.M) {
            listener.onPermissionGranted();
            return;
        }

        // 记录申请权限和回调
        sPermissions = permissions;
        sIsForce = isForce;
        sOnPermissionListener = listener;

        // 获取未授权权限
        List<String> notGrantedPermissions = getNotGrantedPermissions(activity, permissions);
        if (notGrantedPermissions.size() > 0) {
            // 申请权限
            Intent intent = new Intent(activity, PermissionActivity.class);
            // The Intent carries no extras. The new activity finds its work only through the
            // statics set above, so they must be assigned before this launch.
            activity.startActivity(intent);
        } else {
            // 权限已经申请成功，直接回调
            sOnPermissionListener.onPermissionGranted();
        }
    }

    /**
     * 获取未授权权限列表
     *
     * @param context
     * @param permissions 权限列表
     * @return 返回需要申请的权限列表
     */
    public static List<String> getNotGrantedPermissions(Context context, String... permissions) {
        // Collects the permissions that checkSelfPermission does not report as granted, keeping
        // their input order. For example, given A granted and B missing, the list holds only B,
        // and an empty input gives an empty list.
        List<String> notGrantedPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                notGrantedPermissions.add(permission);
            }
        }

        return notGrantedPermissions;
    }

    /**
     * 申请权限
     */
    private void requestPermissions() {
        // 未授权的权限
        List<String> notGrantedPermissions = getNotGrantedPermissions(this, sPermissions);
        if (notGrantedPermissions.size() > 0) {
            String[] permissionsNotGranted = notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]);
            // The same request code is checked in onRequestPermissionsResult, and results with any
            // other code count as failure there.
            ActivityCompat.requestPermissions(this, permissionsNotGranted, REQUEST_PERMISSION_CODE);
        } else {
            // 权限均已授权，结束页面
            sPermissions = null;
            sOnPermissionListener = null;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 申请未同意的权限
        requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 是否申请成功
        boolean isPermissionRequestSuccess = false;
        // An empty grantResults, as after a cancelled dialog, does not count as success.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Success starts true only when at least one result came back. The loop turns it false
            // at the first result that is not granted, so every permission in the batch must be
            // granted.
            isPermissionRequestSuccess = grantResults != null && grantResults.length > 0;
            // 校验是否授权成功
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isPermissionRequestSuccess = false;
                    break;
                }
            }
        }

        if (isPermissionRequestSuccess) {
            // 权限申请成功
            sOnPermissionListener.onPermissionGranted();
            sPermissions = null;
            sOnPermissionListener = null;
            finish();
        } else {
            // With the force flag the listener is not told of the denial. The user sees a toast,
            // the request repeats after 3 * 1000 = 3000 ms, and this continues while permissions
            // stay denied.
            if (sIsForce) {
                Toast.makeText(this, "应用缺少必要的权限，需要您再次授权", Toast.LENGTH_LONG).show();
                mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
            } else {
                // 权限申请失败
                sOnPermissionListener.onPermissionDenied();
                sPermissions = null;
                sOnPermissionListener = null;
                finish();
            }
        }
    }
}
