/*
 * Works like the first page with five ids: each click comes back to onClick, which calls the
 * matching listener method, read at tap time. HomeButtonsTest shows btn_prev returning the pager
 * to page 0, btn_rate_us opening this app's store page, and btn_shape opening the single picker
 * with SelectType 3.
 */
package com.jalrato.espelhoseditor.activity.part;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrato.espelhoseditor.R;

/**
 * Second page of the home button pager. Each button calls its method of the listener.
 */
public class HomePageTwoFragment extends Fragment implements View.OnClickListener {

    public interface OnPageTwoFragmentListener {
        void onShapeClick();

        void onFrameClick();

        void onPrev();

        void onRateUs();

        void onSplashClick();
    }

    private OnPageTwoFragmentListener listener;

    public void setOnPageTwoFragmentListener(OnPageTwoFragmentListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page_two, container, false);
        // The array order only sets registration order; every id must be in
        // fragment_home_page_two, or findViewById returns null and the call throws.
        int[] ids = {R.id.btn_shape, R.id.btn_frame, R.id.btn_splash, R.id.btn_rate_us, R.id.btn_prev};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Ids with no case are ignored.
        switch (v.getId()) {
            case R.id.btn_shape:
                listener.onShapeClick();
                break;
            case R.id.btn_frame:
                listener.onFrameClick();
                break;
            case R.id.btn_splash:
                listener.onSplashClick();
                break;
            case R.id.btn_rate_us:
                listener.onRateUs();
                break;
            case R.id.btn_prev:
                listener.onPrev();
                break;
        }
    }
}
