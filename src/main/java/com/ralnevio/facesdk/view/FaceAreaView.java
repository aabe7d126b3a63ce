/*
 * Draws the face-guide overlay over the camera preview and animates it through the capture stages.
 * Six child views sit in one container in a fixed drawing order, and sector views are added later
 * by setNumSectors in a separate layer. initOvals maps two ovals from reference coordinates into
 * view coordinates, giving outerRect and ovalRect, which the stage, indicator and message
 * animations all use. setStage switches between the normal stage, where the border oval grows in,
 * and other stages, where the oval grows from the inner to the outer rect and the progress ring
 * shows. The animating flag lets only one indicator or message animation run at a time, and
 * invalidate redraws every child.
 */
package com.ralnevio.facesdk.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.face.capture.DimenRes;
import app.face.capture.FaceSdk;
import app.face.capture.Styleables;
import app.face.capture.Styles;

import config.ThemeConfig;

import face.core.AnimatedIndicatorView;
import face.core.AnimatedOverlayView;
import face.core.LivenessMessage;
import face.core.Oval;
import face.core.ProcessingStage;
import face.core.ProgressRingView;
import face.core.SectorView;
import face.core.SpinnerIndicatorView;

import java.util.ArrayList;
import java.util.List;

import model.ThemeColorKey;

import ui.BorderView;
import ui.FrameView;
import ui.MessageAnimationListener;
import ui.OverlayView;
import ui.ResizeAnimationListener;
import ui.StageAnimationListener;

public final class FaceAreaView extends FrameLayout {
    public AnimatedOverlayView animatedOverlay;
    public SpinnerIndicatorView spinner;
    public OverlayView overlayView;
    public BorderView borderView;
    public ProgressRingView progressRing;
    public FrameView frameView;
    /**
     * Holds the SectorView objects created by setNumSectors; every loop casts its elements to
     * SectorView.
     */
    public final ArrayList sectors = new ArrayList();

    public boolean useBackCameraAsFront, holdStill, animating;
    /**
     * currSector starts at -1, meaning no sector is set yet; setCurrSector accepts only 0 to 7.
     */
    public int currSector = -1, strokeActiveColor, strokeNormalColor, sectorActiveColor, lightColor, dimColor;
    /**
     * Reference frame size from initOvals; the gap between it and this view's size centers the
     * mapped rects.
     */
    public int refWidth, refHeight;
    public float scaleX, scaleY;
    /**
     * Both stay null until initOvals receives exactly two ovals.
     */
    public RectF outerRect, ovalRect;
    public ProcessingStage stage = ProcessingStage.eFL_ProcessingStage_Normal;
    public boolean dimmed, backgroundTransparent;

    public RectF getOvalRectF() {
        return ovalRect;
    }

    // Sector order is mirrored when the back camera is used as the front one.
    public final int mapSector(int n){
        // Turns a zero-based index into a one-based sector number: normally 0 gives 1 and 7 gives
        // 8, while mirrored 0 gives 5 and 5 gives 8. An index outside 0 to 7 throws
        // ArrayIndexOutOfBoundsException.
        int[] remap;
        if (useBackCameraAsFront){
            remap = new int[] {5, 4, 3, 2, 1, 8, 7, 6};
        } else {
            remap = new int[] {1, 2, 3, 4, 5, 6, 7, 8};
        }
        return remap[n];
    }

    public FaceAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colors are read before the child views are built.
        loadColors(context);
        initViews();
    }

    public final void loadColors(Context context) {
        Resources.Theme theme = context.getTheme();
        // Reads from the fixed faceAreaStyle, not from the layout's attrs, so XML attributes on
        // this view do not change these colors.
        TypedArray typedArray = theme.obtainStyledAttributes(Styles.faceAreaStyle, Styleables.faceAreaView);

        try {
            // The fallbacks apply when the style does not set the attribute; setLightState reuses
            // the same literals.
            dimColor = typedArray.getColor(Styleables.faceAreaViewDimColor,
                    Color.parseColor("#A6000000"));
            lightColor = typedArray.getColor(Styleables.faceAreaViewLightColor,
                    Color.parseColor("#F0FFFFFF"));
        } finally {
            // Recycling in finally returns the TypedArray even when a lookup throws.
            typedArray.recycle();
        }
    }

    public final void initViews() {
        ConstraintLayout constraintLayout = new ConstraintLayout(getContext());
        constraintLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));

        overlayView = new OverlayView(getContext());
        borderView = new BorderView(getContext());
        progressRing = new ProgressRingView(getContext());

        spinner = new SpinnerIndicatorView(getContext());
        animatedOverlay = new AnimatedOverlayView(getContext());

        frameView = new FrameView(getContext());

        LayoutParams frameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        overlayView.setLayoutParams(frameLayoutParams);
        animatedOverlay.setLayoutParams(frameLayoutParams);
        borderView.setLayoutParams(frameLayoutParams);
        progressRing.setLayoutParams(frameLayoutParams);
        spinner.setLayoutParams(frameLayoutParams);
        frameView.setLayoutParams(frameLayoutParams);

        // Add order sets drawing order: frameView is drawn first and the spinner last, on top of
        // everything.
        constraintLayout.addView(frameView);
        constraintLayout.addView(animatedOverlay);
        constraintLayout.addView(overlayView);
        constraintLayout.addView(borderView);
        constraintLayout.addView(progressRing);
        constraintLayout.addView(spinner);

        // Sector layers from setNumSectors are added after this container, so they draw above it.
        addView(constraintLayout);
    }

    public void setRotation(int rotation) {
    }

    public final void setSectorCount(int n){
        progressRing.setNumSectors(n);
    }

    public final void onFaceHoldStill() {
        setFaceHoldStill(true);
        borderView.startHoldAnimation();
    }

    public final void onFaceMoving() {
        setFaceHoldStill(false);
        borderView.stopHoldAnimation();
    }

    public final void reset(){
        // With null ovals the children draw no oval until a stage or animation sets one again.
        overlayView.setOvalRectF(null);
        borderView.setOvalRectF(null);
        frameView.setOvalRectF(null);

        borderView.setVisibility(View.VISIBLE);

        for (Object sector : sectors) {
            SectorView sectorView = (SectorView) sector;
            sectorView.setVisibility(View.INVISIBLE);
            sectorView.setOvalRectF(null);
        }
        progressRing.setOvalRectF(null);
        progressRing.setVisibility(View.INVISIBLE);
        stage = ProcessingStage.eFL_ProcessingStage_Normal;
        invalidate();
    }

    public final void animateToRect(RectF from, RectF to, boolean disableVisibleAtEnd, Animator.AnimatorListener listener){
        if (from == null || to == null)
            return;
        // Growth in height only; from 200 tall to 300 tall gives a delta of 100.
        float scaleDelta = to.height() - from.height();

        // Steps 1 to 60 over 250 ms; at step 60 applyGrowFrame reaches exactly to.height().
        ValueAnimator scaleDownAnimator = ValueAnimator.ofInt(1, 60);
        scaleDownAnimator.setDuration(250);
        scaleDownAnimator.setInterpolator(new DecelerateInterpolator());
        scaleDownAnimator.addUpdateListener(animation -> applyGrowFrame(from, scaleDelta, animation));
        // The listener receives the target rect and the visibility flag to act on when the resize
        // ends.
        scaleDownAnimator.addListener(new ResizeAnimationListener(listener, to, from, this, disableVisibleAtEnd));
        scaleDownAnimator.start();
    }

    public final void animateIn(RectF from){
        if (from == null)
            return;
        // Grows from nothing: at step 30 a 300-tall rect yields size 150, a 150 by 150 square on
        // from's center.
        float scaleDelta = from.height();

        ValueAnimator scaleDownAnimator = ValueAnimator.ofInt(1, 60);
        scaleDownAnimator.setDuration(250);
        scaleDownAnimator.setInterpolator(new DecelerateInterpolator());
        scaleDownAnimator.addUpdateListener(animation -> applyScaleFrame(scaleDelta, from, animation));
        scaleDownAnimator.start();
    }

    public final void applyScaleFrame(float scaleDelta, RectF from, ValueAnimator animation) {
        // Uses the height for both axes, so the frame is a square and from's width is ignored.
        float size = scaleDelta * ((int) animation.getAnimatedValue()) / 60f;
        float halfHeight = size / 2f;
        RectF rectF = new RectF(
                from.centerX() - halfHeight,
                from.centerY() - halfHeight,
                from.centerX() + halfHeight,
                from.centerY() + halfHeight);

        overlayView.setOvalRectF(rectF);
        borderView.setOvalRectF(rectF);
        invalidate();
    }

    public final void applyGrowFrame(RectF from, float scaleDelta, ValueAnimator animation) {
        // Starts at from's height and adds a share of the delta; with height 200 and delta 100,
        // step 30 gives 250.
        float size = scaleDelta * ((int) animation.getAnimatedValue()) / 60f + from.height();
        float halfHeight = size / 2f;
        RectF rectF = new RectF(
                from.centerX() - halfHeight,
                from.centerY() - halfHeight,
                from.centerX() + halfHeight,
                from.centerY() + halfHeight);

        overlayView.setOvalRectF(rectF);
        // Unlike applyScaleFrame, this also moves the progress ring.
        progressRing.setOvalRectF(rectF);
        borderView.setOvalRectF(rectF);
        invalidate();
    }

    public final void startAnimating(){
        // Repeated starts are ignored, so frameView.start runs once per animating period.
        if (animating)
            return;
        animating = true;
        // Before initOvals this passes null.
        frameView.setOvalRectF(getOvalRectF());
        frameView.start();
    }

    public final void stopAnimating(){
        if (!animating)
            return;
        animating = false;
        frameView.stop();
    }

    public static RectF buildRect (FaceAreaView self, Oval oval, float scaleX, float scaleY, int refWidth, int refHeight) {
            // A null view yields an empty rect.
            if (self == null)
                return new RectF(0f,0f,0f,0f);
            // Centers the reference frame in the view: a 1080-wide view and 960-wide reference
            // give offsetX 60, so center x 100 with radius 50 and scaleX 1 maps to left 110 and
            // right 210.
            float offsetX = ((float) (self.getWidth() - refWidth)) / 2f;
            float offsetY = ((float) (self.getHeight() - refHeight)) / 2f;

            return new RectF(
                    ((float) (oval.center.x - oval.radius.x)) * scaleX + offsetX,
                    ((float) (oval.center.y - oval.radius.y)) * scaleY + offsetY,
                    ((float) (oval.center.x + oval.radius.x)) * scaleX + offsetX,
                    ((float) (oval.center.y + oval.radius.y)) * scaleY + offsetY);
    }

    public static SpinnerIndicatorView getSpinner(FaceAreaView view) {
        return view.spinner;
    }

    public static void animateResize(Animator.AnimatorListener listener, RectF from, RectF to, FaceAreaView view) {
        // Passes false for the end-visibility flag, unlike setStage, which passes true.
        view.animateToRect(from, to, false, listener);
    }

    public static RectF getOvalRect(FaceAreaView view) {
        return view.ovalRect;
    }

    public static ProgressRingView getProgressRing(FaceAreaView view) {
        return view.progressRing;
    }

    public static List getSectors(FaceAreaView view) {
        return view.sectors;
    }


    public final void initOvals(ArrayList ovals, float scaleX, float scaleY, int width, int height) {
        // Scale and size are stored before the check, so a failed call still updates what
        // animateMessage uses.
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.refWidth = width;
        this.refHeight = height;

        // Index 0 becomes outerRect and index 1 ovalRect; any other count logs and leaves both
        // rects as they were.
        if (ovals == null || ovals.size() != 2) {
            FaceSdk.getInstance().logger.error("Cannot init face area for empty oval area list");
            return;
        }

        outerRect = buildRect(this,(Oval) ovals.get(0), scaleX, scaleY, width, height);
        ovalRect = buildRect(this, (Oval) ovals.get(1), scaleX, scaleY, width, height);
    }

    public int getOverlayColor() {
        return overlayView.getColor();
    }

    public void setFaceHoldStill(boolean holdStill) {
        // In the Near stage hold-still changes are ignored and the border keeps its look.
        if (stage == ProcessingStage.eFL_ProcessingStage_Near)
            return;

        this.holdStill = holdStill;

        borderView.setBorderColor(holdStill ? strokeActiveColor : strokeNormalColor);
        // The stroke width comes from dimension resources, chosen by the hold-still state.
        float width = getResources().getDimension(holdStill ? DimenRes.strokeWidthActive : DimenRes.strokeWidthNormal);
        borderView.setStroke(ovalRect, width);
        borderView.invalidate();
    }

    public void setCurrSector(int sector) {
        // Only indices 0 to 7 are accepted, and a repeat of the current sector is ignored.
        if (sector < 0 || sector > 7 || currSector == sector)
            return;
        currSector = sector;

        for (Object sector : sectors){
            SectorView sectorView = (SectorView) sector;
            boolean highlighted = false;
            if (mapSector(sector) == progressRing.getSectorNumber()){
                highlighted = true;
            }
            final int sectorNumber = sectorView.getSectorNumber();
            if (sectorNumber == mapSector(sector))
                sectorView.setState(0, highlighted);
            else
                sectorView.setState(1, highlighted);
            sectorView.invalidate();
        }
    }

    public void setProgress(float progress) {
        // The same progress value goes to the border and to each sector.
        borderView.setProgress(progress);
        for (Object sectorView : sectors) {
            ((SectorView) sectorView).setProgress(progress);
        }
    }

    public void setBackgroundOverlayTransparent(boolean transparent) {
        backgroundTransparent = transparent;
    }

    public void setTargetSector(int idx){
        // The ring stores the mapped sector number, and every sector is reset for the new target.
        progressRing.setSectorNumber(mapSector(idx));
        progressRing.invalidate();
        for (Object sector : sectors){
            SectorView sectorView = (SectorView) sector;
            sectorView.reset();
            sectorView.invalidate();
        }
    }

    public void setStage(ProcessingStage stage) {
        this.stage = stage;

        // The normal stage shows the border on the inner oval, hides sectors and ring, and grows
        // the border in from zero.
        if (stage == ProcessingStage.eFL_ProcessingStage_Normal) {
            borderView.setOvalRectF(ovalRect);
            borderView.setVisibility(VISIBLE);

            for (Object sector : sectors) {
                SectorView sectorView = (SectorView) sector;
                sectorView.setVisibility(INVISIBLE);
                sectorView.setOvalRectF(null);
            }
            progressRing.setOvalRectF(null);
            progressRing.setVisibility(INVISIBLE);

            animateIn(ovalRect);
            invalidate();
        } else {
            // stage is already assigned, so in the Near stage setFaceHoldStill returns early and
            // only the hold animation is stopped.
            onFaceMoving();

            borderView.setOvalRectF(null);
            borderView.setVisibility(INVISIBLE);

            progressRing.setVisibility(VISIBLE);

            // The oval grows from the inner rect to the outer rect, and StageAnimationListener
            // handles the end of the animation.
            animateToRect(ovalRect, outerRect, true, new StageAnimationListener(this));
        }
    }

    public void setNumSectors(int numSectors){
        // Drops the sector layer found by its tag before building a new one.
        removeView(findViewWithTag("SectorsConstraintLayout"));
        ConstraintLayout sectorsLayout = new ConstraintLayout(getContext());
        sectorsLayout.setTag("SectorsConstraintLayout");
        sectorsLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        // Each sector gets its mapped number and the current sectorActiveColor and starts at alpha
        // 0; applyTheme recolors them later.
        for (int i = 0; i < numSectors; i++){
            FrameLayout.LayoutParams sectorParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            SectorView sectorView = new SectorView(getContext());
            sectorView.setNumSectors(numSectors);
            sectorView.setSectorNumber(mapSector(i));
            sectorView.setLayoutParams(sectorParams);
            sectorView.setColor(sectorActiveColor);
            sectorsLayout.addView(sectorView);
            sectorView.setAlpha(0);
            sectors.add(sectorView);
        }
        addView(sectorsLayout);
        invalidate();
    }

    @Override
    public final void invalidate() {
        // Redraws the children with this view, so a single call refreshes the whole overlay.
        super.invalidate();
        overlayView.invalidate();
        borderView.invalidate();
        progressRing.invalidate();
        for (Object sectorView : sectors) {
            ((SectorView) sectorView).invalidate();
        }
    }

    public void setUseBackCameraAsFront(boolean _useBackCameraAsFront) {
        useBackCameraAsFront = _useBackCameraAsFront;
        if (_useBackCameraAsFront) {
            // Back-camera mode forces a fixed overlay color; passing false leaves the current
            // color unchanged.
            overlayView.setColor(Color.parseColor("#F0FFFFFF"), backgroundTransparent);
        }
    }

    public void setLightState(boolean on){
        int color;
        // The back camera always uses the light literal; otherwise, once dim has been called,
        // fixed literals replace the style colors. Nothing in this class sets dimmed back to
        // false.
        if (!useBackCameraAsFront){
            if (!dimmed){
                if (on){
                    color = lightColor;
                } else {
                    color = dimColor;
                }
            }  else {
                if (on){
                    color = Color.parseColor("#F0FFFFFF");
                } else {
                    color = Color.parseColor("#A6000000");
                }
            }
        } else {
            color = Color.parseColor("#F0FFFFFF");
        }

        overlayView.setColor(color, backgroundTransparent);
    }

    public final void applyTheme(ThemeConfig theme) {
        // The ring's oval uses the same theme key as the normal stroke.
        progressRing.setTargetSectorColor(theme.getColor(ThemeColorKey.CAMERA_SCREEN_SECTOR_TARGET, getResources()));
        progressRing.setOvalColor(theme.getColor(ThemeColorKey.CAMERA_SCREEN_STROKE_NORMAL, getResources()));

        strokeActiveColor = theme.getColor(ThemeColorKey.CAMERA_SCREEN_STROKE_ACTIVE, getResources());
        strokeNormalColor = theme.getColor(ThemeColorKey.CAMERA_SCREEN_STROKE_NORMAL, getResources());
        // Applies the new colors at once, keeping the current hold-still state.
        borderView.setBorderColor(holdStill ? strokeActiveColor : strokeNormalColor);

        sectorActiveColor = theme.getColor(ThemeColorKey.CAMERA_SCREEN_SECTOR_ACTIVE, getResources());
        for (Object sectorView : sectors)
            ((SectorView)sectorView).setColor(sectorActiveColor);

        invalidate();
    }

    public final void dim(){
        dimmed = true;
    }

    public final void animateIndicator(AnimatedIndicatorView indicatorView, float scaleFactor) {
        // Needs ovalRect from initOvals and does nothing while another animation runs.
        if (animating || ovalRect == null)
            return;
        startAnimating();
        // Used as a half-extent: oval height 300 with factor 3 gives a 200-wide square, and factor
        // 2 gives 300, the oval's own height.
        float height = ovalRect.height() / scaleFactor;
        RectF ovalRectF = new RectF(
                ovalRect.centerX() - height,
                ovalRect.centerY() - height,
                ovalRect.centerX() + height,
                ovalRect.centerY() + height);
        indicatorView.setOvalRectF(ovalRectF);
        indicatorView.setRunning(true, ovalRectF);
        indicatorView.setVisibility(View.VISIBLE);
        indicatorView.invalidate();
    }

    public final boolean animateMessage(RectF faceRect, LivenessMessage msg, Animator.AnimatorListener listener){
        // Returns false without starting anything when another animation runs or outerRect is
        // unset; the listener is then never attached.
        if (animating || outerRect == null)
            return false;
        startAnimating();
        RectF endRect = null;
        // Only this message computes endRect, so faceRect must be non-null for it; every other
        // message leaves endRect null.
        if (msg == LivenessMessage.eFL_Message_FitFaceIntoOval) {
            Point realOvalRadius = new Point();
            // Casting truncates the radius and center to whole pixels.
            realOvalRadius.x = (int) faceRect.width() / 2;
            realOvalRadius.y = (int) faceRect.height() / 2;

            Point realOvalCenter = new Point();
            realOvalCenter.x = (int) faceRect.centerX();
            realOvalCenter.y = (int) faceRect.centerY();

            float xRadius = (realOvalCenter.x - realOvalRadius.x) * scaleX;
            float yRadius = (realOvalCenter.y - realOvalRadius.y) * scaleY;

            float offsetX = ((float) (getWidth() - refWidth)) / 2f;
            float offsetY = ((float) (getHeight() - refHeight)) / 2f;

            // Maps faceRect from reference coordinates into view coordinates the same way
            // buildRect does.
            endRect = new RectF(
                    offsetX + xRadius,
                    offsetY + yRadius,
                    offsetX + (realOvalCenter.x + realOvalRadius.x) * scaleX,
                    offsetY + (realOvalCenter.y + realOvalRadius.y) * scaleY);
            // Mirrors horizontally in the view: in a 1080-wide view, left 100 and right 300 become
            // left 780 and right 980.
            endRect.set(getWidth() - endRect.right, endRect.top, getWidth() - endRect.left, endRect.bottom);

            if (useBackCameraAsFront){
                // Each edge is reflected about the matching outerRect edge: left becomes 2 times
                // outerRect.left minus left.
                float dx = outerRect.left * 2f - endRect.left;
                float dx2 = outerRect.right * 2f - endRect.right;
                endRect = new RectF(dx, endRect.top, dx2, endRect.bottom);
            }
        }

        // Outer oval size and center as ints; w / 2 is integer division.
        int w = (int) (outerRect.right - outerRect.left);
        int h = (int) (outerRect.bottom - outerRect.top);
        int centerX = (int) (outerRect.left + w / 2);
        int centerY = (int) (outerRect.top + h / 2);

        // MoveAway starts at 1.6 times the outer size and shrinks to it, while every other message
        // starts at half size and grows.
        float begSize = msg == LivenessMessage.eFL_Message_MoveAway ? 1.6f : 0.5f;
        RectF finalEndRect = endRect;

        spinner.setVisibility(View.VISIBLE);

        ValueAnimator faceSpinnerAnimator = ValueAnimator.ofInt(1, 60);
        // The message animation takes 1200 ms, against 250 ms for the oval animations.
        faceSpinnerAnimator.setDuration(1200);
        faceSpinnerAnimator.setInterpolator(new DecelerateInterpolator());
        faceSpinnerAnimator.addUpdateListener(animation1 -> updateMessageFrame(msg, finalEndRect, w, h, begSize, centerX, centerY, animation1));
        faceSpinnerAnimator.addListener(new MessageAnimationListener(this, listener));
        faceSpinnerAnimator.start();

        return true;
    }

    public final void hideSpinner() {
        // Stopping the frame animation clears the animating flag, so the next indicator or message
        // can start.
        spinner.setRunning(false, null);
        spinner.setVisibility(View.GONE);
        stopAnimating();
    }

    public final void showSpinner() {
        animateIndicator(spinner, 3);
    }

    public final void hideAnimatedOverlay() {
        animatedOverlay.setRunning(false, null);
        animatedOverlay.setVisibility(View.GONE);
        stopAnimating();
    }

    public final void showAnimatedOverlay() {
        animateIndicator(animatedOverlay, 2f);
    }

    public final void updateMessageFrame(LivenessMessage msg, RectF endRect, int w, int h, float begSize, int centerX, int centerY, ValueAnimator animation) {
        // Runs from 1/60 to 1 across the animation.
        float scale1 = ((int) animation.getAnimatedValue()) / 60f;

        if (msg == LivenessMessage.eFL_Message_FitFaceIntoOval) {
            // The spinner keeps the outer size and slides from endRect to outerRect: left 780 and
            // outer left 200 at t 0.5 give 490.
            int left = (int) (endRect.left + (outerRect.left - endRect.left) * scale1);
            int top = (int) (endRect.top + (outerRect.top - endRect.top) * scale1);
            spinner.setOvalRectF(
                    new RectF(
                            left,
                            top,
                            left + w,
                            top + h
                    ));
        } else {
            // Interpolates the scale toward 1: begSize 0.5 at t 0.5 gives 0.75.
            float scale = begSize + scale1 * (1f - begSize);
            spinner.setOvalRectF(
                    new RectF(
                            centerX - w / 2f * scale,
                            centerY - h / 2f * scale,
                            centerX + w / 2f * scale,
                            centerY + h / 2f * scale
                    ));
        }

        spinner.invalidate();
    }
}
