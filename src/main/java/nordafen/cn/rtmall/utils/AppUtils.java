/*
 * Both getters share one lookup of this app's own package info. On NameNotFoundException the code
 * getter yields 0 and the name getter yields an empty string, so callers never see the exception.
 */
package nordafen.cn.rtmall.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, read from the package manager.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) throws PackageManager.NameNotFoundException {
        // Flags 0 asks only for the basic package info, which already holds the version fields.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static int getVersionCode(Context context) {
        try {
            return packageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return packageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
