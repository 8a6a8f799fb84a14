/*
 * Binds Coupon objects to the rows of a coupon ListView in one of two modes chosen by the
 * constructor. The default mode shows saved coupons with their stored image, dims some rows and
 * offers a delete button wired to DeleteClickListener. The section mode uses
 * cell_mycoupon_section, loads brand images from their URLs, hides the delete button and turns the
 * first row into a section header or an empty-state notice. items and context are package-visible
 * because the delete listener and its confirm callback read them.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.act.brand.CouponViewHolder;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import kr.co.zendenor.koreashopping.model.Coupon;

public final class MyCouponAdapter extends ArrayAdapter {
	/**
	 * true for the first constructor, false for the section constructor; it selects every
	 * mode-dependent branch in getView.
	 */
	private boolean useLocalImages = true;

	ArrayList items;
	private int layoutRes;
	Context context;

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	/**
	 * Uses the given layout and the local coupon images.
	 */
	public MyCouponAdapter(Context context, int resource, ArrayList objects) {
		super(context, resource, objects);
		items = objects;
		layoutRes = resource;
		this.context = context;

		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	/**
	 * Uses the section layout and loads the brand images by URL.
	 */
	public MyCouponAdapter(Context context, int resource, ArrayList objects, boolean flag) {
		// The resource argument is ignored here; the section layout is always used.
		super(context, R.layout.cell_mycoupon_section, objects);
		items = objects;
		layoutRes = R.layout.cell_mycoupon_section;
		this.context = context;

		useLocalImages = false;

		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		View row = view;
		int itemPosition = position;
		CouponViewHolder holder = null;

		if (row == null) {// if view is not inflated, inflate
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent; the holder caches the child views so recycled rows skip
			// findViewById.
			row = inflater.inflate(layoutRes, null);

			holder = new CouponViewHolder();
			holder.brandImage = (ImageView) row.findViewById(R.id.ivBrand);
			holder.qrImage = (ImageView) row.findViewById(R.id.ivCouponDelete);
			holder.title = (TextView) row.findViewById(R.id.tvCouponTitle);
			holder.description = (TextView) row.findViewById(R.id.tvCouponDesc);
			holder.date = (TextView) row.findViewById(R.id.tvCouponDate);
			holder.cutImage = (ImageView) row.findViewById(R.id.ivCut);
			holder.useLayout = (LinearLayout) row.findViewById(R.id.llMyCoupon);
			holder.statusText = (TextView) row.findViewById(R.id.tvSection);
			holder.statusImage = (ImageView) row.findViewById(R.id.ivOpen);
			holder.footerLayout = (LinearLayout) row.findViewById(R.id.llCell);
			holder.infoLayout = (LinearLayout) row.findViewById(R.id.llNoneMyCoupon);

			row.setTag(holder);
		} else {
			holder = (CouponViewHolder) row.getTag();
		}

		Coupon data = (Coupon) items.get(itemPosition);

		if (data != null) {
			row.setFocusable(false);

			// Rows are recycled, so section mode resets the header, footer and notice visibility
			// before the first-row cases set them again.
			if (!useLocalImages) {
				holder.useLayout.setVisibility(View.GONE);
				holder.footerLayout.setVisibility(View.VISIBLE);
				holder.infoLayout.setVisibility(View.GONE);
			}

			if (!useLocalImages && itemPosition == 0) {
				holder.useLayout.setVisibility(View.VISIBLE);

				holder.statusText.setText(context.getString(R.string.txt_coupon_brand));
				holder.statusImage.setVisibility(View.GONE);
			}

			// A first item with a null title, such as the blank Coupon MyCouponHandler stores when
			// loading returns nothing, shows the notice layout instead of the coupon body.
			if (!useLocalImages && itemPosition == 0 && data.getCouponTitle() == null) {
				holder.useLayout.setVisibility(View.VISIBLE);
				holder.statusText.setText(context.getString(R.string.txt_coupon_brand));
				holder.statusImage.setVisibility(View.GONE);
				holder.footerLayout.setVisibility(View.GONE);
				holder.infoLayout.setVisibility(View.VISIBLE);
			}

			// A coupon is dimmed to 0.3 when its use date is a non-empty string or, failing that,
			// when AppUtil.isPastMonthEnd reports its end date as past; otherwise it is fully
			// opaque.
			if (useLocalImages) {
				if (data.getCouponUseDate() != null) {
					if (data.getCouponUseDate().equals("") == false) {
						holder.footerLayout.setAlpha(0.3f);
					} else {
						if (AppUtil.isPastMonthEnd(data.getCouponEndDate())) {
							holder.footerLayout.setAlpha(0.3f);
						} else {
							holder.footerLayout.setAlpha(1f);
						}
					}
				} else {
					if (AppUtil.isPastMonthEnd(data.getCouponEndDate())) {
						holder.footerLayout.setAlpha(0.3f);
					} else {
						holder.footerLayout.setAlpha(1f);
					}
				}

				holder.brandImage.setImageBitmap(CommonUtil.loadCouponImage(data.getCouponSeq()));
				holder.qrImage.setVisibility(View.VISIBLE);
			} else {
				imageLoader.displayImage(data.getCouponListImgUrl(), holder.brandImage);
				holder.qrImage.setVisibility(View.INVISIBLE);
			}

			holder.title.setText(data.getCouponTitle());
			holder.description.setText(data.getCouponComment());
			holder.date.setText(data.getCouponBeginDate() + "~" + data.getCouponEndDate());

			// Hides the separator under the last row only: with 5 items, position 4.
			if (items.size() - 1 == itemPosition) {
				holder.cutImage.setVisibility(View.INVISIBLE);
			} else {
				holder.cutImage.setVisibility(View.VISIBLE);
			}

			// Set on every bind so a recycled row deletes the coupon at its current position.
			holder.qrImage.setOnClickListener(new DeleteClickListener(this, position));
		}

		return row;
	}
}
