/*
 * Binds a screen's inflated view tree into typed final fields. bind looks up each required view by
 * ID in a fixed order and stops at the first one missing, throwing a NullPointerException that
 * names that resource; only when all are present does it construct the binding. Several layout
 * views are checked for presence but not stored, so the binding exposes twelve views, the root
 * included.
 */
package face.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.face.capture.ViewIds;
import face.view.ViewFinder;

/**
 * Has no setters; all state is fixed at construction.
 */
public final class ScreenViewBinding {

    /**
     * Each field refers to a view inside the bound tree; the fields are final, so a binding never
     * switches to another view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final ImageView progressImage;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final Button actionButton;

    /**
     * Stores the views as given without checking them; bind passes them only after every lookup
     * returned non-null.
     */
    public ScreenViewBinding(@NonNull ConstraintLayout rootLayout,
                              @NonNull ImageView logoImage,
                              @NonNull TextView titleText,
                              @NonNull ImageView iconImage,
                              @NonNull TextView messageText,
                              @NonNull ImageButton closeButton,
                              @NonNull TextView subtitleText,
                              @NonNull TextView captionText,
                              @NonNull ImageView progressImage,
                              @NonNull TextView footerText,
                              @NonNull ScrollView scrollView,
                              @NonNull Button actionButton) {
        this.rootLayout = rootLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.closeButton = closeButton;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.progressImage = progressImage;
        this.footerText = footerText;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static ScreenViewBinding bind(@NonNull View rootView) {
        // Order matters for the error: if the logo and title are found but the icon is not, viewId
        // equals ViewIds.ICON_IMAGE when the lookups stop, and the message names the icon
        // resource.
        int viewId = ViewIds.LOGO_IMAGE;
        ImageView logoImage = ViewFinder.find(rootView, viewId);

        if (logoImage != null) {
            viewId = ViewIds.TITLE_TEXT;
            TextView titleText = ViewFinder.find(rootView, viewId);

            if (titleText != null) {
                viewId = ViewIds.ICON_IMAGE;
                ImageView iconImage = ViewFinder.find(rootView, viewId);

                if (iconImage != null) {
                    viewId = ViewIds.MESSAGE_TEXT;
                    TextView messageText = ViewFinder.find(rootView, viewId);

                    if (messageText != null) {
                        viewId = ViewIds.TOP_GUIDELINE;
                        // The top guideline must exist, but it is not kept in the binding.
                        Guideline topGuideline = ViewFinder.find(rootView, viewId);

                        if (topGuideline != null) {
                            viewId = ViewIds.CLOSE_BUTTON;
                            ImageButton closeButton = ViewFinder.find(rootView, viewId);

                            if (closeButton != null) {
                                viewId = ViewIds.CONTENT_LAYOUT;
                                // Required container that is checked and then dropped; a layout
                                // lacking this ID makes bind fail even though no field uses it.
                                LinearLayout contentLayout = ViewFinder.find(rootView, viewId);

                                if (contentLayout != null) {
                                    viewId = ViewIds.SUBTITLE_TEXT;
                                    TextView subtitleText = ViewFinder.find(rootView, viewId);

                                    if (subtitleText != null) {
                                        viewId = ViewIds.CAPTION_TEXT;
                                        TextView captionText = ViewFinder.find(rootView, viewId);

                                        if (captionText != null) {
                                            viewId = ViewIds.PROGRESS_IMAGE;
                                            ImageView progressImage = ViewFinder.find(rootView, viewId);

                                            if (progressImage != null) {
                                                viewId = ViewIds.FOOTER_TEXT;
                                                TextView footerText = ViewFinder.find(rootView, viewId);

                                                if (footerText != null) {
                                                    viewId = ViewIds.SCROLL_VIEW;
                                                    ScrollView scrollView = ViewFinder.find(rootView, viewId);

                                                    if (scrollView != null) {
                                                        viewId = ViewIds.FOOTER_LAYOUT;
                                                        // Like the content layout, the footer layout and the
                                                        // button layout below are required yet not stored.
                                                        ConstraintLayout footerLayout = ViewFinder.find(rootView, viewId);

                                                        if (footerLayout != null) {
                                                            viewId = ViewIds.BUTTON_LAYOUT;
                                                            LinearLayout buttonLayout = ViewFinder.find(rootView, viewId);

                                                            if (buttonLayout != null) {
                                                                viewId = ViewIds.ACTION_BUTTON;
                                                                Button actionButton = ViewFinder.find(rootView, viewId);

                                                                if (actionButton != null) {
                                                                    viewId = ViewIds.BOTTOM_GUIDELINE;
                                                                    // The bottom guideline and bottom layout are the
                                                                    // last two checks; a layout missing either fails
                                                                    // only after all earlier views were found.
                                                                    Guideline bottomGuideline = ViewFinder.find(rootView, viewId);

                                                                    if (bottomGuideline != null) {
                                                                        viewId = ViewIds.BOTTOM_LAYOUT;
                                                                        LinearLayout bottomLayout = ViewFinder.find(rootView, viewId);

                                                                        if (bottomLayout != null) {
                                                                            // The root itself is not looked up but cast, so a
                                                                            // root that is not a ConstraintLayout throws
                                                                            // ClassCastException instead of the missing-view
                                                                            // error.
                                                                            return new ScreenViewBinding((ConstraintLayout) rootView,
                                                                                    logoImage, titleText, iconImage, messageText, closeButton,
                                                                                    subtitleText, captionText, progressImage, footerText,
                                                                                    scrollView, actionButton);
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
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric ID into its package:type/name form for the message; it
        // throws Resources.NotFoundException if the ID names no resource.
        String missingId = rootView.getResources().getResourceName(viewId);
        // A NullPointerException is unchecked, so callers of bind are not forced to handle a
        // missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return rootLayout;
    }
}
