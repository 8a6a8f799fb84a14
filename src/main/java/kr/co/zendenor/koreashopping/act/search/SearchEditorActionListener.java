/*
 * Starts a search when the keyboard's action key is used in the search box, copying the box text
 * into the activity's query first.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.view.KeyEvent;
import android.widget.TextView;

import kr.co.zendenor.koreashopping.R;

final class SearchEditorActionListener  implements android.widget.TextView.OnEditorActionListener
{

	private SearchAt searchActivity;
	SearchEditorActionListener(SearchAt searchAt) 
	{
        searchActivity = searchAt;
    }
	
	public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        switch (textview.getId())
        {
	        case R.id.etSearch: 
	            // Next, done and go actions start a search
	            if(i == 5 || i == 6 || i == 2)
	            {
	                searchActivity.query = searchActivity.searchInput.getText().toString();
	                searchActivity.search();
	                // Returning true marks the action as handled; other actions or views return
	                // false, so default handling continues.
	                return true;
	            }
	            break;
            default:
        }
        return false;
    }
}
