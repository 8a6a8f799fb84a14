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

    public final void handleMessage(Message message)
    {
        // 0: recommend load failed, 1: recommend words, 3: search results, 30: search failed
        switch (message.what)
        {
        case 0: 
        	Intent intent1 = new Intent(searchActivity, NetworkErrorAt.class);
            intent1.setFlags(0x4000000);
            intent1.putExtra("type", 1);
            searchActivity.startActivity(intent1);
            break;
        case 1: 
            ArrayList arraylist = (ArrayList)message.obj;
            if(arraylist != null)
            {
                searchActivity.recommendWords.clear();
                searchActivity.recommendWords.addAll(arraylist);
                searchActivity.recommendAdapter.notifyDataSetChanged();
            }
        	break;
        case 3: 
        	ArrayList arraylist1 = (ArrayList)message.obj;
            searchActivity.saleResults.clear();
            searchActivity.saleResults.addAll(arraylist1);
            searchActivity.showResults();
        	break;
        case 30: 
            if(CommonUtil.isNetworkAvailable(searchActivity))
            {
	            searchActivity.saleResults.clear();
	            searchActivity.showResults();
            }
            else
            {
                Intent intent = new Intent(searchActivity, NetworkErrorAt.class);
                intent.setFlags(0x4000000);
                intent.putExtra("type", 1);
                searchActivity.startActivity(intent);
            }
        	break;		    	
        
        }
        AppUtil.dismissLoading();
    }

	
}
