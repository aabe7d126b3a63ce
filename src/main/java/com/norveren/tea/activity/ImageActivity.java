/*
 * Full-screen viewer for a list of image URLs passed in the image extra, paged by a ViewPager of
 * zoomable PhotoViews loaded through Glide. The defaultPage extra, a string parsed as an integer,
 * picks the starting page. onPageSelected keeps currentPosition and the "n / total" counter in
 * step with the shown page. Tapping a photo or outside it closes the viewer. A long press saves
 * the image of currentPosition to the gallery on a background thread.
 */
package com.norveren.tea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tea.tools.DownLoadImageService;
import com.norveren.tealibrary.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    public final static String TAG = " ImageActivity";
    public final static String IMAGE = "image";
    public final static String DEFAULT_PAGE = "defaultPage";
    /**
     * -1 means no start page was given in the intent.
     */
    private int defeultPosition = -1;
    private List<String> list;
    private TextView textView;
    private Bitmap bitmap;
    /**
     * Page index that a long press saves; it is changed only by onPageSelected.
     */
    private int currentPosition = 0;
    private final static int MASSGE = 12580;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        list = new ArrayList<>();
        Intent intent = getIntent();
        if (intent.getStringArrayListExtra(IMAGE) != null) {
            list.addAll(intent.getStringArrayListExtra(IMAGE));
        }
            if (intent.getStringExtra(DEFAULT_PAGE)!=null){
                // Integer.parseInt throws NumberFormatException on a non-numeric extra. "2"
                // selects the third image.
                defeultPosition = Integer.parseInt(intent.getStringExtra(DEFAULT_PAGE));
            }
        ViewPager vp = (ViewPager)findViewById(R.id.vp);
        textView = (TextView) findViewById(R.id.sb_tv);

        // For defaultPage "2" and four images this reads "3 / 4".
        textView.setText((defeultPosition + 1)+" / "+list.size());
        // The listener is registered before setAdapter and setCurrentItem so that jumping to the
        // default page fires onPageSelected, which sets currentPosition and rewrites the counter.
        vp.addOnPageChangeListener(this);
        vp.setAdapter(new SamplePagerAdapter());
        if (defeultPosition!=-1){
            vp.setCurrentItem(defeultPosition);
            if (list != null){
               // Every page is kept offscreen only when a start page was given; otherwise the
               // pager's default limit applies.
               vp.setOffscreenPageLimit(list.size());
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /*
    * 当下一页滑过去的时候
    * */
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        // Positions are zero-based, so page 0 of 3 reads "1 / 3".
        textView.setText((position + 1)+" / "+list.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pages over list: one PhotoView per page, created in instantiateItem and removed in
     * destroyItem. The view itself is returned as the page key, which is why isViewFromObject
     * compares identity.
     */
    class SamplePagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener,View.OnLongClickListener{

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(ImageActivity.this);
            photoView.setZoomTransitionDuration(350);
            photoView.setOnPhotoTapListener(this);
            photoView.setOnLongClickListener(this);
            container.addView(photoView, LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            // Glide shows the logo drawable while loading and the underline color if loading
            // fails.
            Glide
                    .with(ImageActivity.this)
                    .load(list.get(position))
                    .placeholder(R.drawable.login_logo)
                    .error(R.color.underline)
                    .into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            ImageActivity.this.finish();
        }
        public void onOutsidePhotoTap() {
            ImageActivity.this.finish();
        }

        @Override
        public boolean onLongClick(View v) {
            // the download blocks until Glide has the picture, so it runs off the UI thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The image is taken for the page that is current when the thread runs. It is
                    // then stored in the shared bitmap field and saved with MEDIA scanning.
                    bitmap = DownLoadImageService.getBitmap(getApplicationContext(), list.get(currentPosition));
                    DownLoadImageService.saveImageToGallery(ImageActivity.this,bitmap, DownLoadImageService.ScannerType.MEDIA);
                }
            }).start();
            return true;
        }
    }

}
