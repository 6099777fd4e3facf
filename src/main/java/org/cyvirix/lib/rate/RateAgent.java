/*
 * Keeps its state in the calling activity's private preferences: rate_count, raised by every call,
 * and rate_answered, set by Rate or by the feedback button. Later or dismissing sets nothing, so
 * the count runs on and the dialog returns five calls later. getPreferences is keyed by activity
 * class, so each activity counts on its own.
 */
package org.cyvirix.lib.rate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.cyvirix.lib.R;
import org.cyvirix.lib.feedback.Feedback;

/**
 * Asks the user to rate the app on every fifth call, until the user has answered.
 */
public class RateAgent {

    private static final int ASK_EVERY = 5;

    /**
     * Counts this call and, when the dialog is due, shows it and returns true, so that the caller
     * drops the action that asked.
     */
    public static boolean active2(final Activity activity, final Feedback feedback) {
        final SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
        if (prefs.getBoolean("rate_answered", false)) {
            return false;
        }
        int count = prefs.getInt("rate_count", 0) + 1;
        // The count is saved before the check, so calls that show nothing still count; apply
        // updates the in-memory value at once, so the next call reads it.
        prefs.edit().putInt("rate_count", count).apply();
        // Example: call 4 gives 4 % 5 = 4 and returns false; call 5 gives 0 and shows the dialog;
        // call 10 shows it again if it is still unanswered.
        if (count % ASK_EVERY != 0) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setNegativeButton(R.string.rate_later, null)
                .setPositiveButton(R.string.rate_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("rate_answered", true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                    }
                });
        // Without a Feedback there is no neutral button.
        if (feedback != null) {
            builder.setNeutralButton(R.string.rate_feedback, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("rate_answered", true).apply();
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_SUBJECT,
                            activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                    intent.putExtra(Intent.EXTRA_TEXT, feedback.getMessage());
                    activity.startActivity(intent);
                }
            });
        }
        builder.show();
        return true;
    }
}
