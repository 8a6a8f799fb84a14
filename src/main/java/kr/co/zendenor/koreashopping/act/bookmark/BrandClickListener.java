/*
 * Opens the brand page for a tapped grid cell and passes the brand's integer index as brandSeq;
 * CLEAR_TOP brings an existing brand page forward rather than stacking another one.
 */
package kr.co.zendenor.koreashopping.act.bookmark;

import android.content.Intent;
import android.view.View;

import kr.co.zendenor.koreashopping.act.brand.BrandAt;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BrandClickListener implements View.OnClickListener {
    private final SearchResult brand;
    private BrandAdapter adapter;

    BrandClickListener(BrandAdapter brandAdapter, SearchResult info) {
        this.adapter = brandAdapter;
        this.brand = info;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.adapter.context, BrandAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("brandSeq", this.brand.getIndex());
        this.adapter.context.startActivity(intent);
    }
}
