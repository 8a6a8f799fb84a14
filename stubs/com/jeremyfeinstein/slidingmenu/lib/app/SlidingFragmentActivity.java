/*
 * Stand-in for the SlidingMenu library's fragment activity base (the real library is not served by
 * any registry). It owns one SlidingMenu and installs it as the window content: setBehindContentView
 * inflates the menu layout behind, setContentView gives the content above, so the ids of both
 * layouts are found.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
    private SlidingMenu slidingMenu;
    private View behindView;

    /** The activity's sliding menu, created on first use. */
    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    /** Inflates the menu layout as the view behind the content. */
    public void setBehindContentView(int layoutResId) {
        behindView = getLayoutInflater().inflate(layoutResId, null);
        getSlidingMenu().setMenu(behindView);
        install();
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(getLayoutInflater().inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        getSlidingMenu().setContent(view);
        install();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        view.setLayoutParams(params);
        setContentView(view);
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        if (view == null && behindView != null) {
            view = behindView.findViewById(id);
        }
        return view;
    }

    private void install() {
        if (slidingMenu.getParent() == null) {
            super.setContentView(slidingMenu);
        }
    }
}
