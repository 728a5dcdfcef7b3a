// Stand-in for the SlidingMenu library (not available here): only the members this program calls,
// written from its callers.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the activity's content and a left and a right menu behind it. An open menu shows beside
 * the content, which is shifted by the menu width; a closed menu is GONE. Tapping the visible
 * strip of the content while a menu is open closes it.
 */
public class SlidingMenu extends FrameLayout {

    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_NONE = 2;
    public static final int SLIDING_CONTENT = 1;

    private static final int SHOWING_NONE = 0, SHOWING_LEFT = 1, SHOWING_RIGHT = 2;
    private static final int DURATION = 250;

    /**
     * Changes the canvas the open or opening menu is drawn on. percentOpen runs from 0 (closed)
     * to 1 (fully open).
     */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final BehindView left, right;
    private final FrameLayout content;
    private View secondaryMenu;
    private int showing = SHOWING_NONE;
    private int behindWidth;

    // Stored only: this stand-in has no swipe, shadow, fade or parallax.
    private int mode, touchModeAbove, shadowWidth;
    private float fadeDegree, behindScrollScale;

    private CanvasTransformer transformer;

    public SlidingMenu(Context context) {
        super(context);
        left = new BehindView(context);
        right = new BehindView(context);
        content = new FrameLayout(context);
        // Menus first: findViewById looks into them before the content, and the content is drawn
        // on top.
        addView(left, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(right, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setShadowWidth(int pixels) {
        this.shadowWidth = pixels;
    }

    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    public void setBehindScrollScale(float scale) {
        this.behindScrollScale = scale;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        this.transformer = transformer;
    }

    /** Width of each menu in pixels. */
    public void setBehindWidth(int width) {
        behindWidth = width;
        left.getLayoutParams().width = width;
        right.getLayoutParams().width = width;
        requestLayout();
    }

    /**
     * Moves the views of the activity's content frame into this view and puts this view in their
     * place. Only SLIDING_CONTENT exists here, so slideStyle is not read.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            content.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the left menu. */
    public void setMenu(int res) {
        left.removeAllViews();
        left.addView(LayoutInflater.from(getContext()).inflate(res, left, false));
    }

    /** Inflates the right menu. */
    public void setSecondaryMenu(int res) {
        secondaryMenu = LayoutInflater.from(getContext()).inflate(res, right, false);
        right.removeAllViews();
        right.addView(secondaryMenu);
    }

    public View getSecondaryMenu() {
        return secondaryMenu;
    }

    /** Closes the open menu, or opens the left one when none is open. */
    public void toggle(boolean animate) {
        if (showing != SHOWING_NONE) {
            open(SHOWING_NONE, animate);
        } else {
            open(SHOWING_LEFT, animate);
        }
    }

    /** Opens the right menu. */
    public void showSecondaryMenu(boolean animate) {
        open(SHOWING_RIGHT, animate);
    }

    /**
     * The menu to open becomes visible at once and the content slides aside. When closing, the
     * menus are hidden once the content is back.
     */
    private void open(int side, boolean animate) {
        showing = side;
        if (side != SHOWING_NONE) {
            left.setVisibility(side == SHOWING_LEFT ? VISIBLE : GONE);
            right.setVisibility(side == SHOWING_RIGHT ? VISIBLE : GONE);
        }
        float x = side == SHOWING_LEFT ? behindWidth : side == SHOWING_RIGHT ? -behindWidth : 0;
        content.animate().cancel();
        if (!animate) {
            content.setTranslationX(x);
            hideClosed();
            return;
        }
        content.animate().translationX(x).setDuration(DURATION)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        left.invalidate();
                        right.invalidate();
                    }
                })
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        hideClosed();
                    }
                });
    }

    private void hideClosed() {
        if (showing == SHOWING_NONE) {
            left.setVisibility(GONE);
            right.setVisibility(GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return showing != SHOWING_NONE && onContent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (showing == SHOWING_NONE) {
            return super.onTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && onContent(ev)) {
            open(SHOWING_NONE, true);
        }
        return true;
    }

    private boolean onContent(MotionEvent ev) {
        float x = ev.getX() - content.getTranslationX();
        return x >= content.getLeft() && x < content.getRight();
    }

    /** Container of one menu; draws it through the canvas transformer. */
    private class BehindView extends FrameLayout {

        BehindView(Context context) {
            super(context);
            setVisibility(GONE);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (transformer == null || behindWidth == 0) {
                super.dispatchDraw(canvas);
                return;
            }
            int save = canvas.save();
            transformer.transformCanvas(canvas,
                    Math.min(1f, Math.abs(content.getTranslationX()) / behindWidth));
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
