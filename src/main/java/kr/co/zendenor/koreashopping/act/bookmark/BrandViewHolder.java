/*
 * Caches one brand cell's views and its bookmark state, which BrandAdapter sets and
 * BookmarkToggleListener flips.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class BrandViewHolder {
    public RelativeLayout cellLayout;
    public Button bookmarkButton;
    public ImageView logoView;
    public boolean selected = false;
}
