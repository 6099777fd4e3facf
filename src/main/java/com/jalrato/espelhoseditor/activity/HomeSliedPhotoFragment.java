/*
 * Stores its bitmap, action string and listener in fields until Android calls onCreateView, the
 * only place the bitmap reaches a view. That runs each time the view is made, so a rebuilt view
 * shows the same bitmap. The fragment holds a plain reference to the bitmap and never recycles it,
 * so whoever set it decides when it is released.
 */
package com.jalrato.espelhoseditor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalrato.espelhoseditor.R;

/**
 * A sample photo page. The setters run before the view exists, so the bitmap is kept and shown
 * when the view is made. A tap hands the action string to the listener.
 */
public class HomeSliedPhotoFragment extends Fragment {

    public interface OnHomeSliedPhotoFragmentListener {
        void onClick(String actionString);
    }

    private Context context;
    private String actionString;
    private Bitmap bitmap;
    private OnHomeSliedPhotoFragmentListener listener;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setOnHomeSliedPhotoFragmentListener(OnHomeSliedPhotoFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ImageView or the cast throws; attachToRoot is false because
        // the fragment manager adds the returned view to container.
        ImageView view = (ImageView) inflater.inflate(R.layout.fragment_home_slied_photo, container, false);
        view.setImageBitmap(bitmap);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(actionString);
            }
        });
        return view;
    }
}
