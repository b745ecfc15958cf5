/*
 * Stores UserInfo records as encrypted files named "<userId>.uc" in two directories, the external
 * StoragePaths.ucacheDir and the internal StoragePaths.ucacheFilesDir, and finds the user to log
 * in through an ordered fallback. saveUser writes the same cipher text to both directories. It
 * records the file name in SettingPreferences, and in SettingsStore under the app's package name.
 * readUserFile is the shared reader: it tries the external copy first, then the internal one, then
 * decrypts and parses. findLoginUser checks, in order, the cloud-game user, the file name saved in
 * preferences, the file name mapped to the package, and the first cached file.
 */
package com.brivivia.sdk.common.user;

import android.text.TextUtils;

import com.brivivia.framework.FwManager;
import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.sdk.common.helper.DeviceHelper;
import com.brivivia.sdk.common.utils.SettingPreferences;
import com.brivivia.sdk.common.utils.SettingsStore;
import com.brivivia.sdk.common.utils.StoragePaths;
import com.brivivia.sdk.common.utils.XorCipher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用户信息存储器
 */
public final class UserInfoStore {
  /**
   * Builds the per-user file name, e.g. userId "42" gives "42.uc"; a null or empty id gives "",
   * which readUserFile treats as no file.
   */
  public static String toUcFileName(String userId) {
    if (TextUtils.isEmpty(userId)) return "";
    return userId + ".uc";
  }

  /**
   * Keeps only users with a non-empty bound phone number; always returns a list, empty when
   * loadAllUsers finds nothing or returns null.
   */
  public static List<UserInfo> getValidUsers() {
    List<UserInfo> all = loadAllUsers();
    List<UserInfo> out = new ArrayList<>();
    if (all != null && all.size() > 0) {
      for (UserInfo u : all) {
        if (!TextUtils.isEmpty(u.getBindPhoneNum())) out.add(u);
      }
    }
    return out;
  }

  /** 保存用户信息 */
  public static boolean saveUser(UserInfo userInfo) {
    if (userInfo == null) return false;
    try {
      // When running on cloud nothing is persisted and the call reports false.
      if (DeviceHelper.isRunningOnCloud()) return false;

      String fileName = getUserFileName(userInfo);
      String sdPath = StoragePaths.ucacheDir + fileName;
      String internalPath = StoragePaths.ucacheFilesDir + fileName;

      // The user is serialised with toString and encrypted once, and the same bytes go to both
      // locations, so either copy can be read back by readUserFile.
      String s = userInfo.toString();
      if (TextUtils.isEmpty(s)) return false;
      byte[] data = XorCipher.encrypt(s).getBytes();

      // 写内部
      if (!FileUtil.isExist(internalPath)) {
        FileUtil.createFile(internalPath, 1);
      }
      // The internal copy and the preference entry are written whether or not external storage is
      // present, so findUserInPrefs can still work without an SD card.
      FileUtil.rewriteData(internalPath, data);
      SettingPreferences.getDefaultInstance().setLastUserDataFilePath(fileName);

      // 写外部
      if (FileUtil.isSDCardAvailable()) {
        if (!FileUtil.isExist(sdPath)) {
          FileUtil.createFile(sdPath, 1);
        }
        FileUtil.rewriteData(sdPath, data);
        // The package-name mapping is recorded only when the external copy was written;
        // findUserByPackage depends on it.
        SettingsStore.getInstance().putString(FwManager.getContext().getPackageName(), fileName);
      }
      // Success does not require the external copy.
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /** 根据包名查找用户 */
  public static UserInfo findUserByPackage() {
    try {
      String packageName = FwManager.getContext().getPackageName();
      String fName = SettingsStore.getInstance().getString(packageName);
      // An unset mapping yields an empty name, for which readUserFile returns null.
      return readUserFile(fName);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /** 在SP中查找用户 */
  public static UserInfo findUserInPrefs() {
    try {
      String path = SettingPreferences.getDefaultInstance().getLastUserDataFilePath();
      return readUserFile(path);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /** 找登录用户 */
  public static UserInfo findLoginUser() {
    try {
      // The order decides which account wins: a cloud-game user is taken first and also turns on
      // auto-login, and each later source is tried only when the earlier ones return null.
      UserInfo cgu = DeviceHelper.getCloudGameUser();
      if (cgu != null) {
        LogUtil.d("btgo", "h5盒子传过来的账号：" + cgu.getUserId());
        SettingPreferences.getDefaultInstance().setUserAutoLogin(true);
        return cgu;
      }
      UserInfo userInfo = findUserInPrefs();
      if (userInfo != null) {
        LogUtil.d("btgo", "SP中找到账号：" + userInfo.getUserId());
        return userInfo;
      }
      userInfo = findUserByPackage();
      if (userInfo != null) {
        LogUtil.d("btgo", "sd卡中根据包名找到账号：" + userInfo.getUserId());
        return userInfo;
      }
      // Last resort: the first readable cached file, in the order FileUtil.getFileSort returns.
      userInfo = pickBestUser();
      if (userInfo != null) {
        LogUtil.d("btgo", "sd卡中挑选到最优的账号：" + userInfo.getUserId());
        return userInfo;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /** 挑选最优账号 */
  public static UserInfo pickBestUser() {
    ArrayList<UserInfo> list = loadAllUsers();
    if (list != null && list.size() > 0) {
      return list.get(0);
    }
    return null;
  }

  public static String getUserFileName(UserInfo userInfo) {
    return userInfo == null ? "" : toUcFileName(userInfo.getUserId());
  }

  /** 删除单个用户 */
  public static boolean deleteUser(UserInfo userInfo) {
    if (userInfo == null) return false;
    try {
      String fileName = getUserFileName(userInfo);
      String sdPath = StoragePaths.ucacheDir + fileName;
      String internalPath = StoragePaths.ucacheFilesDir + fileName;

      // Deletes both copies; it returns true even when neither file existed, and it leaves the
      // saved file names in the preferences.
      if (FileUtil.isSDCardAvailable() && FileUtil.isExist(sdPath)) {
        FileUtil.deleteFile(sdPath);
      }
      if (FileUtil.isExist(internalPath)) {
        FileUtil.deleteFile(internalPath);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /** 清空所有 */
  public static boolean clearAllUsers() {
    try {
      String sdPath = StoragePaths.ucacheDir;
      String internalPath = StoragePaths.ucacheFilesDir;

      if (FileUtil.isSDCardAvailable() && FileUtil.isExist(sdPath)) {
        FileUtil.deleteFile(sdPath);
      }
      if (FileUtil.isExist(internalPath)) {
        FileUtil.deleteFile(internalPath);
      }
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /** 按 userId 直接读取 */
  public static UserInfo loadUser(String userId) {
    return readUserFile(toUcFileName(userId));
  }

  /**
   * The external directory listing wins, and the internal directory is read only when the external
   * one is missing or empty. The method returns null when there are no files, and an empty list
   * when files exist but none decode.
   */
  public static ArrayList<UserInfo> loadAllUsers() {
    try {
      String sdPath = StoragePaths.ucacheDir;

      List<File> files = null;
      if (FileUtil.isSDCardAvailable() && FileUtil.isExist(sdPath)) {
        files = FileUtil.getFileSort(sdPath);
      }
      if (files == null || files.size() == 0) {
        String internalPath = StoragePaths.ucacheFilesDir;
        if (FileUtil.isExist(internalPath)) {
          files = FileUtil.getFileSort(internalPath);
        }
      }
      if (files == null || files.size() == 0) return null;

      ArrayList<UserInfo> userInfoList = new ArrayList<>();
      for (int i = 0; i < files.size(); i++) {
        byte[] data = FileUtil.getFileData(files.get(i).getAbsolutePath());
        // Empty or unreadable files are skipped, so one bad file does not stop the others from
        // loading.
        if (data == null || data.length <= 0) continue;
        String userInfoStr = XorCipher.decrypt(new String(data));
        if (!TextUtils.isEmpty(userInfoStr)) {
          UserInfo userInfo = UserInfo.fromJsonObject(userInfoStr);
          if (userInfo != null) {
            LogUtil.d("btgo", "--sd卡中缓存的账号：" + userInfo.getUserId());
            userInfoList.add(userInfo);
          }
        }
      }
      return userInfoList;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  // 公共读取
  public static UserInfo readUserFile(String fileName) {
    if (TextUtils.isEmpty(fileName)) return null;
    String sdPath = null, internalDir = null;
    byte[] data = null;
    // If the external read yields no data, the internal directory is tried with the same file
    // name.
    if (FileUtil.isSDCardAvailable() && FileUtil.isExist(sdPath = StoragePaths.ucacheDir)) {
      data = FileUtil.getFileData(sdPath + fileName);
    }
    if (data == null) {
      if (FileUtil.isExist(internalDir = StoragePaths.ucacheFilesDir)) {
        data = FileUtil.getFileData(internalDir + fileName);
      }
    }
    if (data == null || data.length <= 0) return null;

    String userInfoStr = XorCipher.decrypt(new String(data));
    if (!TextUtils.isEmpty(userInfoStr)) {
      return UserInfo.fromJsonObject(userInfoStr);
    }
    return null;
  }
}
