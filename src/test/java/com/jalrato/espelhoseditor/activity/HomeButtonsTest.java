/*
 * Drives the home buttons with real clicks and checks the intents MainActivity2 starts, as
 * recorded by its shadow. JUnit makes a new instance per test method, so the field initializer
 * gives each test its own freshly set-up activity. SelectType tells the editor pickers apart: 1
 * size, 2 art, 3 shape, 4 mirror.
 */
package com.jalrato.espelhoseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.jalrato.espelhoseditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h700dp")
public class HomeButtonsTest {

    private final MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();

    private Intent tap(int buttonId) {
        home.findViewById(buttonId).performClick();
        // getNextStartedActivity pops the oldest recorded intent, or returns null if none was
        // started, so each tap consumes the intent it caused.
        return shadowOf(home).getNextStartedActivity();
    }

    private void assertPicker(Intent started, Class<?> picker, int selectType) {
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // getIntExtra falls back to 0, so the collage check passes whether SelectType is 0 or
        // absent.
        assertEquals(selectType, started.getIntExtra("SelectType", 0));
    }

    @Test
    public void editorButtonsOpenTheirPickers() {
        assertPicker(tap(R.id.btn_size), SinglePhotoSelectActivity.class, 1);
        assertPicker(tap(R.id.btn_art), SinglePhotoSelectActivity.class, 2);
        assertPicker(tap(R.id.btn_mirror), SinglePhotoSelectActivity.class, 4);
        assertPicker(tap(R.id.btn_collage), CollagePhotoSelectorActivity.class, 0);
    }

    @Test
    public void nextAndPrevTurnThePagerAndShapeOpensItsPicker() {
        ViewPager pager = home.findViewById(R.id.pager);
        tap(R.id.btn_next);
        assertEquals(1, pager.getCurrentItem());
        // btn_shape belongs to the second page and is tapped while page 1 is current.
        assertPicker(tap(R.id.btn_shape), SinglePhotoSelectActivity.class, 3);
        tap(R.id.btn_prev);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void companionAppsOpenWhenInstalledElseTheirStorePage() {
        int[] buttons = {R.id.btn_video, R.id.btn_square_maker, R.id.btn_frame, R.id.btn_splash};
        String[][] apps = {
                {"com.jalrato.videocreator", "com.jalrato.videocreator.activity.VideoSelectorActivity"},
                {"com.jalrato.squaremaker", "com.jalrato.squaremaker.activity.PhotoSelectorActivity"},
                {"com.jalrato.stylephotocollage", "com.jalrato.collage.activity.HomeActivity"},
                {"com.jalrato.colorphoto", "com.jalrato.colorphoto.activity.HomeActivity"}};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals("market://details?id=" + apps[i][0], tap(buttons[i]).getDataString());
            // The registered package stays for the rest of the test, so each button is checked
            // with its app missing first, then installed.
            shadowOf(home.getPackageManager()).addPackage(apps[i][0]);
            Intent opened = tap(buttons[i]);
            assertEquals(apps[i][0], opened.getComponent().getPackageName());
            assertEquals(apps[i][1], opened.getComponent().getClassName());
        }
        assertEquals("market://details?id=com.jalrato.espelhoseditor", tap(R.id.btn_rate_us).getDataString());
    }

    @Test
    public void singlePickerAsksTheGalleryForAnImage() {
        SinglePhotoSelectActivity picker = Robolectric.buildActivity(SinglePhotoSelectActivity.class).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // RESULT_CANCELED with null data is what a backed-out gallery returns; the picker must
        // finish on that too.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
    }
}
