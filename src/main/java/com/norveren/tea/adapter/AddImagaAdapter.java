/*
 * Pages through a list of image URLs, one zoomable image per page. instantiateItem reuses a page
 * view cached by position in a SparseArray or inflates a new one. It then attaches a
 * PhotoViewAttacher for pinch and double-tap zoom and loads the URL with Glide, refreshing the
 * attacher once the drawable arrives. destroyItem only detaches the view from the container, so
 * the cached view stays in the SparseArray and is reused when that page comes back.
 */
package com.norveren.tea.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.norveren.tea.R;

import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片Adapter
 */
public class AddImagaAdapter extends PagerAdapter {
    private Context context;
    /**
     * The page count and each page's URL come from this list.
     */
    private List<String> image;
    /**
     * Page views keyed by position; entries are added or overwritten but never removed.
     */
    private SparseArray<View> sparseArray;
    private ViewGroup viewGroup;
    public static final String TAG = " AddImagaAdapter";

    public AddImagaAdapter(Context context, List<String> image) {
        this.context = context;
        this.image = image;
        // The list must be non-null, because its size is read here to size the cache.
        sparseArray = new SparseArray<>(image.size());
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        if (viewGroup == null) {
            viewGroup = container;
        }
        // A page that was seen before gets its old view back instead of a new inflation.
        View view = sparseArray.get(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.image, container, false);
            Log.i("走了", "mustbe" + position);
        }
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        // A new attacher is made on every instantiation, including for a cached view.
        final PhotoViewAttacher attacher = new PhotoViewAttacher(img);
        attacher.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returning true consumes the double tap, so no other gesture handling sees it.
                boolean flag;
                if (attacher == null) {
                    flag = false;
                } else {
                    try {
                        float scale = attacher.getScale(); // 获取缩放比
                        float x = e.getX(); //获取双击的地方X，Y
                        float y = e.getY();
                        // Below medium zooms to maximum, between medium and maximum also zooms to
                        // maximum, and at or above maximum zooms back to minimum. With scales of
                        // 1, 2 and 3, a tap at 1 goes to 3, at 2 goes to 3, and at 3 goes to 1,
                        // each time centred on the tap point.
                        if (scale < attacher.getMediumScale()) {
                            attacher.setScale(attacher.getMaximumScale(), x, y, true);
                        } else if (scale >= attacher.getMediumScale() && scale < attacher.getMaximumScale()) {
                            attacher.setScale(attacher.getMaximumScale(), x, y, true);
                        } else {
                            attacher.setScale(attacher.getMinimumScale(), x, y, true);
                        }
                    } catch (ArrayIndexOutOfBoundsException e1) {
                    }
                    // The flag is set even when setScale threw, so the tap counts as handled
                    // either way.
                    flag = true;
                }
                return flag;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        // The launcher icon shows while loading and again if the load fails.
        Glide.with(context).load(image.get(position)).
                error(context.getResources().getDrawable(R.mipmap.ic_launcher)).fitCenter().
                placeholder(R.mipmap.ic_launcher).into(new ImageViewTarget<GlideDrawable>(img) {
            @Override
            protected void setResource(GlideDrawable glideDrawable) {
                img.setImageDrawable(glideDrawable);
                // 图片加载后刷新缩放状态
                attacher.update();
            }
        });
        // The cache entry is stored or overwritten before the view is added to the pager.
        sparseArray.put(position, view);
        container.addView(view);
        return view;
    }

    @Override//确定填充数量
    public int getCount() {
        return image.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match a page to
        // its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        // Detaches only; the view stays cached in sparseArray.
        container.removeView(v);
    }
}
