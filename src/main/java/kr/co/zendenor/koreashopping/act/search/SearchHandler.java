/*
 * Applies the outcomes of the background loaders on the main thread. Each message code leads to
 * one of three results: opening the network error screen, refilling the recommended words, or
 * refilling the sale results and showing them. Lists are cleared and refilled in place because the
 * adapters hold them.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.NetworkErrorAt;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;

final class SearchHandler  extends Handler
{

	private SearchAt searchActivity;

    SearchHandler(SearchAt searchAt)
    {
        searchActivity = searchAt;
    }

    public final void handleMessage(Message msg)
    {
        // 0: recommend load failed, 1: recommend words, 3: search results, 30: search failed
        switch (msg.what)
        {
        case 0: 
        	// A failed recommend load always opens the error screen, without a network check.
        	Intent errorIntent = new Intent(searchActivity, NetworkErrorAt.class);
            errorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            errorIntent.putExtra("type", 1);
            searchActivity.startActivity(errorIntent);
            break;
        case 1: 
            ArrayList words = (ArrayList)msg.obj;
            if(words != null)
            {
                searchActivity.recommendWords.clear();
                searchActivity.recommendWords.addAll(words);
                searchActivity.recommendAdapter.notifyDataSetChanged();
            }
        	break;
        case 3: 
        	ArrayList results = (ArrayList)msg.obj;
            searchActivity.saleResults.clear();
            searchActivity.saleResults.addAll(results);
            searchActivity.showResults();
        	break;
        // A failed search while the network is up is shown as an empty result with a count of
        // zero; the error screen opens only when there is no network.
        case 30: 
            if(CommonUtil.isNetworkAvailable(searchActivity))
            {
	            searchActivity.saleResults.clear();
	            searchActivity.showResults();
            }
            else
            {
                Intent intent = new Intent(searchActivity, NetworkErrorAt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("type", 1);
                searchActivity.startActivity(intent);
            }
        	break;		    	
        
        }
        // Runs after every message, including codes no case handles, so the indicator shown before
        // a background job is closed by that job's reply.
        AppUtil.dismissLoading();
    }

	
}
