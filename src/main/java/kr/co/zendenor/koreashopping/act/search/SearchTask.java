/*
 * Runs the server search for the activity's query off the main thread. It posts message 3 with the
 * sale list, or message 30 when the search yields null.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.os.Message;

import java.net.URLEncoder;
import java.util.ArrayList;

import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

final class SearchTask implements Runnable
{

	private SearchAt searchActivity;

    SearchTask(SearchAt searchAt)
    {
        searchActivity = searchAt;
    }

    public final void run()
    {
        try
        {
            // The query is URL-encoded as UTF-8, so "a b" is sent as "a+b".
            ArrayList arraylist = KoreaShoppingApi.searchSales(URLEncoder.encode(searchActivity.query, "UTF-8"));
            if(arraylist == null)
            {
                searchActivity.handler.sendEmptyMessage(30);
            } else
            {
                searchActivity.handler.sendMessage(Message.obtain(searchActivity.handler, 3, arraylist));
            }
        } catch(Exception exception)
        {
            // Any exception in the encoded attempt, including one thrown by searchSales itself,
            // leads to a second call.
            exception.printStackTrace();
            // Retry with the unencoded query
            ArrayList results = KoreaShoppingApi.searchSales(searchActivity.query);
            if(results == null)
            {
                searchActivity.handler.sendEmptyMessage(30);
            } else
            {
                searchActivity.handler.sendMessage(Message.obtain(searchActivity.handler, 3, results));
            }
        }
    }
}
