/*
 * Stand-in for the SlidingMenu library's menu view (the real library is not served by any registry).
 * A FrameLayout that holds the menu ("behind") view under the content ("above") view. Showing the
 * menu makes the behind view visible and shifts the content right by the menu width (its own width
 * minus the behind offset); showing the content puts it back and hides the menu. No swiping and no
 * shadow drawing: the settings are only kept.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private View behind;
    private View above;
    private boolean menuShowing;

    private int mode;
    private int shadowWidthRes;
    private int shadowDrawableRes;
    private int behindOffset;
    private float fadeDegree;
    private int touchMode;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Sets the menu view shown behind the content. */
    public void setMenu(View view) {
        if (behind != null) {
            removeView(behind);
        }
        behind = view;
        detach(view);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = behindOffset;
        addView(view, 0, params);
        updateViews();
    }

    /** Sets the content view shown above the menu. */
    public void setContent(View view) {
        if (above != null) {
            removeView(above);
        }
        above = view;
        detach(view);
        addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateViews();
    }

    /** Mode (0 = menu on the left). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Shadow width, as a dimension resource id. */
    public void setShadowWidthRes(int resId) {
        shadowWidthRes = resId;
    }

    /** Shadow drawable resource id. */
    public void setShadowDrawable(int resId) {
        shadowDrawableRes = resId;
    }

    /** Behind offset, as a dimension resource id: the part of the content left in view while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        if (behind != null) {
            ((FrameLayout.LayoutParams) behind.getLayoutParams()).rightMargin = behindOffset;
            behind.requestLayout();
            updateViews();
        }
    }

    /** Fade degree of the menu while it opens. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Touch mode of the content (2 = none: the menu is opened only from code). */
    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    /** Whether the menu is showing. */
    public boolean isMenuShowing() {
        return menuShowing;
    }

    /** Shows the menu. */
    public void showMenu() {
        menuShowing = true;
        updateViews();
    }

    /** Shows the content again (the animate flag is not used). */
    public void showContent(boolean animate) {
        menuShowing = false;
        updateViews();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateViews();
    }

    private void updateViews() {
        if (behind != null) {
            behind.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
        }
        if (above != null) {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            above.setTranslationX(menuShowing ? Math.max(0, width - behindOffset) : 0);
        }
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
