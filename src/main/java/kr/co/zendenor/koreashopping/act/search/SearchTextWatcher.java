/*
 * Reacts to every edit of the search box. It hides old results, copies the text into query and
 * refilters the brand labels. It then shows the keyword list for non-blank text or the recommend
 * list for blank text.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher
	implements TextWatcher 
{
	private SearchAt searchActivity;
	
	SearchTextWatcher(SearchAt searchAt)
	{ 
		searchActivity = searchAt;
    }
	
	public final void afterTextChanged(Editable editable)
    {
        searchActivity.resultLayout.setVisibility(View.GONE);
        searchActivity.query = searchActivity.searchInput.getText().toString();
        searchActivity.filterKeywords();
        // Whitespace-only text counts as blank, so "  " shows the recommendations.
        if(searchActivity.query.trim().length() > 0)
        {
            searchActivity.keywordList.setVisibility(View.VISIBLE);
            searchActivity.recommendList.setVisibility(View.GONE);
            return;
        } else
        {
            searchActivity.recommendList.setVisibility(View.VISIBLE);
            searchActivity.keywordList.setVisibility(View.GONE);
        }
    }

    /**
     * Only the after-change hook does any work.
     */
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    { }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    { }
    
}
