/*
 * getMessage builds the text from PackageManager and Build into message on first use. The text
 * opens with two newlines and a dashed line, so text written above it stays apart. RateAgent puts
 * it in a mail's EXTRA_TEXT.
 */
package org.cyvirix.lib.feedback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The text of a feedback mail to the developer: the app, its version, the device and the Android
 * version. It is built on the first call and kept.
 */
public class Feedback {

    private final Context context;
    private String message;

    public Feedback(Context context) {
        this.context = context;
    }

    public String getMessage() {
        if (message == null) {
            PackageManager pm = context.getPackageManager();
            String versionName;
            try {
                versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // Looking up the app's own package is not expected to fail, so the checked
                // exception becomes an unchecked one.
                throw new IllegalStateException(e);
            }
            message = "\n\n----\nApp: " + context.getApplicationInfo().loadLabel(pm) + " " + versionName
                    + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                    + "\nAndroid: " + Build.VERSION.RELEASE + "\n";
        }
        return message;
    }
}
