/*
 * smallestScreenWidthDp doesn't change on rotation, so the check gives the same answer in portrait
 * and landscape.
 */
package com.jalrato.espelhoseditor.activity;

import android.content.Context;

public class SysConfig {

    /**
     * True on a tablet: the screen's shorter side is at least 600 dp.
     */
    public static boolean isPadScreenMode(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
