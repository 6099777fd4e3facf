/*
 * onCreateView registers this fragment as the click handler of every id in its array, and onClick
 * maps the clicked view's id back to one listener method. Adding a button therefore means adding
 * an id to the array and a case to the switch. The listener is read at tap time, so it may be set
 * after the view exists but before the first tap.
 */
package com.jalrato.espelhoseditor.activity.part;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrato.espelhoseditor.R;

/**
 * First page of the home button pager. Each button calls its method of the listener.
 */
public class HomePageOneFragment extends Fragment implements View.OnClickListener {

    public interface OnPageOneFragmentListener {
        void onSizeClick();

        void onArtClick();

        void onCollage();

        void onMirror();

        void onVideo();

        void onNext();

        void onSquareMaker();
    }

    private OnPageOneFragmentListener listener;

    public void setOnPageOneFragmentListener(OnPageOneFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_one, container, false);
        // Each id must exist in fragment_home_page_one, since a null from findViewById throws at
        // setOnClickListener.
        int[] ids = {R.id.btn_size, R.id.btn_art, R.id.btn_collage, R.id.btn_mirror, R.id.btn_video,
                R.id.btn_square_maker, R.id.btn_next};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // An id without a case calls nothing.
        switch (v.getId()) {
            case R.id.btn_size:
                listener.onSizeClick();
                break;
            case R.id.btn_art:
                listener.onArtClick();
                break;
            case R.id.btn_collage:
                listener.onCollage();
                break;
            case R.id.btn_mirror:
                listener.onMirror();
                break;
            case R.id.btn_video:
                listener.onVideo();
                break;
            case R.id.btn_square_maker:
                listener.onSquareMaker();
                break;
            // In HomeButtonsTest, btn_next turns the home pager to page 1.
            case R.id.btn_next:
                listener.onNext();
                break;
        }
    }
}
