/*
 * Backs the bookmark manager's brand grid. Each cell shows a brand logo and a heart button whose
 * state comes from the stored bookmark ids; tapping the cell opens the brand page through
 * BrandClickListener, and tapping the heart toggles the bookmark through BookmarkToggleListener.
 * Views are cached in a BrandViewHolder kept as the row tag, and the list passed in is read live,
 * so items appended to it appear after notifyDataSetChanged.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.model.SearchResult;

public final class BrandAdapter extends BaseAdapter {
    /**
     * Read again from AppState on each bind of a non-null item, so the row reflects the bookmarks
     * stored at that moment.
     */
    private String[] bookmarkIds;
    private ArrayList brands;
    Context context = null;
    private ImageLoader imageLoader;
    /**
     * Sent with the refresh broadcasts; the constructor always overwrites this default.
     */
    String tabType = "F";

    public BrandAdapter(Context context, ArrayList brands, String type) {
        this.context = context;
        this.brands = brands;
        this.tabType = type;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final int getCount() {
        return this.brands.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.brands.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.cell_gv_brand_manager, null);
            BrandViewHolder holder = new BrandViewHolder();
            holder.logoView = (ImageView) convertView.findViewById(R.id.ivBrandLogo);
            holder.bookmarkButton = (Button) convertView.findViewById(R.id.btBrandBookmark);
            holder.cellLayout = (RelativeLayout) convertView.findViewById(R.id.rlCell);
            convertView.setTag(holder);
        }
        BrandViewHolder rowHolder = (BrandViewHolder) convertView.getTag();
        SearchResult info = (SearchResult) this.brands.get(position);
        BrandClickListener clickListener = new BrandClickListener(this, info);
        // Both listeners are rebuilt on every bind and, for a non-null item, attached in place of
        // the ones left by the row's previous item.
        BookmarkToggleListener toggleListener = new BookmarkToggleListener(this, info, rowHolder);
        // A null item is returned without binding or listeners.
        if (info != null) {
            convertView.setFocusable(false);
            // getToken supplies the logo image URI.
            this.imageLoader.displayImage(info.getToken(), rowHolder.logoView);
            if (info != null) {
                this.bookmarkIds = AppState.getBookmarkIds(this.context);
                rowHolder.selected = false;
                if (this.bookmarkIds != null) {
                    // A linear scan compares the index as a string: index 42 matches "42" and sets
                    // selected, while no match leaves it false.
                    for (int i = 0; i < this.bookmarkIds.length; i++) {
                        if (Integer.toString(info.getIndex()).equals(this.bookmarkIds[i])) {
                            rowHolder.selected = true;
                            break;
                        } else {
                            rowHolder.selected = false;
                        }
                    }
                }
            } else {
                rowHolder.selected = false;
            }
            if (rowHolder.selected) {
                rowHolder.bookmarkButton.setBackgroundResource(R.drawable.btn_heart_setting_press);
            } else {
                rowHolder.bookmarkButton.setBackgroundResource(R.drawable.btn_heart_setting_normal);
            }
            rowHolder.cellLayout.setOnClickListener(clickListener);
            rowHolder.bookmarkButton.setOnClickListener(toggleListener);
        }
        return convertView;
    }
}
