/*
 * Static helpers for the SDK: the login start-up chain, parsing and storing the server config,
 * device identifiers, and launching other apps, the dialer, URIs and SDK screens. Login runs
 * loginWithProgress or loginWithAgreementCheck, then loginWithPrivacyCheck, loginWithPermissions,
 * doLogin and runStartupFlow. That last step branches to checkLoginState, an authorization dialog,
 * or loginWithConfigFetch, which refetches and re-enters runStartupFlow. Shared state lives in
 * SdkGlobalConfig (filled by parseSdkConfig), SettingPreferences flags, SdkContext and the static
 * flags SDKApi.sIsLogining, PayActivity.payPageOpen and PrivacyDialogHelper.privacyDialogShowing.
 * Network requests run on new threads, and UI work is posted back through SdkCallbacks.
 */
package com.brivivia.sdk.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.OnLoginListener;
import com.brivivia.sdk.api.OnPrivacyListener;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.api.RoleInfo;
import com.brivivia.sdk.api.SDKApi;
import com.brivivia.sdk.common.base.ConfigLoader;
import com.brivivia.sdk.common.core.PrivacyDialogHelper;
import com.brivivia.sdk.common.core.SdkCallbacks;
import com.brivivia.sdk.common.core.SdkContext;
import com.brivivia.sdk.common.core.SdkGlobalConfig;
import com.brivivia.sdk.common.entity.AltIntroInfo;
import com.brivivia.sdk.common.entity.BtgoAppInfo;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.ControlInfo;
import com.brivivia.sdk.common.entity.GameCloudConfigInfo;
import com.brivivia.sdk.common.entity.GivingScoreInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.entity.PushInfo;
import com.brivivia.sdk.common.entity.ServiceInfo;
import com.brivivia.sdk.common.entity.UserWelfareConfigInfo;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.helper.OaidHelper;
import com.brivivia.sdk.common.helper.TaskRunner;
import com.brivivia.sdk.common.statistic.EventReporter;
import com.brivivia.sdk.common.statistic.StatisManager;
import com.brivivia.sdk.common.statistic.thinking.ThinkingAnalyticsBridge;
import com.brivivia.sdk.common.statistic.thinking.event.RoleTracker;
import com.brivivia.sdk.common.user.UserInfo;
import com.brivivia.sdk.common.user.UserInfoStore;
import com.brivivia.sdk.common.user.UserSession;
import com.brivivia.sdk.data.remote.task.PushListTask;
import com.brivivia.sdk.data.remote.task.RoleInfoReportTask;
import com.brivivia.sdk.data.remote.task.UserStatusTask;
import com.brivivia.sdk.permission.OnPermissionListener;
import com.brivivia.sdk.permission.PermissionActivity;
import com.brivivia.sdk.presenter.HeartbeatPresenter;
import com.brivivia.sdk.ui.activity.BindPhoneDialogActivity;
import com.brivivia.sdk.ui.activity.IdentityCollectActivity;
import com.brivivia.sdk.ui.activity.LoginActivity;
import com.brivivia.sdk.ui.activity.MessageActivity;
import com.brivivia.sdk.ui.activity.PayActivity;
import com.brivivia.sdk.ui.dialog.AuthorizeDialog;

import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexFile;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkCommonUtils {
  /**
   * Read through getAppMode; it picks the level-0 drawable in getButtonTextRes and the "from"
   * extra in launchAppWithData. It defaults to false.
   */
  public static boolean appMode;

  /**
   * Delegates straight to checkLoginState; runStartupFlow calls this on every path that does not
   * need the authorization dialog.
   */
  public static void checkLogin(Activity activity) {
    checkLoginState(activity);
  }

  /**
   * Opens a chat for the given number, or opens groupUrl when it is an http(s) link. Returns true
   * once startActivity did not throw. On any exception the number is copied to the clipboard, a
   * toast is shown and false is returned.
   */
  public static boolean openQqChat(String qqNumber, String groupUrl) {
    boolean useUrl = false;
    if (!TextUtils.isEmpty(groupUrl)) {
      if (groupUrl.startsWith("http://") || groupUrl.startsWith("https://")) {
        useUrl = true;
      }
    }
    String finalUrl;
    if (useUrl) {
      finalUrl = groupUrl;
    } else {
      finalUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
    }
    try {
      // Prefers the current activity; the application context is used when none is held, which is
      // why FLAG_ACTIVITY_NEW_TASK is set on the intent.
      Activity activity = ActivityHolder.getInstance().getCurrentActivity();
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (activity != null) {
        activity.startActivity(intent);
      } else {
        SdkContext.getAppContext().startActivity(intent);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      copyToClipboard(qqNumber);
      ToastUtil.show("调起QQ失败，已复制QQ号码");
    }

    return false;
  }

  /**
   * Returns the process name reported by AppInfoUtil.getProcessName; isMainProcess compares it
   * with the package name.
   */
  public static String getChannelId(Context ctx) {
    return AppInfoUtil.getProcessName(ctx);
  }

  /**
   * Finishes every activity of this process that ActivityThread's private records mark as paused
   * or stopped. The activity map and record fields are read through reflection. Because the whole
   * loop sits in one try, the first reflection failure prints the error and leaves the remaining
   * activities untouched.
   */
  public static void finishPausedActivities() {
    try {
      Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
      Object activityThread =
          activityThreadClass.getMethod("currentActivityThread").invoke(activityThreadClass);
      Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
      activitiesField.setAccessible(true);

      @SuppressWarnings("unchecked")
      Map<Object, Object> activities = (Map<Object, Object>) activitiesField.get(activityThread);

      for (Map.Entry<Object, Object> entry : activities.entrySet()) {
        Object activityRecord = entry.getValue();
        Class<?> activityRecordClass = null;

        // The first nested class of ActivityThread named ActivityRecord or ActivityClientRecord
        // supplies the paused, stopped and activity fields.
        for (Class<?> clazz : activityThreadClass.getDeclaredClasses()) {
          if (clazz.getSimpleName().equals("ActivityRecord") || clazz.getSimpleName().equals("ActivityClientRecord")) {
            activityRecordClass = clazz;
            break;
          }
        }

        Field pausedField = activityRecordClass.getDeclaredField("paused");
        pausedField.setAccessible(true);
        boolean paused = (boolean) pausedField.get(activityRecord);

        Field stoppedField = activityRecordClass.getDeclaredField("stopped");
        stoppedField.setAccessible(true);
        boolean stopped = (boolean) stoppedField.get(activityRecord);

        // Either flag is enough to finish the activity; resumed activities are kept.
        if (paused || stopped) {
          Field activityField = activityRecordClass.getDeclaredField("activity");
          activityField.setAccessible(true);
          Activity activity = (Activity) activityField.get(activityRecord);
          activity.finish();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns an empty string until the user has confirmed the privacy policy. needShowPrivacy
   * clears that confirmation when the server's privacy code is newer.
   */
  public static String getAndroidId() {
    if (!SettingPreferences.getDefaultInstance().hasConfirmedPrivacyPolicy()) {
      return "";
    }
    String androidId = "";
    try {
      androidId = Settings.Secure.getString(SdkContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A failed lookup, a null result, or the text "null" in any letter case all normalise to an
    // empty string.
    if (androidId == null || "null".equalsIgnoreCase(androidId)) {
      androidId = "";
    }
    return androidId;
  }

  /**
   * Returns the host application's label as a string, or null when the lookup throws.
   */
  public static String getAppName() {
    Context context = SdkContext.getAppContext();
    try {
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Returns the other-config getAppPackageName value, which isQqInstalled and runStartupFlow use
   * as a package name. Returns an empty string when the config block or the value is absent.
   */
  public static String getServiceQq() {
    OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
    if (otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getAppPackageName())) {
      return otherConfigInfo.getAppPackageName();
    }
    return "";
  }

  /**
   * Same as getServiceQq but for getAppPackageNameUser; isQqInstalled checks both names.
   */
  public static String getServiceQqGroup() {
    OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
    if (otherConfigInfo != null && !TextUtils.isEmpty(otherConfigInfo.getAppPackageNameUser())) {
      return otherConfigInfo.getAppPackageNameUser();
    }
    return "";
  }

  /**
   * Reads the first line of the wlan0 address file, falling back to eth0 only when the wlan0 file
   * does not exist. Returns an empty string when neither file opens or the read fails.
   */
  public static String getMacAddress() {
    FileReader fileReader = null;
    try {
      fileReader = new FileReader("/sys/class/net/wlan0/address");
    } catch (FileNotFoundException e) {
      try {
        fileReader = new FileReader("/sys/class/net/eth0/address");
      } catch (FileNotFoundException e2) {
        e2.printStackTrace();
      }
    }

    // Stays null if no file opened or readLine threw; the check at the end turns that into an
    // empty string.
    String mac = null;
    if (fileReader != null) {
      BufferedReader bufferedReader = null;

      try {
        bufferedReader = new BufferedReader(fileReader, 1024);
        mac = bufferedReader.readLine();
      } catch (IOException e) {
      } finally {
        try {
          fileReader.close();
        } catch (IOException e) {
          e.printStackTrace();
        }

        if (bufferedReader != null) {
          try {
            bufferedReader.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    if (mac == null) {
      mac = "";
    }

    return mac;
  }

  /**
   * Moves the activity's task to the foreground with no extra flags; a null activity is ignored.
   */
  public static void bringTaskToFront(Activity activity) {
    if (activity != null) {
      ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.moveTaskToFront(activity.getTaskId(), 0);
    }
  }

  /**
   * True only on the thread that owns the main Looper; checkMainThread builds on this.
   */
  public static boolean isMainThread() {
    return Looper.getMainLooper() == Looper.myLooper();
  }

  /**
   * Decides whether the privacy dialog must be shown. Off cloud, it is needed when the stored
   * confirmation flag is false; on cloud, DeviceHelper.isCloudGameEnabled decides. Either result
   * becomes true when the server's privacy code is higher than the stored version. Example: stored
   * version 2 and server code 3 give true even after an earlier confirmation. A missing
   * privacy_code parses to 0, so it never forces the dialog.
   */
  public static boolean needShowPrivacy() {
    boolean needShow = true;
    if (!DeviceHelper.isRunningOnCloud()) {
      needShow = !SettingPreferences.getDefaultInstance().hasConfirmedPrivacyPolicy();
      LogUtil.d("==>inner,sp读取,needShow=" + needShow);
    } else {
      needShow = DeviceHelper.isCloudGameEnabled();
      LogUtil.d("==>inner,从云游戏初始化信息,needShow=" + needShow);
    }

    int currentVersion = SettingPreferences.getDefaultInstance().getPrivacyVersionCode();
    int newerVersion = SdkGlobalConfig.getInstance().getPrivacyCode();
    LogUtil.d("==>inner,currentVersion=" + currentVersion + ",newerVersion =" + newerVersion);
    if (newerVersion > currentVersion) {
      needShow = true;
      // Clearing the confirmation also makes getAndroidId return empty until the user confirms
      // again.
      SettingPreferences.getDefaultInstance().setHasConfirmedPrivacyPolicy(false);
      LogUtil.d("==>inner,隐私协议有更新,needShow=" + needShow);
    }
    LogUtil.d("==>inner,finally,needShow=" + needShow);
    return needShow;
  }

  public static boolean getAppMode() {
    return appMode;
  }

  /**
   * Fire-and-forget status request on a new thread; the returned task is ignored. checkLoginState
   * uses this when a user is logged in but control config is still missing.
   */
  public static void fetchConfigAsync() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        new UserStatusTask().requestStatus();
      }
    }).start();
  }

  /**
   * On a new thread, waits 3 seconds, fetches the push list and starts one MessageActivity per
   * item, passing the PushInfo under "pushinfo". Nothing is shown when the request fails or the
   * list is null or empty. FLAG_ACTIVITY_NEW_TASK is set because activities are started from the
   * application context.
   */
  public static void showPendingPushes() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          // An interrupt only shortens the wait; the request below still runs.
          Thread.sleep(3000);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        PushListTask task = new PushListTask().requestPushList();
        if (task.isSuccess()) {
          List<PushInfo> list = task.getPushList();
          if (list != null && list.size() > 0) {
            for (PushInfo pushInfo : list) {
              Context context = SdkContext.getAppContext();
              Intent intent = new Intent(context, MessageActivity.class);
              intent.putExtra("pushinfo", pushInfo);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent);
            }
          }
        }
      }
    }).start();
  }

  /**
   * Alias for doLogin, called from both permission callbacks in loginWithPermissions.
   */
  public static void startLogin(final Activity activity, OnLoginListener listener) {
    doLogin(activity, listener);
  }

  /**
   * True when DeviceChannelUtils reports either the getServiceQq or the getServiceQqGroup package
   * as installed.
   */
  public static boolean isQqInstalled() {
    return DeviceChannelUtils.isPackageInstalled(SdkCommonUtils.getServiceQq()) ||
        DeviceChannelUtils.isPackageInstalled(SdkCommonUtils.getServiceQqGroup());
  }

  /**
   * Returns the lowercase MD5 of one string joined from a build-property score, the Android ID,
   * the Bluetooth address and the MAC address. The score sums each of 13 Build field lengths
   * modulo 10, so it ranges from 0 to 117. For example, BRAND "abc" adds 3 and a 12-character
   * MODEL adds 2. If anything in the try throws, the parts not yet read stay null and are joined
   * as the text "null".
   */
  public static String getDeviceId() {
    String andriodId = null;
    String blueToothAddress = null;
    String baseMac = null;
    try {
      baseMac = String.valueOf(
          Build.BOARD.length() % 10 +
              Build.BRAND.length() % 10 +
              Build.CPU_ABI.length() % 10 +
              Build.DEVICE.length() % 10 +
              Build.DISPLAY.length() % 10 +
              Build.HOST.length() % 10 +
              Build.ID.length() % 10 +
              Build.MANUFACTURER.length() % 10 +
              Build.MODEL.length() % 10 +
              Build.PRODUCT.length() % 10 +
              Build.TAGS.length() % 10 +
              Build.TYPE.length() % 10 +
              Build.USER.length() % 10 //13 位
      );
      andriodId = Settings.Secure.getString(SdkContext.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
      BluetoothAdapter bta = BluetoothAdapter.getDefaultAdapter();
      blueToothAddress = bta.getAddress();
    } catch (Exception e) {
      e.printStackTrace();
    }
    String uuid = baseMac + andriodId + blueToothAddress + getMacAddress();
    return MD5Util.getMd5(uuid).toLowerCase();
  }

  /**
   * Maps a level to a drawable: 0 depends on appMode, 1 to 4 map directly, and any other value,
   * including negatives or 7, uses the level-4 drawable.
   */
  public static int getButtonTextRes(int level) {
    switch (level) {
      case 0:
        if (getAppMode()) {
          return ResourceLookup.Drawable.ppxIcVip0;
        } else {
          return ResourceLookup.Drawable.ppxImgSdkOpenVip;
        }
      case 1:
        return ResourceLookup.Drawable.ppxIcVip1;
      case 2:
        return ResourceLookup.Drawable.ppxIcVip2;
      case 3:
        return ResourceLookup.Drawable.ppxIcVip3;
      case 4:
        return ResourceLookup.Drawable.ppxIcVip4;
      default:
        return ResourceLookup.Drawable.ppxIcVip4;
    }
  }

  /**
   * Opens LoginActivity with auto-loading only when the server's is_auto_login is 1 and the user's
   * auto-login setting is on. is_auto_login parses to 1 when absent.
   */
  public static void startLoginFlow(Activity activity) {
    openLoginActivity(activity,
        (SdkGlobalConfig.getInstance().getAutoLogin() == 1) && (SettingPreferences.getDefaultInstance().isUserAutoLoginSet()));
  }

  /**
   * Null or empty strings are ignored; parsing failures and launching are left to openUri.
   */
  public static void openUriString(final String uriStr) {
    if (!TextUtils.isEmpty(uriStr)) {
      openUri(Uri.parse(uriStr));
    }
  }

  /**
   * Masks the middle four digits of every run of eleven digits, for example 13812345678 becomes
   * 138****5678. Text without such a run is returned unchanged, and null or empty input gives an
   * empty string.
   */
  public static String maskPhone(String phone) {
    return !TextUtils.isEmpty(phone) ? phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2") : "";

  }

  /**
   * True only when readScFlag yields exactly "1", that is, one non-empty line equal to 1 after
   * trimming.
   */
  public static boolean isSdkFlagEnabled(Context context) {
    return ("1".equals(readScFlag(context)));
  }

  /**
   * Posts the start-up decision to the main thread and marks a login as in progress. Without
   * control config it refetches through loginWithConfigFetch. With control config, it calls
   * checkLogin when the getServiceQq package is missing or its versionCode is below 2400.
   * Otherwise it shows an AuthorizeDialog first, but only when pushAdData is 1 and the
   * launched-app flag is not yet stored; all other cases call checkLogin.
   */
  public static void runStartupFlow(Activity activity) {
    SdkCallbacks.postOnMain(new Runnable() {
      @Override
      public void run() {
        SDKApi.sIsLogining = true;
        boolean controlConfigured = SdkGlobalConfig.getInstance().getControlInfo() != null;
        if (controlConfigured) {
          boolean boxInstalled = false;
          try {
            PackageInfo pkgInfo = SdkContext.getAppContext().getPackageManager().getPackageInfo(SdkCommonUtils.getServiceQq(), 0);
            // Example: versionCode 2399 keeps boxInstalled false and takes the checkLogin branch;
            // 2400 or more continues to the pushAdData check.
            boxInstalled = (pkgInfo != null) && (pkgInfo.versionCode >= 2400);
          } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d("盒子不存在或版本不是大于等于2400");
          }
          if (!boxInstalled) {
            checkLogin(activity);
          } else {
            OtherConfigInfo otherConfigInfo = SdkGlobalConfig.getInstance().getOtherScatteredConfigInfo();
            LogUtil.d("sdkstatis", "--pushAdData(开启APP授权)=" + ((otherConfigInfo != null) ? otherConfigInfo.getPushAdData() : 0));
            if ((otherConfigInfo != null) && (otherConfigInfo.getPushAdData() == 1)) {
              boolean launched = SettingPreferences.getDefaultInstance().hasLaunchedApp();
              // Once the flag is stored, later launches skip the dialog but still switch on
              // intent-based reporting before checking login.
              if (launched) {
                EventReporter.useIntentReport = true;
                checkLogin(activity);
              } else {
                final AuthorizeDialog authorizeDialog = new AuthorizeDialog(activity);
                authorizeDialog.setCallback(new AuthorizeDialog.AuthorizeDialogListener() {
                  @Override
                  public void onAuthSuccess(final UserInfo user) {
                    // With a null user, the dialog closes at once, the launched-app flag is
                    // stored, and login continues through checkLogin.
                    if (user == null) {
                      authorizeDialog.dismiss();
                      ToastUtil.show("授权成功");
                      EventReporter.useIntentReport = true;
                      SettingPreferences.getDefaultInstance().setHasLaunchedApp(true);
                      checkLogin(activity);
                      return;
                    }

                    // With a user, LoginActivity opens pre-filled after a 3-second delay. The
                    // dialog is dismissed only inside that delayed task, so it stays visible
                    // meanwhile.
                    SdkCallbacks.postOnMainDelayed(new Runnable() {
                      @Override
                      public void run() {
                        EventReporter.useIntentReport = true;
                        SettingPreferences.getDefaultInstance().setHasLaunchedApp(true);
                        openLoginActivityWithUser(activity, user);
                        authorizeDialog.dismiss();
                      }
                    }, 3000);
                  }

                  @Override
                  public void onAuthFailed() {
                    // Only a toast is shown here; the dialog stays open and sIsLogining is left
                    // true.
                    ToastUtil.show("授权失败，请重新授权登录");
                  }

                  @Override
                  public void onLoginRequired() {
                    authorizeDialog.dismiss();
                    checkLogin(activity);
                  }
                });
                authorizeDialog.show();
              }
            } else {
              checkLogin(activity);
            }
          }
        } else {
          // loginWithConfigFetch calls runStartupFlow again after a successful status request.
          loginWithConfigFetch(activity);
        }
      }
    });
  }

  /**
   * Returns the text after the last slash: "a/b/c.apk" gives "c.apk" and "a/" gives "". Null,
   * empty or slash-free input also gives "".
   */
  public static String getLastPathSegment(String path) {
    if (!TextUtils.isEmpty(path) && (path.lastIndexOf("/") != -1)) {
      return path.substring(path.lastIndexOf("/") + 1);
    } else {
      return "";
    }
  }

  /**
   * True when the process name equals the package name; a null process name gives false.
   */
  public static boolean isMainProcess(Context ctx) {
    String processName = getChannelId(ctx);
    boolean isMainProcess = false;
    if (processName != null) {
      isMainProcess = processName.equals(ctx.getPackageName());
    }
    return isMainProcess;
  }

  /**
   * Null, finishing or destroyed activities count as dead; isFragmentAlive and isAlive build on
   * this.
   */
  public static boolean isActivityAlive(Activity activity) {
    if (activity == null) {
      return false;
    }
    return !activity.isFinishing() && !activity.isDestroyed();
  }

  /**
   * Opens the dialer prefilled with the number from the current activity; ACTION_DIAL does not
   * place the call. Returns false without trying when there is no activity or the number is empty.
   * If starting throws, the number is copied and a toast is shown.
   */
  public static boolean callPhone(String tel) {
    try {
      Activity activity = ActivityHolder.getInstance().getCurrentActivity();
      if ((activity != null) && !TextUtils.isEmpty(tel)) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        activity.startActivity(intent);
        return true;
      }
    } catch (Exception e) {
      e.printStackTrace();
      copyToClipboard(tel);
      ToastUtil.show("拔号失败，已复制电话号码");
    }
    return false;
  }

  /**
   * Goes straight to loginWithPermissions when no privacy dialog is needed. Otherwise it shows the
   * dialog through checkPrivacyAndLoadConfig and continues only on agreement.
   */
  public static void loginWithPrivacyCheck(final Activity activity, final OnLoginListener listener) {
    LogUtil.d("--BTGoSDK->loginWithPrivacyCheck()");

    if (!needShowPrivacy()) {
      loginWithPermissions(activity, listener);
    } else {
      checkPrivacyAndLoadConfig(activity, new OnPrivacyListener() {
        @Override
        public void onAgree() {
          loginWithPermissions(activity, listener);
        }

        @Override
        public void onDisAgree() {
          // Disagreeing ends the whole app process, not just the login.
          android.os.Process.killProcess(android.os.Process.myPid());
        }
      });
    }
  }

  /**
   * Creates the storage directories and stores the activity and listener in SdkContext before
   * runStartupFlow is called. OAID init and the async stats config load are started here too,
   * whichever way the start-up flow resolves.
   */
  public static void doLogin(Activity activity, OnLoginListener listener) {
    StoragePaths.ensureDirs();
    SdkContext.setCurrentActivity(activity);
    SdkContext.setLoginListener(listener);
    runStartupFlow(activity);
    // Uses the application context so the helper does not hold on to the activity.
    OaidHelper.getInstance().init(activity.getApplicationContext());
    StatisManager.loadSdkConfigAsync();
  }

  /**
   * Uses the content ClipboardManager on API 11 and above and the older text ClipboardManager
   * below that. The clip label is fixed.
   */
  public static void copyToClipboard(String text) {
    if (Build.VERSION.SDK_INT >= 11) {
      ClipboardManager cm = (ClipboardManager) SdkContext.getAppContext()
          .getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clipData = ClipData.newPlainText("label", text);
      cm.setPrimaryClip(clipData);
    } else {
      android.text.ClipboardManager cm = (android.text.ClipboardManager) SdkContext.getAppContext()
          .getSystemService(Context.CLIPBOARD_SERVICE);
      cm.setText(text);
    }
  }

  /**
   * True only when PackageManager returns info for a non-empty name. Any lookup exception,
   * including NameNotFoundException, counts as not installed.
   */
  public static boolean isPackageInstalled(String packageName) {
    if (!TextUtils.isEmpty(packageName)) {
      PackageInfo packageInfo;
      try {
        packageInfo = SdkContext.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
      } catch (Exception e) {
        packageInfo = null;
      }

      if (packageInfo != null) {
        return true;
      }
    }

    return false;
  }

  /**
   * Builds the launch URI by appending key to a fixed prefix and starts it from the current
   * activity. If starting throws, it copies qqGroup, shows a toast and returns false.
   */
  public static boolean joinQqGroup(String key, String qqGroup) {
    String uriStr = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
    Uri uri = Uri.parse(uriStr);
    Intent intent = new Intent();
    intent.setData(uri);
    try {
      Activity activity = ActivityHolder.getInstance().getCurrentActivity();
      if (activity != null) {
        activity.startActivity(intent);
      }
    } catch (Exception e) {
      e.printStackTrace();
      copyToClipboard(qqGroup);
      ToastUtil.show("调起QQ失败，已复制Q群号码");
      return false;
    }
    return true;
  }

  /**
   * Hides the keyboard for the focused view. It does nothing when no view has focus or the input
   * method is inactive, and it swallows exceptions such as a null activity.
   */
  public static void hideSoftKeyboard(Activity activity) {
    try {
      InputMethodManager imm =
          (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      View view = activity.getCurrentFocus();
      if (imm != null && imm.isActive() && view != null) {
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Schedules the heartbeat only when control minimum is 1 and the control window is 0 or more,
   * passing that window value to scheduleHeartbeat.
   */
  public static void startWelfareSync() {
    if ((SdkGlobalConfig.getInstance().getControlMinimum() == 1)
        && (SdkGlobalConfig.getInstance().getControlWindow() >= 0)) {
      HeartbeatPresenter.getInstance()
          .scheduleHeartbeat(SdkGlobalConfig.getInstance().getControlWindow());
    }
  }

  /**
   * Picks the step before payment. Identity collection comes first when the user is not
   * identity-registered and control level is non-zero. Otherwise phone binding comes when no phone
   * is bound and control timeout is non-zero. Otherwise the pay screen opens with SdkContext's pay
   * info. Example: a registered user with a bound phone goes straight to openPayActivity.
   */
  public static void handleRealNameCheck(Activity activity) {
    if (UserSession.getUserInfo().getIsIdentityReg() != 1
        && SdkGlobalConfig.getInstance().getControlLevel() != 0) {
      Intent intent = new Intent(activity, IdentityCollectActivity.class);
      intent.putExtra("key_real_name_type", 2);
      activity.startActivity(intent);

    } else {
      if (TextUtils.isEmpty(UserSession.getUserInfo().getBindPhoneNum())
          && (SdkGlobalConfig.getInstance().getControlTimeout() != 0)) {
        Intent intent = new Intent(activity, BindPhoneDialogActivity.class);
        activity.startActivity(intent);
      } else {
        openPayActivity(activity, SdkContext.getPayInfo());
      }
    }
  }

  /**
   * Returns the platform status bar height in pixels, or -1 for a null context or when the dimen
   * resource is not found.
   */
  public static int getStatusBarHeight(Context context) {
    if (context == null) {
      return -1;
    }
    int result = -1;
    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = context.getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }

  /**
   * With a stored login user, LoginActivity opens right away, and a background status fetch starts
   * if control config is still missing. Without a user, LoginActivity opens only when control
   * config exists; otherwise the config is fetched first through loginWithConfigFetch.
   */
  public static void checkLoginState(Activity activity) {
    UserInfo userInfo = UserInfoStore.findLoginUser();
    ControlInfo controlInfo = SdkGlobalConfig.getInstance().getControlInfo();
    if (userInfo != null) {
      if (controlInfo == null) {
        fetchConfigAsync();
      }
      startLoginFlow(activity);
    } else if (SdkGlobalConfig.getInstance().getControlInfo() != null) {
      startLoginFlow(activity);
    } else {
      loginWithConfigFetch(activity);
    }
  }

  /**
   * When the global config is not yet initialised, shows a progress dialog and loads the config
   * through ConfigLoadTask on a worker thread. Its callback dismisses the dialog and resumes at
   * loginWithAgreementCheck. Otherwise it goes there directly. It must run on a Looper thread
   * because it creates a dialog.
   */
  public static void loginWithProgress(final Activity activity, OnLoginListener listener) {
    if (!SdkGlobalConfig.getInstance().isInit()) {
      final ProgressDialog progressDialog = new ProgressDialog(activity);
      progressDialog.setMessage("正在连接，请稍候...");
      progressDialog.show();
      new Thread(new ConfigLoadTask(activity, progressDialog, listener)).start();
    } else {
      loginWithAgreementCheck(activity, listener);
    }
  }

  public static void launchAppByPackage(Context context, String packageName) {
    launchAppWithData(context, packageName, null);
  }

  /**
   * Launches the package's launcher activity with extras: the session user name, token, user id,
   * the origin ("app" or "sdk" from appMode) and optional jump data. An empty name does nothing.
   * An uninstalled package shows one toast, and any exception shows another.
   */
  public static void launchAppWithData(Context context, String packageName, String jumpData) {
    try {
      if (!TextUtils.isEmpty(packageName)) {
        if (SdkCommonUtils.isPackageInstalled(packageName)) {

          Intent intent =
              context.getPackageManager().getLaunchIntentForPackage(packageName);

          if (intent != null) {
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> list = packageManager.
                queryIntentActivities(intent, 0);
            if (list != null && list.size() > 0) {
              // Only the first resolved activity is used; an explicit ComponentName sends the
              // extras to exactly that activity.
              Iterator iterator = list.iterator();
              ResolveInfo resolveinfo = (ResolveInfo) iterator.next();
              if (resolveinfo != null) {
                ComponentName componentName = new ComponentName(
                    resolveinfo.activityInfo.packageName,
                    resolveinfo.activityInfo.name);
                Intent sIntent = new Intent();
                sIntent.setComponent(componentName);
                sIntent.putExtra("from", SdkCommonUtils.getAppMode() ? "app" : "sdk");
                sIntent.putExtra("username", UserSession.getUserName());
                sIntent.putExtra("token", UserSession.getToken());
                sIntent.putExtra("userid", UserSession.getUserId());
                sIntent.putExtra("jumpdata", jumpData);
                sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(sIntent);
              }
            }
          }
        } else {
          ToastUtil.show("该应用已卸载");
        }
      }
    } catch (Exception e) {
      ToastUtil.show("该应用不能正常启动");
      e.printStackTrace();
    }
  }

  /**
   * On the first launch, requests phone-state and storage permissions once. Whether they are
   * granted or denied, the flag is stored and login continues through startLogin, so a denial does
   * not block login. Later launches go straight to doLogin.
   */
  public static void loginWithPermissions(final Activity activity, final OnLoginListener listener) {
    if (!SettingPreferences.getDefaultInstance().hasRequestedPermissionOnLaunch()) {
      String[] permissions =
          new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
              Manifest.permission.WRITE_EXTERNAL_STORAGE};
      PermissionActivity.checkAndRequestPermissions(activity, permissions, false, new OnPermissionListener() {
        @Override
        public void onPermissionGranted() {
          SettingPreferences.getDefaultInstance().setHasRequestedPermissionOnLaunch(true);
          startLogin(activity, listener);
        }

        @Override
        public void onPermissionDenied() {
          SettingPreferences.getDefaultInstance().setHasRequestedPermissionOnLaunch(true);
          startLogin(activity, listener);
        }
      });
    } else {
      doLogin(activity, listener);
    }

    // Runs in both branches, after the permission request has been started.
    ThinkingAnalyticsBridge.init(activity, true);
  }

  /**
   * Reads the raw resource named btgo_sc_flag and returns its only non-empty line, trimmed.
   * Returns an empty string when the resource is missing, reading fails, or there is more than one
   * non-empty line. Example: "1" followed by a blank line gives "1", but "1" and "0" on two lines
   * gives "".
   */
  public static String readScFlag(Context context) {
    InputStream in = null;
    BufferedReader reader = null;
    String result = "";
    try {
      int resId = DeviceChannelUtils.getResourceId("btgo_sc_flag", "raw", context);
      in = context.getResources().openRawResource(resId);
      reader = new BufferedReader(new InputStreamReader(in));
      String line;
      List<String> lineList = new ArrayList<String>();
      while ((line = reader.readLine()) != null) {
        if (!TextUtils.isEmpty(line)) {
          lineList.add(line);
        }
      }

      if (lineList.size() == 1) {
        result = lineList.get(0).trim();
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (reader != null) {
          reader.close();
        }
      } catch (Exception e1) {

      }
    }
    return result;
  }

  /**
   * Shows a progress dialog and runs the status request on a new thread. On success it re-enters
   * runStartupFlow; on failure it shows a toast and clears sIsLogining. The dialog is dismissed
   * afterwards only while the activity is alive and the dialog is still showing.
   */
  public static void loginWithConfigFetch(final Activity activity) {
    final ProgressDialog progressDialog = new ProgressDialog(activity);
    progressDialog.setMessage("正在连接，请稍候...");
    progressDialog.show();
    new Thread(new Runnable() {
      @Override
      public void run() {
        UserStatusTask task = new UserStatusTask().requestStatus();
        if ((task != null) && task.isSuccess()) {
          runStartupFlow(activity);
        } else {
          ToastUtil.show("登录失败(load config error)");
          SDKApi.sIsLogining = false;
        }
        if (!activity.isFinishing() && !activity.isDestroyed() &&
            progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
      }
    }).start();
  }

  /**
   * Fills SdkGlobalConfig from the config JSON. Most fields use opt accessors, so a missing key
   * gives an empty string or 0 (is_auto_login gives 1), and sub-objects are parsed from their
   * string form. gameplay_classify and subject_classify are required: getJSONArray throws
   * JSONException if either is missing, after the earlier setters have already run.
   */
  public static void parseSdkConfig(String content) throws org.json.JSONException {
    final JSONObject root = new JSONObject(content);
    ServiceInfo serviceInfo = ServiceInfo.parse(root.optString("serviceinfo"));
    SdkGlobalConfig.getInstance().setServiceInfo(serviceInfo);
    SdkGlobalConfig.getInstance().setControlInfo(ControlInfo.parse(root.optString("idconf")));
    SdkGlobalConfig.getInstance().setAltIntro(AltIntroInfo.parse(root.optString("alt_intro")));
    SdkGlobalConfig.getInstance().setChlConfInfo(ChlConfInfo.parse(root.optString("chl_made_conf")));

    // givingscore is replaced only when present; the other fields are overwritten on every parse.
    if (root.has("givingscore")) {
      SdkGlobalConfig.getInstance()
          .setGivingScoreInfo(GivingScoreInfo.parse(root.optString("givingscore")));
    }
    SdkGlobalConfig.getInstance()
        .setUserWelfareConfigInfo(UserWelfareConfigInfo.parse(root.optString("givingcoupon")));
    SdkGlobalConfig.getInstance()
        .setUserWelfareConfigInfo1(UserWelfareConfigInfo.parse(root.optString("givingcoupon1")));
    SdkGlobalConfig.getInstance().setBtgoAppInfo(BtgoAppInfo.parse(root.optString("boxshorturl")));
    SdkGlobalConfig.getInstance().setShowWelfareCoupon(root.optInt("fulicouponshow") == 1);
    // OtherConfigInfo is parsed from the whole document, not from one nested key.
    SdkGlobalConfig.getInstance()
        .setOtherScatteredConfigInfo(OtherConfigInfo.parse(content));
    SdkGlobalConfig.getInstance().setWelfareTips(root.optString("welfare_tips"));
    SdkGlobalConfig.getInstance().setLicenseTips(root.optString("android_license_tips"));
    SdkGlobalConfig.getInstance()
        .setVirtualPayReportDelayTime(root.optInt("track_fake_pay_delay_time"));
    SdkGlobalConfig.getInstance().setSpecialShieldProperty(root.optInt("special_shield_property"));
    SdkGlobalConfig.getInstance().setSpecialShieldGamebox(root.optInt("special_shield_gamebox"));
    SdkGlobalConfig.getInstance().setSpecialShieldService(root.optInt("special_shield_service"));
    SdkGlobalConfig.getInstance()
        .setSpecialShieldMoneyCard(root.optInt("special_shield_money_card"));
    SdkGlobalConfig.getInstance()
        .setGameCloudConfigInfo(GameCloudConfigInfo.fromJson(root.optString("cloud")));
    SdkGlobalConfig.getInstance().setPrivacyCode(root.optInt("privacy_code"));
    SdkGlobalConfig.getInstance().setProtocolUrl(root.optString("protocol_url"));
    SdkGlobalConfig.getInstance().setPrivacyUrl(root.optString("privacy_url"));
    SdkGlobalConfig.getInstance().setProtocolChildUrl(root.optString("protocol_child_url"));
    SdkGlobalConfig.getInstance().setSdkUrl(root.optString("sdk_url"));
    SdkGlobalConfig.getInstance().setGrayMode(root.optInt("is_gray_mode"));
    SdkGlobalConfig.getInstance().setSdkExchangeCodeTip(root.optString("sdk_code_tip"));
    SdkGlobalConfig.getInstance().setMoneyCardTitle(root.optString("money_card_title"));
    SdkGlobalConfig.getInstance().setMoneyCardSubTitle(root.optString("money_card_subtitle"));
    SdkGlobalConfig.getInstance().setAutoLogin(root.optInt("is_auto_login", 1));

    // Each classification array is copied element by element into a new String[] before it is
    // stored.
    JSONArray gameTypeList = root.getJSONArray("gameplay_classify");
    String[] gameTypeArray = new String[gameTypeList.length()];
    for (int i = 0; i < gameTypeList.length(); i++) {
      gameTypeArray[i] = gameTypeList.getString(i);
    }
    SdkGlobalConfig.getInstance().setGamePlayClassify(gameTypeArray);

    gameTypeList = root.getJSONArray("subject_classify");
    gameTypeArray = new String[gameTypeList.length()];
    for (int i = 0; i < gameTypeList.length(); i++) {
      gameTypeArray[i] = gameTypeList.getString(i);
    }
    SdkGlobalConfig.getInstance().setSubjectClassify(gameTypeArray);

    // Any exception while reading or storing the key is ignored, so the promotion info below is
    // still stored.
    try {
      String appId = serviceInfo.getQiyuAppKey();
      SettingPreferences.getDefaultInstance().setQiyuAppKey(appId);
    } catch (Exception e) {
    }

    SdkGlobalConfig.getInstance().setPromotionGameInfoJson(root.optString("cp_act_info"));
  }

  /**
   * Tries three VIEW intents in turn from the application context, moving on only when
   * startActivity throws. The first uses the DEFAULT and BROWSABLE categories, the second the
   * text/html type, and the third a bare VIEW. A null context or URI does nothing, and the last
   * failure is only logged.
   */
  public static void openUri(Uri uri) {
    Context context = SdkContext.getAppContext();
    if (context != null && uri != null) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        LogUtil.d(" ==1 openUri with Category：DEFAULT BROWSABLE");
      } catch (Exception e1) {
        LogUtil.d(" ==1 openUri e:" + e1.getMessage());
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setDataAndType(uri, "text/html");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
          LogUtil.d(" ==2 openUri with type");
        } catch (Exception e2) {
          LogUtil.d(" ==2 openUri e1" + e2.getMessage());
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            LogUtil.d(" ==3 openUri without type");
          } catch (Exception e3) {
            LogUtil.d(" ==3 openUri e2" + e3.getMessage());
            e3.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * Throws IllegalStateException with the caller's message when called off the main thread.
   */
  public static void checkMainThread(String errorMessage) {
    if (!isMainThread()) {
      throw new IllegalStateException(errorMessage);
    }
  }

  /**
   * When cloud play is available, DeviceHelper.init runs first, and its callback continues to
   * loginWithPrivacyCheck whatever the agreement result. Otherwise login continues there directly.
   */
  public static void loginWithAgreementCheck(final Activity activity, final OnLoginListener listener) {
    if (DeviceHelper.isCloudGameAvailable()) {
      DeviceHelper.init(activity, new DeviceHelper.AgreementCallback() {
        @Override
        public void onResult(boolean agreed, String errorMsg) {
          if (agreed) {
            loginWithPrivacyCheck(activity, listener);
          } else {
            loginWithPrivacyCheck(activity, listener);
          }
        }
      });
    } else {
      loginWithPrivacyCheck(activity, listener);
    }
  }

  /**
   * Shows the keyboard only when the input method is active for that view; exceptions are
   * swallowed.
   */
  public static void showKeyboard(Context context, View view) {
    try {
      InputMethodManager imm =
          (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null && imm.isActive(view)) {
        imm.showSoftInput(view, 0);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Ignores null roles and roles with neither an id nor a name. Otherwise, on a new thread, it
   * sends the role with the current session user to the server, then records the role in
   * RoleTracker without checking the request result.
   */
  public static void reportRoleInfo(final RoleInfo roleInfo) {
    if (roleInfo == null
        || (TextUtils.isEmpty(roleInfo.getRoleId()) && TextUtils.isEmpty(roleInfo.getRoleName()))) {
      return;
    }

    new Thread(new Runnable() {
      @Override
      public void run() {
        // Session values are read on the worker thread when it runs, not at the moment
        // reportRoleInfo was called.
        final String userId = UserSession.getUserId();
        final String userName = UserSession.getUserName();
        final String roleId = roleInfo.getRoleId();
        final String roleName = roleInfo.getRoleName();
        final String serverId = roleInfo.getServerId();
        final String serverName = roleInfo.getServerName();
        final String roleLevel = roleInfo.getRoleLevel();

        new RoleInfoReportTask().requestRoleReport(userId, userName, roleId, roleName, serverId, serverName, roleLevel);
        RoleTracker.setRole(roleInfo);
      }
    }).start();
  }

  /**
   * Posts the LoginActivity start to the main thread, passing autoLoading under
   * intent_key_isauto_loading.
   */
  public static void openLoginActivity(final Activity activity, final boolean autoLoading) {
    SdkCallbacks.postOnMain(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("intent_key_isauto_loading", autoLoading);
        activity.startActivity(intent);
      }
    });
  }

  /**
   * Like openLoginActivity but always auto-loading, with the user passed as INTENT_KEY_USERINFO;
   * runStartupFlow calls this after authorization.
   */
  public static void openLoginActivityWithUser(final Activity activity, final UserInfo userInfo) {
    SdkCallbacks.postOnMain(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("INTENT_KEY_USERINFO", userInfo);
        intent.putExtra("intent_key_isauto_loading", true);
        activity.startActivity(intent);
      }
    });
  }

  /**
   * Clears the channel config, then parses, marks the config initialised and caches the raw JSON
   * asynchronously. If parsing throws, init is not set and nothing is cached, while the setters
   * that ran before the failure keep their values.
   */
  public static void saveSdkConfig(ConfigLoader configLoader, String content) {
    SdkGlobalConfig.getInstance().setChlConfInfo((ChlConfInfo) null);
    try {
      parseSdkConfig(content);
      // Set only after a full parse, so loginWithProgress keeps refetching until a parse succeeds.
      SdkGlobalConfig.getInstance().setInit(true);

      CacheManager.getInstance(SdkContext.getAppContext())
          .putStringAsync("KEY_SDK_GLOBAL_CONFIG", content);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * PayActivity.payPageOpen is set before the start is posted, so a second call arriving before
   * the activity opens returns at once.
   */
  public static void openPayActivity(final Activity activity, final PayInfo payInfo) {
    if (PayActivity.payPageOpen) {
      return;
    }
    PayActivity.payPageOpen = true;
    SdkCallbacks.postOnMain(new Runnable() {
      @Override
      public void run() {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("payinfo", payInfo);
        activity.startActivity(intent);
      }
    });
  }

  /**
   * Alive means the host activity is alive and the fragment is not detached; a fragment with no
   * activity counts as dead through isActivityAlive's null check.
   */
  public static boolean isFragmentAlive(Fragment fragment) {
    return isActivityAlive(fragment.getActivity()) && !fragment.isDetached();
  }

  /**
   * Dispatches by type. A View counts as dead only when its context is a dead Activity. Any other
   * non-null object, including a View whose context is not an Activity, counts as alive.
   */
  public static boolean isAlive(Object object) {
    if (object == null) {
      return false;
    }

    if (object instanceof Activity) {
      return isActivityAlive((Activity) object);
    } else if (object instanceof Fragment) {
      return isFragmentAlive((Fragment) object);
    } else if (object instanceof android.view.View) {
      final Context context = ((View) object).getContext();
      if (context != null && context instanceof Activity) {
        return isActivityAlive((Activity) context);
      }
    }
    return true;
  }

  /**
   * Sends the value as the "speed" float extra in a broadcast with a fixed action through
   * BroadcastUtil.
   */
  public static void setGameSpeed(float val) {
    Intent intent = new Intent();
    intent.setAction("com.gamegear.android.speedset");
    intent.putExtra("speed", val);

    BroadcastUtil.sendBroadcast(intent);
  }

  /**
   * Calls a static method by reflection when that class is present. An empty title skips the call,
   * and any lookup or invoke failure is printed. The int is boxed to Integer to match the
   * looked-up parameter type.
   */
  public static void showWelfareActivity(String title, int gameId) {
    if (TextUtils.isEmpty(title)) {
      return;
    }

    try {
      Class clazz = Class.forName("com.brivivia.android.common.utils.DonotProguardUtil");
      Method method = clazz.getDeclaredMethod("showWelfareActivity", String.class, Integer.class);
      method.setAccessible(true);
      method.invoke(null, title, gameId);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets FLAG_TRANSLUCENT_STATUS when landscape is true and clears it otherwise, leaving the other
   * window flags as they were.
   */
  public static void setFullScreenFlag(boolean landscape, Activity activity) {
    Window window = activity.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    if (landscape) {
      lp.flags = lp.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    } else {
      lp.flags = lp.flags & (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    window.setAttributes(lp);
  }

  /**
   * Lists the distinct packages that own generated R classes. It reads the class loader's dex
   * elements through reflection and scans every class name for ".R$". Example: com.a.b.R$layout
   * yields com.a.b. Returns null on any failure, including a context class loader that is not a
   * BaseDexClassLoader.
   */
  public static List<String> findRPackages(Context context) {
    try {
      List<String> packageOfR = new ArrayList<>();
      BaseDexClassLoader classLoader = (BaseDexClassLoader) Thread.currentThread().getContextClassLoader();
      Class<?> baseDexClassLoaderClass = Class.forName("dalvik.system.BaseDexClassLoader");
      Field pathListField = baseDexClassLoaderClass.getDeclaredField("pathList");
      pathListField.setAccessible(true);
      Object pathList = pathListField.get(classLoader);

      Class<?> pathListClass = Class.forName("dalvik.system.DexPathList");
      Field dexElementsField = pathListClass.getDeclaredField("dexElements");
      dexElementsField.setAccessible(true);
      Object[] dexElements = (Object[]) dexElementsField.get(pathList);

      Class<?> elementClass = Class.forName("dalvik.system.DexPathList$Element");
      Field dexFileField = elementClass.getDeclaredField("dexFile");
      dexFileField.setAccessible(true);

      for (int i = 0; i < dexElements.length; i++) {
        DexFile dexFile = (DexFile) dexFileField.get(dexElements[i]);
        Enumeration<String> entries = dexFile.entries();

        while (entries.hasMoreElements()) {
          String name = entries.nextElement();
          if (name != null && name.contains(".R$")) {
            // Cuts at the last ".R$" so nested names still map to their owning package; the
            // contains check keeps each package once.
            String packageName = name.substring(0, name.lastIndexOf(".R$"));
            if (!packageOfR.contains(packageName)) {
              packageOfR.add(packageName);
            }
          }
        }
      }
      if (packageOfR.size() > 0) {
        LogUtil.d("--packageOfR=" + Arrays.toString(packageOfR.toArray()));
      }
      return packageOfR;
    } catch (Exception ex) {
      return null;
    }
  }

  /**
   * Shows the privacy dialog once at a time, using PrivacyDialogHelper.privacyDialogShowing as a
   * guard. When license tips are already loaded, the dialog opens immediately. Otherwise the
   * status request runs through TaskRunner, and the dialog opens only on success.
   */
  public static void checkPrivacyAndLoadConfig(final Activity activity, final OnPrivacyListener listener) {
    if (PrivacyDialogHelper.privacyDialogShowing) {
      return;
    }
    PrivacyDialogHelper.privacyDialogShowing = true;
    if (!TextUtils.isEmpty(SdkGlobalConfig.getInstance().getLicenseTips())) {
      PrivacyDialogHelper.getInstance().showPrivacyDialog(activity, listener);
    } else {
      TaskRunner.runTask(new TaskRunner.Task<UserStatusTask>() {
        @Override
        public UserStatusTask call() {
          return new UserStatusTask().requestStatus();
        }
      }, new TaskRunner.Callback<UserStatusTask>() {
        @Override
        public void onResult(UserStatusTask task) {
          if ((task != null) && task.isSuccess()) {
            PrivacyDialogHelper.getInstance().showPrivacyDialog(activity, listener);
          } else {
            ToastUtil.show("登录失败(load config error)");
            // Resetting the guard on failure lets a later call try again; otherwise every later
            // call would return at the guard above.
            PrivacyDialogHelper.privacyDialogShowing = false;
          }
        }
      });
    }
  }
}
