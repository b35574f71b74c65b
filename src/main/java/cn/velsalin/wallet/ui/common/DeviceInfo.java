/*
 * Collects device and app details into a string map, and reads the app's version name and code
 * from PackageManager. The lookup uses a fixed package name, not the context's own.
 */
package cn.velsalin.wallet.ui.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * System info utilities.
 */

public class DeviceInfo {

    public static Map<String, String> collectDeviceInfo(Context ctx) {

        // Always holds the same six keys; the app name is a fixed string and the version comes
        // from getAppVersionName.
        Map<String, String> deviceInfo = new HashMap<>();

        deviceInfo.put("os_name", "Android");
        deviceInfo.put("os_version", Build.VERSION.RELEASE);
        deviceInfo.put("model", Build.MODEL);
        deviceInfo.put("app_name", "秒收款");
        deviceInfo.put("app_version", getAppVersionName(ctx));
        deviceInfo.put("device_id", Build.SERIAL);

        return deviceInfo;
    }

    public static String getAppVersionName(Context context) {
        // Returned unchanged when the package lookup fails.
        String versionName = "1.0";
        String packageName = "cn.velsalin.wallet";
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            String msg = e.getMessage();
            // getMessage can be null, so a fixed text is logged in its place.
            Log.e("SysInfo", msg == null ? "PackageManager.NameNotFoundException" : msg);
        }
        return versionName;
    }

    public static int getAppVersionCode(Context context) {
        String packageName = "cn.velsalin.wallet";
        PackageManager packageManager = context.getPackageManager();
        // Stays -1 only when the lookup fails, so callers can tell a failed lookup from a found
        // package.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            String msg = e.getMessage();
            Log.e("SysInfo", msg == null ? "PackageManager.NameNotFoundException" : msg);
        }
        return versionCode;
    }
}
