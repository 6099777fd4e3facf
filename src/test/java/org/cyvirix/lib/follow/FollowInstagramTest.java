/*
 * Calls FollowInstagram.follow on a bare FragmentActivity twice, first without and then with the
 * app's package registered, and checks the view intent each time. A null package leaves the intent
 * to any matching handler, such as a browser; a set package pins it to that app.
 */
package org.cyvirix.lib.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowInstagramTest {

    @Test
    public void followOpensInstagramAppWhenInstalledElseTheBrowser() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        FollowInstagram.follow(activity);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertNull(browser.getPackage());

        // Once registered in the shadow PackageManager, the package counts as installed for the
        // rest of the test.
        shadowOf(activity.getPackageManager()).addPackage("com.instagram.android");
        FollowInstagram.follow(activity);
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals("com.instagram.android", app.getPackage());
    }
}
