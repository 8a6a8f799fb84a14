/*
 * Touch handler for a sale view that shows a pressed overlay while the finger is down and opens
 * the sale detail screen on release. ACTION_DOWN adds the overlay image to the layout. ACTION_UP
 * counts the sale, builds the same URL, title and extras as the click path, then removes the
 * overlay. ACTION_CANCEL only removes it, and hover actions are just logged.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.model.SearchResult;

final class SaleDragTouchListener implements View.OnTouchListener {

    private BrandSaleAdapter owner;

    private final RelativeLayout layout;
    private final ImageView imageView;
    private final SearchResult brandItem;

    SaleDragTouchListener(BrandSaleAdapter owner, RelativeLayout layout, ImageView imageView, SearchResult brandItem) {
        this.owner = owner;
        this.layout = layout;
        this.imageView = imageView;
        this.brandItem = brandItem;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Any failure in this block is printed and swallowed, after the overlay is removed,
                // so the handler still returns true for the event; a view id outside the item list
                // is one example.
                try {
                    Log.i("touch", "up");
                    KoreaShoppingApi.countUpSale(brandItem.getItems().get(v.getId()).getType());
                    String url = brandItem.getItems().get(v.getId()).getMemo();

                    // The bookmark check sets the flag: a bookmarked brand yields memo +
                    // "&is_favorite=Y", and any other brand yields memo + "&is_favorite=N".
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
                    layout.removeView(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                    layout.removeView(imageView);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                try {
                    Log.i("touch", "down");
                    // addView throws if the image already has a parent, for example after a second
                    // DOWN with no UP between them; the catch absorbs that.
                    layout.addView(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_HOVER_MOVE:
                Log.i("touch", "outside");
                break;
            case MotionEvent.ACTION_HOVER_ENTER:
                Log.i("touch", "mask");
                break;
            case MotionEvent.ACTION_CANCEL:
                try {
                    // A cancelled gesture, such as a parent taking over the scroll, removes the
                    // overlay without opening anything.
                    layout.removeView(imageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                Log.i("touch", "cancel");
                break;
        }
        // Returning true consumes every event, and that is what keeps DOWN, UP and CANCEL arriving
        // at this view.
        return true;
    }


}
