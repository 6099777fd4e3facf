/*
 * onCreate sends the pick request with request code 1 and onActivityResult closes the screen;
 * subclasses change only the request, by overriding pickIntent.
 */
package com.jalrato.espelhoseditor.activity;

import android.content.Intent;
import android.os.Bundle;

import org.cyvirix.lib.activity.FragmentActivityTemplate;

/**
 * Photo picker that the editors start from: it asks the system gallery for a photo and finishes
 * when the gallery returns. The editors themselves are not part of this project.
 */
public class SinglePhotoSelectActivity extends FragmentActivityTemplate {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null state means the activity is being recreated while its first request is still
        // out, so the request is not sent a second time.
        if (savedInstanceState == null) {
            startActivityForResult(pickIntent(), 1);
        }
    }

    protected Intent pickIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
