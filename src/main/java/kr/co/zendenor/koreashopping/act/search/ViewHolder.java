/*
 * Holds a row's label view, so the adapters look it up once per inflated row.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.widget.TextView;

public final class ViewHolder
{
    public TextView titleView;
    public ViewHolder()
    {
    }
}
