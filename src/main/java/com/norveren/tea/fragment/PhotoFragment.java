/*
 * Shows one image with zoom support. newInstance stores the URL in the arguments, and onCreateView
 * reads it back and has Glide load it into a PhotoView. A tap on the photo finishes the host
 * activity saved in onAttach.
 */
package com.norveren.tea.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.bumptech.glide.Glide;
import com.norveren.tea.R;
import com.norveren.tealibrary.base.BaseFragment;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoFragment extends BaseFragment implements PhotoViewAttacher.OnPhotoTapListener {
    public static final String TAG = " PhotoFragment";
    private Activity activity;
    private String url;
    /**
     * Holds the most recently created instance; each newInstance call replaces it.
     */
    public static PhotoFragment photoFragment = null;
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);

    public static PhotoFragment newInstance(String url) {
        photoFragment = new PhotoFragment();
        Bundle args = new Bundle();
        // The key is the same literal that onCreateView reads back, leading space included, so the
        // two must change together.
        args.putString(" PhotoFragment", url);
        photoFragment.setArguments(args);
        return photoFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Relies on onAttach having stored the activity; the whole host screen closes, not only
        // this fragment.
        activity.finish();
    }

    public void onOutsidePhotoTap() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.photo_activity, container, false);
        in.setDuration(200);
        out.setDuration(200);
        if (getArguments() != null) {
            url = getArguments().getString(" PhotoFragment");
            Log.i(url, "url");
        }
        PhotoView photoView = (PhotoView) v.findViewById(R.id.photoview);
        photoView.setZoomTransitionDuration(450);
        photoView.setOnPhotoTapListener(this);
        // The placeholder shows while loading, and the underline colour replaces the image if the
        // load fails; without arguments, url stays null.
        Glide.with(getContext())
                .load(url)
                .placeholder(R.drawable.login_logo)
                .error(R.color.underline)
                .into(photoView);

        return v;
    }
}
