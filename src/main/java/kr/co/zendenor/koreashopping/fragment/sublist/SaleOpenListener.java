/*
 * Opens the sale detail screen for one sale inside a brand item. The clicked view's id picks the
 * sale from the brand's item list, and the sale is counted through the API. Its memo URL gets a
 * favorite flag and is passed on with the sale and brand ids and a bracketed title.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;
import android.view.View;

import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class SaleOpenListener implements View.OnClickListener {

    private BrandSaleAdapter owner;

    private final SearchResult brandItem;

    SaleOpenListener(BrandSaleAdapter owner, SearchResult brandItem) {
        this.owner = owner;
        this.brandItem = brandItem;
    }

    @Override
    public final void onClick(final View v) {
        // The view id is used as an index into getItems(), so each sale view must carry its list
        // position as its id; an id outside the list throws here.
        KoreaShoppingApi.countUpSale(brandItem.getItems().get(v.getId()).getType());
        String url = brandItem.getItems().get(v.getId()).getMemo();

        if (AppState.containsBookmarkId(owner.context, brandItem.getIndex())) {
            url = url + "&is_favorite=Y";
        } else {
            url = url + "&is_favorite=N";
        }

        
        final String outletName = "[" + brandItem.getNote() + "] " + brandItem.getItems().get(v.getId()).getName();


        Intent intent = new Intent(owner.context, SaleDetailAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("sale_seq", brandItem.getItems().get(v.getId()).getType());
        intent.putExtra("brand_seq", brandItem.getIndex());
        intent.putExtra("sale_title", outletName);
        intent.putExtra("web_url", url);
        owner.context.startActivity(intent);

    }


}
