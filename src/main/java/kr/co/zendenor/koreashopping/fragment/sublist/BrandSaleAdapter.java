/*
 * Binds each SearchResult to a row. A row shows a brand image, a bookmark heart, a horizontal
 * strip of product thumbnails with day tags, and three count labels that hide when zero. Rows are
 * recycled through an OutletViewHolder stored as the view tag. Each bind clears the strip and
 * rebuilds it from the item's bookings, and creates new click and touch listeners that hold the
 * adapter, the holder or the data.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.model.Booking;
import kr.co.zendenor.koreashopping.model.SearchResult;

/**
 * Extends ArrayAdapter but reads items from its own items field in getCount and getView.
 */
public final class BrandSaleAdapter extends ArrayAdapter {
    /**
     * The same list object the fragment passes in, so pages appended there appear after
     * notifyDataSetChanged.
     */
    private ArrayList items;
    Context context;
    private int layoutId;
    boolean ready = false;
    boolean loaded = false;
    String tabType = "F";
    private ImageLoader imageLoader;

    /**
     * Read again from AppState on every getView, so a bookmark change shows up the next time a row
     * is bound.
     */
    private String[] favoriteIds;

    public BrandSaleAdapter(Context context, int layoutResourceId,
                            ArrayList items, String tabType, boolean loadedFlag) {
        super(context, R.layout.cell_main_brand_sale_big, items);
        this.items = items;
        layoutId = R.layout.cell_main_brand_sale_big;
        this.context = context;

        this.imageLoader = ImageLoader.getInstance();
        this.tabType = tabType;
        loaded = loadedFlag;
    }

    @Override
    public int getCount() {
        // The count comes from items, so rows appended by LoadMoreTask are counted.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        OutletViewHolder holder = null;
        // Views are looked up only when a row is first inflated; a recycled row reuses the holder
        // stored in its tag.
        if (row == null) {
            LayoutInflater inflater = ((LayoutInflater) getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE));
            row = inflater.inflate(layoutId, null);
            holder = new OutletViewHolder();
            holder.root = row.findViewById(R.id.vCell);
            holder.titleView = (TextView) row.findViewById(R.id.tvSaleCount);
            holder.subtitleView = (TextView) row.findViewById(R.id.tvProductCount);
            holder.countView = (TextView) row.findViewById(R.id.tvCouponCount);
            holder.iconView = (ImageView) row.findViewById(R.id.ivBrand);
            holder.arrowView = (ImageView) row.findViewById(R.id.btBookmark);
            holder.scrollView = (HorizontalScrollView) row.findViewById(R.id.hScroll);
            holder.pageListLayout = (LinearLayout) row.findViewById(R.id.llSaleContainer);
            holder.spacerView = row.findViewById(R.id.vGray);

            holder.tabLayout = (LinearLayout) row.findViewById(R.id.llSaleTxt);
            holder.pageLayout = (LinearLayout) row.findViewById(R.id.llProductTxt);
            holder.indicatorLayout = (LinearLayout) row.findViewById(R.id.llCouponTxt);

            row.setTag(holder);
        }
        holder = (OutletViewHolder) row.getTag();
        // A null entry skips all binding, so a recycled row keeps whatever it showed before.
        final SearchResult data = (SearchResult) items.get(position);

        if (data != null) {
            row.setFocusable(false);
            holder.arrowView.setFocusable(false);
            holder.spacerView.setVisibility(View.VISIBLE);
            // A recycled row starts with its strip scrolled back to the left, and the spacer
            // visible to match.
            holder.scrollView.setScrollX(0);

            holder.scrollView.setOnTouchListener(new CellTouchListener(this, holder));

            favoriteIds = AppState.getBookmarkIds(context);
            if (favoriteIds != null) {
                // Ends true only if some id matches the item's index, because each non-matching id
                // sets false and a match breaks out. For example, with ids {"3","7"} and index 7:
                // the first id sets false, then the second sets true and the loop stops.
                for (int i = 0; i < favoriteIds.length; i++) {
                    if (Integer.toString(data.getIndex()).equals(favoriteIds[i])) {
                        holder.expanded = true;
                        break;
                    }
                    holder.expanded = false;
                }
            } else {
                holder.expanded = false;
            }

            if (holder.expanded) {
                holder.arrowView.setImageResource(R.drawable.btn_heart_on);
            } else { // off
                holder.arrowView.setImageResource(R.drawable.btn_heart_off);
            }
            holder.root.setOnClickListener(new BrandOpenListener(this, data));
            imageLoader.displayImage(data.getToken(), holder.iconView);

            holder.scrollView.setFocusable(false);
            // A recycled row still holds the previous item's thumbnails, so they are removed
            // before this item's cells are added.
            holder.pageListLayout.removeAllViews();

            for (int j = 0; j < data.getItems().size(); j++) {

                RelativeLayout cell = (RelativeLayout) ((LayoutInflater) getContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.cell_main_product, null);

                ImageView productView = (ImageView) cell.findViewById(R.id.ivProduct);
                ImageView dayLabel = (ImageView) cell.findViewById(R.id.ivDayLable);

                // Each thumbnail's id is its position j in the strip.
                productView.setId(j);
                productView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageLoader.displayImage(((Booking) data.getItems().get(j)).getAddress(), productView);

                // getCity values "new", "today" and "tomorrow" pick tag images 02, 03 and 04; any
                // other value hides the tag.
                if (((Booking) data.getItems().get(j)).getCity().equals("new")) {

                    dayLabel.setVisibility(View.VISIBLE);
                    dayLabel.setImageResource(R.drawable.tag_02);

                } else if (((Booking) data.getItems().get(j)).getCity().equals("today")) {

                    dayLabel.setVisibility(View.VISIBLE);
                    dayLabel.setImageResource(R.drawable.tag_03);

                } else if (((Booking) data.getItems().get(j)).getCity().equals("tomorrow")) {

                    dayLabel.setVisibility(View.VISIBLE);
                    dayLabel.setImageResource(R.drawable.tag_04);

                } else {

                    dayLabel.setVisibility(View.GONE);
                }

                productView.setOnClickListener(new SaleOpenListener(this, data));

                // A new overlay view is made for every thumbnail and handed to
                // SaleDragTouchListener together with the cell.
                ImageView overlayView = new ImageView(context);
                overlayView.setLayoutParams(
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT));
                overlayView.setImageResource(R.drawable.thumbnail_over);
                productView.setOnTouchListener(
                        new SaleDragTouchListener(this, cell, overlayView, data));

                holder.pageListLayout.addView(cell);
            }

            int count = data.getCount();
            // A value of 0 hides the whole label container, not just the number.
            if (count != 0) {
                holder.tabLayout.setVisibility(View.VISIBLE);
                holder.titleView.setText(Integer.toString(count));
            } else {
                holder.tabLayout.setVisibility(View.GONE);
            }

            int size = data.getSize();
            if (size != 0) {
                holder.pageLayout.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(Integer.toString(size));
            } else {
                holder.pageLayout.setVisibility(View.GONE);
            }

            int total = data.getTotal();
            if (total != 0) {
                holder.indicatorLayout.setVisibility(View.VISIBLE);
                holder.countView.setText(Integer.toString(total));
            } else {
                holder.indicatorLayout.setVisibility(View.GONE);
            }

            // The bookmark listener gets the holder so it can change the heart icon on this row.
            holder.arrowView.setOnClickListener(new BookmarkClickListener(this, holder, data));

        }
        return row;
    }
}
