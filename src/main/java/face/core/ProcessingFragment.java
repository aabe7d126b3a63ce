/*
 * Shows a progress screen whose background and spinner colors follow the SDK theme: onCreateView
 * inflates the layout, and every theme value emitted while the view is alive is passed to
 * applyTheme.
 */
package face.core;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.face.capture.FaceSdk;
import app.face.capture.LayoutIds;
import app.face.capture.ViewIds;
import face.theme.ThemeConfig;
import face.types.ThemeColorKey;
import face.ui.BaseFragment;

public final class ProcessingFragment extends BaseFragment {
    @Override
    public final View getContentView(View previousView) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(LayoutIds.PROCESSING_LAYOUT, container, false);
        ProgressBar progressBar = root.findViewById(ViewIds.PROGRESS_BAR);

        Observer<ThemeConfig> themeObserver = config -> applyTheme(root, progressBar, config);
        // The view's lifecycle owner is used, so the current theme is applied once the view
        // starts and updates stop when the view is destroyed.
        FaceSdk.getInstance().getThemeManager().getThemeData().observe(getViewLifecycleOwner(), themeObserver);

        return root;
    }

    /**
     * Reads both colors from the given config on each call, so a later theme fully replaces the
     * earlier colors.
     */
    public final void applyTheme(View root, ProgressBar progressBar, ThemeConfig config) {
        int backgroundColor = config.getColor(ThemeColorKey.PROCESSING_SCREEN_BACKGROUND, getContext());
        root.setBackgroundColor(backgroundColor);

        int progressColor = config.getColor(ThemeColorKey.PROCESSING_SCREEN_PROGRESS, getContext());
        // SRC_ATOP paints the color only over the drawable's opaque pixels, so the spinner keeps
        // its shape but takes the theme color.
        progressBar.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP);
    }
}
