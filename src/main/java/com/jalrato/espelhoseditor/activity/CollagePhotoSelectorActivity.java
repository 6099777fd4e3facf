/*
 * Inherits the whole start, request and finish flow from SinglePhotoSelectActivity and changes
 * only the intent that flow sends.
 */
package com.jalrato.espelhoseditor.activity;

import android.content.Intent;

/**
 * Collage photo picker: the gallery may return several photos.
 */
public class CollagePhotoSelectorActivity extends SinglePhotoSelectActivity {

    @Override
    protected Intent pickIntent() {
        return super.pickIntent().putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
    }
}
