/*
 * Click listener bound to one brand row that opens the brand screen for that item, passing the
 * item's index as brandSeq and the adapter's current tabType.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;
import android.view.View;

import kr.co.zendenor.koreashopping.act.brand.BrandAt;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class BrandOpenListener implements View.OnClickListener {

    private BrandSaleAdapter owner;

    private final SearchResult brandItem;

    BrandOpenListener(BrandSaleAdapter owner, SearchResult brandItem) {
        this.owner = owner;
        this.brandItem = brandItem;
    }

    @Override
    public final void onClick(final View v) {
        Intent intent = new Intent(owner.context, BrandAt.class);
        // CLEAR_TOP reuses a brand screen already in the task and drops the activities above it,
        // rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("brandSeq", brandItem.getIndex());
        intent.putExtra("tabType", owner.tabType);
        owner.context.startActivity(intent);
    }

}
