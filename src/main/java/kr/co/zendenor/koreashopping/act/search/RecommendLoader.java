/*
 * Fetches the recommended word list off the main thread and hands the outcome to the activity's
 * handler. A null fetch sends message 0; otherwise message 1 carries the list, which the handler
 * puts into the recommend list.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class RecommendLoader
	implements Runnable
{
	 private SearchAt searchActivity;

    RecommendLoader(SearchAt searchAt)
    {
        searchActivity = searchAt;
    }

    public final void run()
    {
        ArrayList arraylist = KoreaShoppingApi.getRecommendWordList();
        if(arraylist == null)
        {
            searchActivity.handler.sendEmptyMessage(0);
            return;
        } else
        {
            searchActivity.handler.sendMessage(Message.obtain(searchActivity.handler, 1, arraylist));
            return;
        }
    }

}
