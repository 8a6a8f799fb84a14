/*
 * Shows a list of Coupon objects in cell_coupon rows with a title, an optional comment, a date
 * range and a brand image. Each inflated row gets a CouponViewHolder stored as its tag, so
 * recycled rows skip the view lookups. The brand image URL is fixed for the whole list and loaded
 * through the shared ImageLoader.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.nostra13.universalimageloader.core.ImageLoader;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.model.Coupon;

public final class CouponListAdapter
    extends ArrayAdapter {

    private ArrayList coupons;
    private int layoutResId;
    private String brandImageUrl = null;
    private ImageLoader imageLoader;

    /**
     * Keeps the same list that ArrayAdapter receives; getCount and getView read it directly.
     */
    public CouponListAdapter(final Context context, final int resource, final ArrayList objects, String brandImageUrl) {
        super(context, R.layout.cell_coupon, objects);
        this.coupons = objects;
        this.layoutResId = R.layout.cell_coupon;
        this.brandImageUrl = brandImageUrl;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final int getCount() {
        return this.coupons.size();
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {
        CouponViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService("layout_inflater");
            convertView = inflater.inflate(this.layoutResId, null);

            holder = new CouponViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tvCouponTitle);
            holder.description = (TextView) convertView.findViewById(R.id.tvCouponDesc);
            holder.date = (TextView) convertView.findViewById(R.id.tvCouponDate);
            holder.cutImage = (ImageView) convertView.findViewById(R.id.ivCut);
            holder.brandImage = (ImageView) convertView.findViewById(R.id.ivBrand);

            convertView.setTag(holder);
        }

        // Read back from the tag for both new and recycled rows, so a row always carries the
        // holder set when it was inflated.
        holder = (CouponViewHolder) convertView.getTag();

        Coupon coupon = (Coupon) this.coupons.get(position);
        if (coupon != null) {
            convertView.setFocusable(false);
            //标题
            holder.title.setText(coupon.getCouponTitle());
            try {
                // An empty comment hides the description; a getter exception, such as a null
                // comment making equals throw, also hides it.
                if (coupon.getCouponComment().equals("")) {
                    holder.description.setVisibility(View.GONE);
                } else {
                    holder.description.setVisibility(View.VISIBLE);
                    holder.description.setText(coupon.getCouponComment());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                holder.description.setVisibility(View.GONE);
            }
            //日期
            holder.date.setText(coupon.getCouponBeginDate() + "~" + coupon.getCouponEndDate());
            // Only the last row hides the cut image, using INVISIBLE so its space stays; with 3
            // coupons, position 2 hides it while positions 0 and 1 show it.
            if (this.coupons.size() - 1 == position) {
                holder.cutImage.setVisibility(View.INVISIBLE);
            } else {
                holder.cutImage.setVisibility(View.VISIBLE);
            }
            // The same URL is loaded into every row, and a null URL skips the call.
            if (brandImageUrl != null) {
                imageLoader.displayImage(brandImageUrl, holder.brandImage);
            }

        }
        return convertView;
    }
}
