/*
 * Taps the first sample photo and checks the started picker against whichever sample that page
 * shows. The top-left pixel is compared, as an exact ARGB int, with the same pixel of the blur
 * asset decoded by BitmapUtil. A match means the blur sample; anything else means the effect
 * sample.
 */
package com.jalrato.espelhoseditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jalrato.espelhoseditor.R;

import org.cyvirix.lib.bitmap.BitmapUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h700dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSliedPhotoFragmentTest {

    @Test
    public void tapOnSamplePhotoOpensPickerWithThatSamplesAction() {
        MainActivity2 home = Robolectric.buildActivity(MainActivity2.class).setup().get();
        ViewGroup page = (ViewGroup) ((ViewPager) home.findViewById(R.id.home_viewPager)).getChildAt(0);
        View photo = page.getChildAt(0);
        Bitmap shown = HomeScreenTest.bitmapOf(photo);
        Bitmap blurSample = BitmapUtil.getImageFromAssetsFile(home.getResources(), "homeshow/home_square_blur_shadow.png");
        boolean isBlur = shown.getPixel(0, 0) == blurSample.getPixel(0, 0);

        photo.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SinglePhotoSelectActivity.class.getName(), started.getComponent().getClassName());
        // Blur expects SelectType 1 and effect 4, the same types btn_size and btn_mirror send in
        // HomeButtonsTest, and actionString must hold the sample's name in quotes.
        assertEquals(isBlur ? 1 : 4, started.getIntExtra("SelectType", 0));
        assertTrue(started.getStringExtra("actionString").contains(isBlur ? "\"blur\"" : "\"effect\""));
    }
}
