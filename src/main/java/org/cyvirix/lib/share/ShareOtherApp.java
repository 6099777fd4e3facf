/*
 * Same lookup as ConnectAppUtil.checkApkExist, fixed to the package in OtherAppPackages: an absent
 * package gives false instead of throwing.
 */
package org.cyvirix.lib.share;

import android.content.Context;
import android.content.pm.PackageManager;

import org.cyvirix.lib.packages.OtherAppPackages;

public class ShareOtherApp {

    public static boolean isInstagramInstall(Context context) {
        try {
            context.getPackageManager().getApplicationInfo(OtherAppPackages.instagramPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
