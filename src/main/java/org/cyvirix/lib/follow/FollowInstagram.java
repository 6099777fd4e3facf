/*
 * Opens a view intent, trying the Instagram app first when it is installed and otherwise any app
 * that handles the link, and swallows launch failures.
 */
package org.cyvirix.lib.follow;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import org.cyvirix.lib.packages.OtherAppPackages;
import org.cyvirix.lib.share.ShareOtherApp;

public class FollowInstagram {

    public FollowInstagram() {
    }

    public static Intent instagramIntent() {
        String url = "";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Binding the package lets only that app resolve the intent, so a failed launch throws and
        // follow falls back to browserIntent.
        intent.setPackage(OtherAppPackages.instagramPackage);
        return intent;
    }

    public static Intent browserIntent() {
        String url = "";
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /**
     * Every Throwable from startActivity is caught and dropped, so the caller never learns whether
     * anything opened.
     */
    public static void follow(FragmentActivity fragActivity) {
        boolean isInstagramInstall = ShareOtherApp.isInstagramInstall(fragActivity);
        if (isInstagramInstall) {
            try {
                fragActivity.startActivity(instagramIntent());
            } catch (Throwable t) {
                try {
                    fragActivity.startActivity(browserIntent());
                } catch (Throwable tt) {
                }
            }
        } else {
            try {
                fragActivity.startActivity(browserIntent());
            } catch (Throwable t) {
            }
        }
    }
}
