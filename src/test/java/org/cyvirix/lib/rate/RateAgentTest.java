/*
 * Exercises RateAgent through btn_size taps and through direct active2 calls, reading dialogs from
 * ShadowAlertDialog and started intents from the activity's shadow. Both tests rely on starting at
 * count 0, so the first dialog comes on the fifth call.
 */
package org.cyvirix.lib.rate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.jalrato.espelhoseditor.R;
import com.jalrato.espelhoseditor.activity.MainActivity2;

import org.cyvirix.lib.feedback.Feedback;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h700dp")
public class RateAgentTest {

    private final MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(int button) {
        latestDialog().getButton(button).performClick();
        // A dialog button's listener is delivered through a posted message, so the main looper
        // must run before the started intent is recorded.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fifthEditorTapAsksToRateAndRatingEndsTheAsking() {
        View size = home.findViewById(R.id.btn_size);
        for (int i = 0; i < 4; i++) {
            size.performClick();
            assertNotNull(shadowOf(home).getNextStartedActivity());
        }
        // The fifth tap must start nothing while the dialog shows.
        size.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(latestDialog().isShowing());

        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.jalrato.espelhoseditor",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Rate set the answered flag, so ten more taps, which would otherwise reach counts 10 and
        // 15, all start the picker.
        for (int i = 0; i < 10; i++) {
            size.performClick();
            assertNotNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void feedbackButtonShowsOnlyWithFeedbackAndMailsItsMessage() {
        for (int i = 1; i < 5; i++) {
            assertFalse(RateAgent.active2(home, null));
        }
        assertTrue(RateAgent.active2(home, null));
        // With null feedback the neutral button exists but is GONE.
        assertEquals(View.GONE, latestDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());

        Feedback feedback = new Feedback(home);
        // The first dialog was never answered, so counting goes on from 5: calls 6 to 9 return
        // false, and call 10 shows a new dialog.
        for (int i = 1; i < 5; i++) {
            assertFalse(RateAgent.active2(home, feedback));
        }
        assertTrue(RateAgent.active2(home, feedback));
        press(AlertDialog.BUTTON_NEUTRAL);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // getMessage returns its cached String, so this second call matches what the mail was
        // given.
        assertEquals(feedback.getMessage(), mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
