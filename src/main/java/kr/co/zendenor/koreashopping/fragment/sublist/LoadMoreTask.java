/*
 * Appends the next page of ten items from the fragment's full list to the list bound to the
 * adapter. It builds the page after a one-second pause in the background, then adds it to that
 * list and tells the adapter on the main thread. Both the finished path and the cancelled path
 * end by calling listView.onLoadMoreComplete().
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.os.AsyncTask;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.model.Address;
import kr.co.zendenor.koreashopping.model.SearchResult;

/**
 * 다음 페이지를 로딩합니다.
 */
final class LoadMoreTask extends AsyncTask<Void, Void, Void> {
    private SubListFragment fragment;
    // The next page, built in doInBackground and added to shownItems, the list the adapter shows,
    // in onPostExecute.
    private ArrayList page = new ArrayList();
    private ArrayList shownItems;

    /*package*/ LoadMoreTask(SubListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (!isCancelled()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // ignore
            }

            // pageNumber is raised before the limit is computed. For example, going from 1 to 2
            // gives limit 20, so indexes 10 to 19 are copied.
            fragment.pageNumber++;

            int limit = 10 * fragment.pageNumber;

            if (fragment.tabType.equals("outlet")) {
                shownItems = fragment.outletItems;
                // When fewer than limit items exist, the copy stops at the end of the list. When
                // limit - 10 is already at or past the end, nothing is copied.
                if (limit > fragment.allOutletItems.size()) {
                    for (int i = limit - 10;
                         i < fragment.allOutletItems.size(); i++) {
                        page.add((Address) fragment.allOutletItems.get(i));
                    }
                } else {
                    for (int i = limit - 10; i < limit; i++) {
                        page.add((Address) fragment.allOutletItems.get(i));
                    }
                }

            } else {
                shownItems = fragment.brandSaleItems;

                // Pages come from filteredBrandItems, the bookmark-first order that
                // filterBrandSale built.
                if (limit > fragment.filteredBrandItems.size()) {
                    for (int i = limit - 10;
                         i < fragment.filteredBrandItems.size(); i++) {
                        page.add((SearchResult) fragment.filteredBrandItems.get(i));
                    }
                } else {
                    for (int i = limit - 10; i < limit; i++) {
                        page.add((SearchResult) fragment.filteredBrandItems.get(i));
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onCancelled() {
        // Called on cancellation too, so the list view is notified either way.
        fragment.listView.onLoadMoreComplete();
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, so the page is added and the adapter is notified
        // here and not in doInBackground.
        shownItems.addAll(page);
        if (fragment.tabType.equals("outlet")) {
            fragment.outletAdapter.notifyDataSetChanged();
        } else {
            fragment.brandSaleAdapter.notifyDataSetChanged();
        }
        fragment.listView.onLoadMoreComplete();
        super.onPostExecute(result);
    }
}
