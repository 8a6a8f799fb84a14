/*
 * Supplies grid cells for a brand's products: each position maps to a Booking from the list, whose
 * fields fill a cell_gv_brand view with a logo, product image, name, optional date range and
 * optional badge. The list comes either directly or from a SearchResult's items. Only the second
 * constructor keeps the SearchResult, whose token is used as the logo image. Every image goes
 * through the shared ImageLoader instance. Most fields are set in their own try block, so one
 * failing getter leaves the rest of the cell filled.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.model.Booking;
import kr.co.zendenor.koreashopping.model.SearchResult;

public final class BrandProductAdapter
    extends BaseAdapter {

    /**
     * Raw list read by getCount, getItem and getView; getView casts the element at each position
     * to Booking.
     */
    private ArrayList products;
    private Context context = null;
    /**
     * Stays null when built from the plain-list constructor, so getView then falls back to the
     * item's own logo.
     */
    private SearchResult brand;
    private ImageLoader imageLoader = null;


    public BrandProductAdapter(final Context context, final ArrayList objects) {
        super();
        this.context = context;
        this.products = objects;
        this.imageLoader = ImageLoader.getInstance();
    }

    public BrandProductAdapter(final Context context, final SearchResult brand) {
        super();
        this.context = context;
        this.products = brand.getItems();
        this.brand = brand;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final int getCount() {
        return this.products.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.products.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so they do not follow an item if the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; child views are looked up again on every call
        // because no holder is stored.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.cell_gv_brand, null);
        }

        Booking result = (Booking) this.products.get(position);
        if (result != null) {
            ImageView ivProduct = (ImageView) convertView.findViewById(R.id.ivProduct);
            ivProduct.setScaleType(ImageView.ScaleType.FIT_XY);

            ImageView ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            ImageView ivBadge = (ImageView) convertView.findViewById(R.id.ivBadge);
            TextView tvPName = (TextView) convertView.findViewById(R.id.tvPName);
            TextView tvPDate = (TextView) convertView.findViewById(R.id.tvPDate);

            //品牌logo
            try {
                // If brand is null, getToken throws a NullPointerException and the catch shows
                // result.getCode() as the logo instead.
                imageLoader.displayImage(brand.getToken(), ivLogo);
            } catch (Exception ex) {
                ex.printStackTrace();
                try {
                    imageLoader.displayImage(result.getCode(), ivLogo);
                } catch (Exception ex1) {
                    ex1.printStackTrace();
                }
            }
            imageLoader.displayImage(result.getAddress(), ivProduct);
            //标题
            try {
                tvPName.setText(result.getName());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //日期
            try {
                // The date row is hidden only when toFullDate yields null for both dates;
                // otherwise the two converted values are joined with "~".
                if (AppUtil.toFullDate(result.getStartDate()) == null && AppUtil.toFullDate(result.getEndDate()) == null) {
                    tvPDate.setVisibility(View.GONE);
                } else {
                    tvPDate.setVisibility(View.VISIBLE);
                    tvPDate.setText(
                        AppUtil.toFullDate(result.getStartDate()) + "~" + AppUtil.toFullDate(result.getEndDate()));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            //标识
            try {
                // The badge key comes from getCity: "new", "today" and "tomorrow" pick tag_05,
                // tag_06 and tag_07, and anything else hides the badge, which matters because
                // recycled cells keep their previous visibility.
                if (result.getCity().equals("new")) {
                    ivBadge.setVisibility(View.VISIBLE);
                    ivBadge.setImageResource(R.drawable.tag_05);
                } else if (result.getCity().equals("today")) {
                    ivBadge.setVisibility(View.VISIBLE);
                    ivBadge.setImageResource(R.drawable.tag_06);
                } else if (result.getCity().equals("tomorrow")) {
                    ivBadge.setVisibility(View.VISIBLE);
                    ivBadge.setImageResource(R.drawable.tag_07);
                } else {
                    ivBadge.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return convertView;
    }

}
