/*
 * Opens the outlet detail screen for the tapped row and passes the record's country field as the
 * web_url extra; CLEAR_TOP brings an existing detail screen forward instead of stacking a new one.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Intent;
import android.view.View;

import kr.co.zendenor.koreashopping.model.Address;

final class OutletClickListener implements View.OnClickListener {
    private final Address outlet;
    private OutletAdapter adapter;

    OutletClickListener(OutletAdapter outletAdapter, Address outlet2) {
        this.adapter = outletAdapter;
        this.outlet = outlet2;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, OutletDetailAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("web_url", this.outlet.getCountry());
        this.adapter.context.startActivity(intent);
    }
}
