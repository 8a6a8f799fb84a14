/*
 * Holds the views of one coupon row so CouponListAdapter can find them once at inflation and reuse
 * them through the row's tag.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CouponViewHolder {

    public ImageView brandImage;
    public TextView title;
    public LinearLayout infoLayout;
    public TextView date;
    public TextView description;
    public LinearLayout useLayout;
    public TextView statusText;
    public ImageView statusImage;
    public ImageView cutImage;
    public LinearLayout footerLayout;
    public ImageView qrImage;
}
