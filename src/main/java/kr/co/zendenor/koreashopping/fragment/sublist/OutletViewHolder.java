/*
 * A plain holder of the views for one outlet list row, with a flag that tracks whether the row is
 * expanded.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class OutletViewHolder {
    public TextView titleView;
    public TextView countView;
    
    public LinearLayout tabLayout;
    public LinearLayout pageLayout;
    public LinearLayout indicatorLayout;
    
    public LinearLayout pageListLayout;
    public HorizontalScrollView scrollView;
    
    public TextView nameView;
    public ImageView iconView;
    
    public ImageView thumbView;
    public TextView subtitleView;
    public ImageView arrowView;
    
    public TextView priceView;
    
    public View spacerView;
    
    /**
     * The constructor sets this to false, so every new holder starts with it cleared.
     */
    public boolean expanded;
    
    public View root;
    
    public OutletViewHolder() {
        expanded = false;
    }
}
