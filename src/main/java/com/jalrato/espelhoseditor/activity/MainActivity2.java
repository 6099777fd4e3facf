/*
 * Runs the home screen: a two-page ViewPager of button fragments whose callbacks go to private
 * click handlers, plus a one-page pager that shows a randomly chosen sample photo above a decoded
 * background image. onCreate sizes the layout once from judgeAndFitScreen. onStart builds both
 * adapters and decodes the background, and onStop detaches the sample pager and recycles the
 * background, so these resources live only while the activity is visible. Each click handler
 * either starts an in-app photo selector or opens or downloads another app by package name, then
 * logs a "HomeButton" event through the analytics agent.
 */
package com.jalrato.espelhoseditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalrato.espelhoseditor.R;
import com.jalrato.espelhoseditor.activity.part.HomePageOneFragment;
import com.jalrato.espelhoseditor.activity.part.HomePageTwoFragment;
import com.jalrato.espelhoseditor.util.ConnectAppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cyvirix.lib.activity.FragmentActivityTemplate;
import org.cyvirix.lib.bitmap.BitmapUtil;
import org.cyvirix.lib.feedback.Feedback;
import org.cyvirix.lib.rate.RateAgent;
import org.cyvirix.lib.sysutillib.ScreenInfoUtil;

public class MainActivity2 extends FragmentActivityTemplate  {

    /**
     * Built in onCreate and passed to RateAgent.active2 by the in-app handlers; it stays null if
     * building it throws.
     */
    private Feedback feedback;
    private ViewPager mPager;
    private ScreenSlidePagerAdapter mPagerAdapter;
    /**
     * Decoded in onLoadBackground during onStart and recycled in onClearBackground during onStop.
     */
    private Bitmap backgroundBitmap;
    private ImageView img_top_back;
    private boolean isLoaded = false;
    private ViewPager mScrollPhotoPageView;
    private TopPhotoSlidePagerAdapter mTopPhotoSlidePagerAdapter;
    ImageView squareImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Log.v("lb","oncreate");
        try
        {
            // Loads and initialises AsyncTask on the calling thread before Feedback is built; any
            // Throwable here is swallowed, leaving feedback null.
            Class.forName("android.os.AsyncTask");
            feedback=new Feedback(this);
            feedback.getMessage();
        } catch (Throwable e) {
        }
        mPager = findViewById(R.id.pager);
        img_top_back=findViewById(R.id.img_top_back);

        // judgeAndFitScreen must run after mPager is assigned, because in pad mode it rewrites
        // mPager's layout params.
        int pageSize = judgeAndFitScreen();

        View ly_photos_container = findViewById(R.id.ly_photos_container);
        FrameLayout.LayoutParams lf_photos_container = (FrameLayout.LayoutParams) ly_photos_container.getLayoutParams();
        // The returned size is in dp and is used for both height and width, so the photo container
        // is square; for example, 340 dp becomes a 340x340 dp box converted to pixels.
        lf_photos_container.height = ScreenInfoUtil.dip2px(this, pageSize);
        lf_photos_container.width = ScreenInfoUtil.dip2px(this, pageSize);

        loadButtonViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart: the sample pager and background are released here and rebuilt when
        // the activity becomes visible again.
        clearScrollShowPhotos();
        onClearBackground();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter is created on every onStart, so the two button pages are rebuilt through
        // getItem each time.
        onLoadFunctionPager(false);
        isLoaded = true;
        onLoadBackground();
        loadScrollShowPhotos();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics resume and pause calls are paired across onResume and onPause to track
        // each visible session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void loadButtonViews(){
    }

    private void onLoadBackground() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // inSampleSize 2 halves each dimension and RGB_565 uses 2 bytes per pixel, so a 1080x600
        // asset decodes to 540x300, which is 324,000 bytes.
        opt.inSampleSize = 2;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        backgroundBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "homeshow/home_top_bg.png", opt);
        img_top_back.setImageBitmap(backgroundBitmap);
    }

    private void onClearBackground() {
        // The ImageView is cleared before recycling so it never holds a recycled bitmap.
        img_top_back.setImageBitmap(null);
        // The checks let this run when nothing was loaded or the bitmap is already recycled.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
    }

    private void onLoadFunctionPager(boolean withAnimation){

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mPagerAdapter);

    }

    //region 事件处理
    private void onSizeButtonClickImpl(){
        // When active2 returns true, the handler stops: no selector is started and no event is
        // logged.
        if(RateAgent.active2(this,this.feedback)){
            return;
        }

        try
        {
            Intent intent = new Intent(MainActivity2.this, SinglePhotoSelectActivity.class);
            intent.putExtra("SelectType", 1);
            startActivity(intent);

            // The event is logged only after startActivity returns without throwing.
            Map<String, String> mp = new HashMap<String, String>();
            mp.put("size", "size");
            MobclickAgent.onEventValue(this, "HomeButton", mp, 1);

        } catch (Exception e) {

            // Any exception from starting the selector or logging ends here and shows the
            // no-gallery warning instead.
            Toast.makeText(MainActivity2.this,R.string.warning_no_gallery,Toast.LENGTH_LONG).show();

        }

    }

    private void onPicArtButtonClickImpl(){
        if(RateAgent.active2(this,this.feedback)){
            return;
        }

        try
        {
            Intent intent = new Intent(MainActivity2.this, SinglePhotoSelectActivity.class);
            // SelectType 2 here; the size, shape and mirror handlers pass 1, 3 and 4 to the same
            // selector activity.
            intent.putExtra("SelectType", 2);
            startActivity(intent);

            Map<String, String> mp = new HashMap<String, String>();
            mp.put("picart", "picart");
            MobclickAgent.onEventValue(this, "HomeButton", mp, 1);

        } catch (Exception exception) {

            Toast.makeText(MainActivity2.this, R.string.warning_no_gallery, Toast.LENGTH_LONG).show();

        }
    }

    private void onCollageButtonClickImpl(){
        if(RateAgent.active2(this,this.feedback)){
            return;
        }

        try
        {
            // Collage opens a separate selector activity and passes no SelectType extra.
            Intent intent = new Intent(MainActivity2.this, CollagePhotoSelectorActivity.class);
            startActivity(intent);

            Map<String, String> mp = new HashMap<String, String>();
            mp.put("collage", "collage");
            MobclickAgent.onEventValue(this, "HomeButton", mp, 1);

        } catch (Exception e) {

            Toast.makeText(MainActivity2.this, R.string.warning_no_gallery, Toast.LENGTH_LONG).show();

        }
    }

    private void onMirrorButtonClickImpl(){
        if(RateAgent.active2(this,this.feedback)){
            return;
        }

        try
        {
            Intent intent = new Intent(MainActivity2.this, SinglePhotoSelectActivity.class);
            intent.putExtra("SelectType", 4);
            startActivity(intent);

            Map<String, String> mp = new HashMap<String, String>();
            mp.put("mirror", "mirror");
            MobclickAgent.onEventValue(this, "HomeButton", mp, 1);

        } catch (Exception e) {

            Toast.makeText(MainActivity2.this, R.string.warning_no_gallery, Toast.LENGTH_LONG).show();

        }
    }

    private void onShapeButtonClickImpl(){
        if(RateAgent.active2(this,this.feedback)){
            return;
        }

        try
        {
            Intent intent = new Intent(MainActivity2.this, SinglePhotoSelectActivity.class);
            intent.putExtra("SelectType", 3);
            startActivity(intent);

            Map<String, String> mp = new HashMap<String, String>();
            mp.put("shape", "shape");
            MobclickAgent.onEventValue(this, "HomeButton", mp, 1);

        } catch (Exception e) {

            Toast.makeText(MainActivity2.this, R.string.warning_no_gallery, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Unlike the in-app handlers, this one has no rate gate and no try block, and the event is
     * logged whether the app was opened or its download was offered.
     */
    private void onVideoClickImpl(){
        String packagename = "com.jalrato.videocreator";
        boolean isInstall = ConnectAppUtil.checkApkExist(this, packagename);
        if (isInstall)
        {
            // The target app must be installed; otherwise the else branch hands the package name
            // to downloadOtherApp.
            ConnectAppUtil.openOtherApp(this, packagename, "com.jalrato.videocreator.activity.VideoSelectorActivity");
        }else
        {
            ConnectAppUtil.downloadOtherApp(this, packagename);
        }
        Map<String, String> mp = new HashMap<String, String>();
        mp.put("video", "video");
        MobclickAgent.onEventValue(this, "HomeButton", mp, 1);
    }

    private void onSplashClickImpl(){
        String packagename = "com.jalrato.colorphoto";
        boolean isInstall = ConnectAppUtil.checkApkExist(this, packagename);
        if (isInstall)
        {
            // Same open-or-download pattern as onVideoClickImpl, with a different package and
            // entry activity.
            ConnectAppUtil.openOtherApp(this, packagename, "com.jalrato.colorphoto.activity.HomeActivity");
        }else
        {
            ConnectAppUtil.downloadOtherApp(this, packagename);
        }
        Map<String, String> mp = new HashMap<String, String>();
        mp.put("splash", "splash");
        MobclickAgent.onEventValue(this, "HomeButton", mp, 1);
    }

    private void onSquareMakerClickImpl(){
        String packagename = "com.jalrato.squaremaker";
        boolean isInstall = ConnectAppUtil.checkApkExist(this, packagename);
        if (isInstall)
        {
            // Same open-or-download pattern, logged under the "square" key.
            ConnectAppUtil.openOtherApp(this, packagename, "com.jalrato.squaremaker.activity.PhotoSelectorActivity");
        }else
        {
            ConnectAppUtil.downloadOtherApp(this, packagename);
        }

        Map<String, String> mp = new HashMap<String, String>();
        mp.put("square", "square");
        MobclickAgent.onEventValue(this, "HomeButton", mp, 1);
    }

    private void onBeCollageClickImpl(){
        String packagename = "com.jalrato.stylephotocollage";
        boolean isInstall = ConnectAppUtil.checkApkExist(this, packagename);
        if (isInstall)
        {
            // Same open-or-download pattern; the entry activity's package differs from the app's
            // package name.
            ConnectAppUtil.openOtherApp(this, packagename, "com.jalrato.collage.activity.HomeActivity");
        }else
        {
            ConnectAppUtil.downloadOtherApp(this, packagename);
        }

        Map<String, String> mp = new HashMap<String, String>();
        mp.put("becollage", "becollage");
        MobclickAgent.onEventValue(this, "HomeButton", mp, 1);
    }
    //endregion

    HomePageOneFragment fg;
    /**
     * fg and fg2 hold the latest fragments built by getItem, so instantiateItem can tell by
     * identity whether a page came from getItem or from restored state.
     */
    HomePageTwoFragment fg2;

    /**
     * Returns the height in dp left above the button area, capped near the screen width. For a
     * 360x640 dp phone: 640-240=400; 320<400 and 400>360, so the result is 340. For 360x560: 320
     * is not below 320, so 320 is returned unchanged.
     */
    private int judgeAndFitScreen()
    {
        int screenHeight = ScreenInfoUtil.screenHeightDp(this);
        // 240 dp is reserved for the button pager in phone mode; pad mode raises it to 440.
        int bottom_height = 240;
        if (SysConfig.isPadScreenMode(this)) {
            FrameLayout buttonContainer = findViewById(R.id.buttonContainer);
            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams)buttonContainer.getLayoutParams();
            // In pad mode the button container gets 440 dp, the pager inside it 20 dp less (420),
            // and the top area a 440 dp bottom margin so the two do not overlap.
            lf.height = ScreenInfoUtil.dip2px(this, 440.0f);

            FrameLayout.LayoutParams lf_pager = (FrameLayout.LayoutParams)mPager.getLayoutParams();
            lf_pager.height = ScreenInfoUtil.dip2px(this, 440.0f - 20);
            bottom_height = 440;

            FrameLayout ly_top = findViewById(R.id.ly_top);
            FrameLayout.LayoutParams lf_top = (FrameLayout.LayoutParams)ly_top.getLayoutParams();
            lf_top.bottomMargin = ScreenInfoUtil.dip2px(this, 440.0f);
        }

        int left_height = screenHeight - bottom_height;
        int screenWidth = ScreenInfoUtil.screenWidthDp(this);

        // The height is cut to width minus 20 only when it exceeds the width; for example, a width
        // of 360 with 350 left stays at 350.
        if (screenWidth - 40 < left_height) {
            if (left_height > screenWidth) {
                left_height = screenWidth - 20;
            }
        }
        return left_height;
    }

    private void loadScrollShowPhotos()
    {
        mScrollPhotoPageView = findViewById(R.id.home_viewPager);
        // Clearing the old adapter before setting a new one lets the pager drop the previous
        // sample page before the replacement is built.
        mScrollPhotoPageView.setAdapter(null);
        mTopPhotoSlidePagerAdapter = new TopPhotoSlidePagerAdapter(getSupportFragmentManager());
        mScrollPhotoPageView.setAdapter(mTopPhotoSlidePagerAdapter);

    }

    private void clearScrollShowPhotos()
    {
            // Runs in onStop after loadScrollShowPhotos has assigned mScrollPhotoPageView in
            // onStart.
            mScrollPhotoPageView.setAdapter(null);
            mTopPhotoSlidePagerAdapter = null;
    }

    /**
     * Provides the two button pages; each page's listener forwards clicks to the activity's
     * handlers or moves between the two pages.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fg = null;
            // Position 0 is the first button page; its fragment is stored in fg so instantiateItem
            // can recognise it.
            if (position == 0) {
                fg = MainActivity2.this.fg = new HomePageOneFragment();
                MainActivity2.this.fg.setOnPageOneFragmentListener(new HomePageOneFragment.OnPageOneFragmentListener() {
                    @Override
                    public void onSizeClick() {
                        onSizeButtonClickImpl();
                    }

                    @Override
                    public void onArtClick() {
                        onPicArtButtonClickImpl();
                    }

                    @Override
                    public void onCollage() {
                        onCollageButtonClickImpl();
                    }

                    @Override
                    public void onMirror() {
                        onMirrorButtonClickImpl();
                    }

                    @Override
                    public void onVideo() {
                        onVideoClickImpl();
                    }

                    @Override
                    public void onNext() {
                        // onNext and onPrev switch the same pager between positions 1 and 0.
                        mPager.setCurrentItem(1);
                    }

                    @Override
                    public void onSquareMaker() {
                        onSquareMakerClickImpl();
                    }
                });

            }else if (position == 1)
            {
                // Position 1 is the second button page, stored in fg2 for the same identity check.
                fg = MainActivity2.this.fg2 = new HomePageTwoFragment();
                MainActivity2.this.fg2.setOnPageTwoFragmentListener(new HomePageTwoFragment.OnPageTwoFragmentListener() {
                    @Override
                    public void onShapeClick() {
                        onShapeButtonClickImpl();
                    }

                    @Override
                    public void onFrameClick() {
                        onBeCollageClickImpl();
                    }

                    @Override
                    public void onPrev() {
                        mPager.setCurrentItem(0);
                    }

                    @Override
                    public void onRateUs() {
                        // Passes this app's own package name to downloadOtherApp.
                        ConnectAppUtil.downloadOtherApp(MainActivity2.this, "com.jalrato.espelhoseditor");
                    }

                    @Override
                    public void onSplashClick() {
                        onSplashClickImpl();
                    }
                });
            }


            return fg;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // A page restored by the FragmentManager after a recreate has no listener, so it is
            // replaced by a new one from getItem.
            if (item != fg && item != fg2) {
                // destroyItem clears the adapter's slot for this position, so the second
                // instantiateItem call finds no fragment and builds one through getItem, which
                // also sets fg or fg2.
                destroyItem(container, position, item);
                item = super.instantiateItem(container, position);
            }
            return item;
        }

        @Override
        public int getCount() {
            // Only positions 0 and 1 are ever requested, so getItem never returns its initial
            // null.
            return 2;
        }

    }

    /**
     * Hold the most recent sample fragment built by TopPhotoSlidePagerAdapter; only one of them is
     * set on each getItem call.
     */
    HomeSliedPhotoFragment h1,h2;

    /**
     * Supplies the single sample-photo page: each getItem picks one of two samples, gives the
     * fragment its bitmap and action string, and sets a click listener that opens the selector.
     */
    private class TopPhotoSlidePagerAdapter extends FragmentStatePagerAdapter {
        public TopPhotoSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }



        @Override
        public Fragment getItem(int position) {
            Fragment fg = null;

            // Randomly pick which sample photo to show on the single page
            Random random = new Random();
            // Because onStart builds a new adapter, the sample shown can change each time the
            // activity becomes visible.
            int positionRandom = random.nextInt(2);
            // nextInt(2) returns only 0 or 1, so one of the two branches always runs and fg is
            // never null.
            if (positionRandom == 0)
            {
                Log.v("lb","onSlideH1Creator");
                fg = h1 = new HomeSliedPhotoFragment();
                h1.setContext(MainActivity2.this);

                // The action string is given to the fragment unchanged and comes back as the
                // onClick argument, which is then forwarded to the selector as the "actionString"
                // extra.
                String actionString = "{\"actions\":[{\"action\"=\"blur\"},{\"action\"=\"shadow\"}]}";
                h1.setActionString(actionString);

                // Decoded from assets on every getItem call with default decode options, unlike
                // the downsampled background.
                Bitmap bmp = BitmapUtil.getImageFromAssetsFile(getResources(), "homeshow/home_square_blur_shadow.png");
                h1.setImageBitmap(bmp);

                h1.setOnHomeSliedPhotoFragmentListener(new HomeSliedPhotoFragment.OnHomeSliedPhotoFragmentListener() {
                    @Override
                    public void onClick(String actionString) {
                        Intent intent = new Intent(MainActivity2.this, SinglePhotoSelectActivity.class);
                        // Opens the selector in mode 1, like the size button, and adds the
                        // sample's actions.
                        intent.putExtra("SelectType", 1);
                        intent.putExtra("actionString", actionString);
                        startActivity(intent);
                    }
                });
            }else if (positionRandom == 1)
            {
                fg = h2 = new HomeSliedPhotoFragment();
                h2.setContext(MainActivity2.this);

                String actionString = "{\"actions\":[{\"action\"=\"effect\",\"resname\"=\"1_4\"}]}";
                h2.setActionString(actionString);

                Bitmap bmp = BitmapUtil.getImageFromAssetsFile(getResources(), "homeshow/home_mirror_blur.png");

                h2.setImageBitmap(bmp);
                h2.setOnHomeSliedPhotoFragmentListener(new HomeSliedPhotoFragment.OnHomeSliedPhotoFragmentListener() {
                    @Override
                    public void onClick(String actionString) {
                        Intent intent = new Intent(MainActivity2.this, SinglePhotoSelectActivity.class);
                        // Opens the selector in mode 4, like the mirror button, and adds the
                        // sample's actions.
                        intent.putExtra("SelectType", 4);
                        intent.putExtra("actionString", actionString);
                        startActivity(intent);
                    }
                });
            }
            return fg;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            // A restored sample page has no bitmap or listener, so it is replaced as above.
            if (item != h1 && item != h2) {
                // Forces a fresh page from getItem, which sets h1 or h2 and attaches the bitmap
                // and listener.
                destroyItem(container, position, item);
                item = super.instantiateItem(container, position);
            }
            return item;
        }

        @Override
        public int getCount() {
            // One page only, so the pager shows whichever sample getItem chose and cannot be
            // swiped.
            return 1;
        }
    }

}
