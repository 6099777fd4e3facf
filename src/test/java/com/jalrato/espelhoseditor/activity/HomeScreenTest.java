/*
 * Checks the home screen's sizes, bitmaps and lifecycle handling, with one ActivityController per
 * test. Sizes go through px, so the expectations hold at any density the qualifiers give.
 * tabletGrowsButtonArea overrides the class's 360x700 dp with 800x1280 dp, whose shorter side
 * passes SysConfig's 600 dp bound.
 */
package com.jalrato.espelhoseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrato.espelhoseditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h700dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    private final ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class);

    private int px(float dp) {
        return Math.round(dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }

    static Bitmap bitmapOf(View view) {
        // A null drawable would throw NullPointerException here, so assertNull on the result needs
        // a BitmapDrawable whose bitmap is null; any other drawable type throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
    }

    private static ViewGroup.LayoutParams params(MainActivity2 home, int id) {
        return home.findViewById(id).getLayoutParams();
    }

    @Test
    public void phoneShowsBackgroundSquarePhotoAndPagers() {
        MainActivity2 home = controller.setup().get();

        assertEquals(px(340), params(home, R.id.ly_photos_container).width);
        assertEquals(px(340), params(home, R.id.ly_photos_container).height);
        Bitmap background = bitmapOf(home.findViewById(R.id.img_top_back));
        // Pins down how the background is decoded: 180 pixels wide in RGB_565, two bytes per
        // pixel.
        assertEquals(180, background.getWidth());
        assertEquals(Bitmap.Config.RGB_565, background.getConfig());
        // pager holds the two button pages that next and prev turn between; home_viewPager holds
        // one sample page.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) home.findViewById(R.id.home_viewPager)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void tabletGrowsButtonArea() {
        MainActivity2 home = controller.setup().get();

        // Tablet sizes: a 440 dp button area, a 420 dp pager, a 440 dp bottom margin on ly_top
        // equal to the button area's height, and a 780 dp photo container, 20 dp narrower than the
        // 800 dp screen.
        assertEquals(px(440), params(home, R.id.buttonContainer).height);
        assertEquals(px(420), params(home, R.id.pager).height);
        assertEquals(px(440), ((ViewGroup.MarginLayoutParams) params(home, R.id.ly_top)).bottomMargin);
        assertEquals(px(780), params(home, R.id.ly_photos_container).width);
    }

    @Test
    public void stopReleasesBackgroundAndSamplesAndStartBringsThemBack() {
        List<String> events = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // The dynamic Proxy implements every ActivityLifecycleCallbacks method at once and logs
        // its name; returning null is allowed because all of them are void.
        app.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    events.add(method.getName());
                    return null;
                }));
        MainActivity2 home = controller.setup().get();
        View background = home.findViewById(R.id.img_top_back);
        ViewPager samples = home.findViewById(R.id.home_viewPager);
        Bitmap first = bitmapOf(background);

        controller.pause().stop();
        assertNull(bitmapOf(background));
        assertTrue(first.isRecycled());
        assertNull(samples.getAdapter());

        // Only start runs here, with no new create, so the bitmap and adapter must come back on
        // start alone.
        controller.start();
        assertEquals(180, bitmapOf(background).getWidth());
        assertEquals(1, samples.getAdapter().getCount());
        assertTrue(events.contains("onActivityStarted"));
        assertTrue(events.contains("onActivityStopped"));
    }

    @Test
    public void recreatedHomeKeepsButtonsAndSamplePhotoWorking() {
        // Saved before onStop, as the manifest's target SDK 22 has it.
        Bundle saved = new Bundle();
        controller.setup().pause().saveInstanceState(saved).stop().destroy();
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup(saved).get();

        home.findViewById(R.id.btn_size).performClick();
        assertEquals(SinglePhotoSelectActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The fragment manager rebuilds fragments restored from saved state with empty fields. The
        // bitmap check and the working tap therefore pass only if the activity hands the fragment
        // its bitmap and listener again.
        View photo = ((ViewGroup) ((ViewPager) home.findViewById(R.id.home_viewPager)).getChildAt(0)).getChildAt(0);
        assertNotNull(bitmapOf(photo));
        photo.performClick();
        assertNotNull(shadowOf(home).getNextStartedActivity());
    }
}
