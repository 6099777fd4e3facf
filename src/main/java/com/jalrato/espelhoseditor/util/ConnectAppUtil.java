package com.jalrato.espelhoseditor.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens the maker's companion apps, or their store pages.
 */
public class ConnectAppUtil {

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only NameNotFoundException, thrown for a package
            // that isn't installed, turns into false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openOtherApp(Context context, String packageName, String activityClassName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityClassName);
        context.startActivity(intent);
    }

    public static void downloadOtherApp(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
