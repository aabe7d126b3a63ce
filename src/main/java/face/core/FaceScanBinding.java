/*
 * Binds the face scan layout. inflate loads it without a parent, then looks up each required child
 * by id in a fixed order and wraps the overlay view in a ScreenViewBinding. The first view it
 * cannot find makes it throw, naming that view's resource. The constructor only stores the views,
 * under field names that differ from its parameter names.
 */
package face.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ralnevio.facesdk.view.FaceAreaView;
import com.ralnevio.facesdk.view.animation.AnimationSurfaceView;

import app.face.capture.LayoutIds;
import app.face.capture.ViewIds;

public final class FaceScanBinding {
    /**
     * Holds the same object as contentLayout, because inflate passes the root for both.
     */
    public final ConstraintLayout root;
    public final AnimationSurfaceView animationView;
    public final ScreenViewBinding overlayInfo;
    public final ConstraintLayout containerLayout;
    public final ConstraintLayout bottomLayout;
    public final FrameLayout cameraFrame;
    public final FrameLayout infoFrame;
    public final FrameLayout messageFrame;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout resultLayout;
    public final FaceAreaView faceAreaView;
    public final ImageView imageView;

    /**
     * The parameters map to fields as follows: customCamHolder to containerLayout, viewCamera to
     * cameraFrame, llMainContainer to contentLayout, headerIcon to imageView, overlayContainer to
     * overlayInfo, mrzBackBg to infoFrame, llButtonHolder to bottomLayout, llResultHolder to
     * resultLayout and controlsLayout to messageFrame.
     */
    public FaceScanBinding(ConstraintLayout rootView,
                            AnimationSurfaceView animationSurfaceView,
                            ConstraintLayout customCamHolder,
                            FrameLayout viewCamera,
                            ConstraintLayout llMainContainer,
                            ImageView headerIcon,
                            FaceAreaView faceAreaView,
                            ScreenViewBinding overlayContainer,
                            FrameLayout mrzBackBg,
                            ConstraintLayout llButtonHolder,
                            ConstraintLayout llResultHolder,
                            FrameLayout controlsLayout
    ) {
        this.root = rootView;
        this.animationView = animationSurfaceView;
        this.containerLayout = customCamHolder;
        this.cameraFrame = viewCamera;
        this.contentLayout = llMainContainer;
        this.imageView = headerIcon;
        this.faceAreaView = faceAreaView;
        this.overlayInfo = overlayContainer;
        this.infoFrame = mrzBackBg;
        this.bottomLayout = llButtonHolder;
        this.resultLayout = llResultHolder;
        this.messageFrame = controlsLayout;
    }

    public static FaceScanBinding inflate(LayoutInflater layoutInflater) {
        // Inflated with no parent and not attached, so the caller must add getRoot() to a view
        // hierarchy.
        View rootView = layoutInflater.inflate(LayoutIds.faceScan, null, false);
        // containerId always holds the id being looked up, so the exception at the end names the
        // first view that is missing.
        int containerId = ViewIds.animationView;
        AnimationSurfaceView animationSurfaceView = ViewBindings.findChildViewById(rootView, containerId);
        if (animationSurfaceView != null) {
            containerId = ViewIds.containerLayout;
            ConstraintLayout customCameraLayout = ViewBindings.findChildViewById(rootView, containerId);
            if (customCameraLayout != null) {
                containerId = ViewIds.cameraFrame;
                FrameLayout cameraView = ViewBindings.findChildViewById(rootView, containerId);
                if (cameraView != null) {
                    // The layout's root must be a ConstraintLayout; any other type fails here with
                    // ClassCastException instead of the missing-view exception.
                    ConstraintLayout baseLayout = (ConstraintLayout) rootView;
                    containerId = ViewIds.imageView;
                    ImageView logoImageView = ViewBindings.findChildViewById(rootView, containerId);
                    if (logoImageView != null) {
                        containerId = ViewIds.logoText;
                        // logoText is required but not stored, so removing it from the layout
                        // still makes inflate fail.
                        TextView logoText = ViewBindings.findChildViewById(rootView, containerId);
                        if (logoText != null) {
                            containerId = ViewIds.faceAreaView;
                            FaceAreaView faceArea = ViewBindings.findChildViewById(rootView, containerId);
                            if (faceArea != null) {
                                containerId = ViewIds.overlayInfo;
                                View overlayInputsView = ViewBindings.findChildViewById(rootView, containerId);
                                if (overlayInputsView != null) {
                                    // The binding is stored, not the raw overlay view.
                                    ScreenViewBinding overlayInputsContainer = ScreenViewBinding.bind(overlayInputsView);
                                    containerId = ViewIds.infoFrame;
                                    FrameLayout mrzCardBackground = ViewBindings.findChildViewById(rootView, containerId);
                                    if (mrzCardBackground != null) {
                                        containerId = ViewIds.bottomLayout;
                                        ConstraintLayout scanButtonContainer = ViewBindings.findChildViewById(rootView, containerId);
                                        if (scanButtonContainer != null) {
                                            containerId = ViewIds.resultLayout;
                                            ConstraintLayout faceResultLayout = ViewBindings.findChildViewById(rootView, containerId);
                                            if (faceResultLayout != null) {
                                                containerId = ViewIds.messageFrame;
                                                FrameLayout infoScreensLayout = ViewBindings.findChildViewById(rootView, containerId);
                                                if (infoScreensLayout != null) {
                                                    return new FaceScanBinding(baseLayout, animationSurfaceView, customCameraLayout, cameraView, baseLayout, logoImageView, faceArea, overlayInputsContainer, mrzCardBackground, scanButtonContainer, faceResultLayout, infoScreensLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message uses the resource name of
        // containerId.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(containerId)));
    }

    public final ConstraintLayout getRoot() {
        return root;
    }
}
