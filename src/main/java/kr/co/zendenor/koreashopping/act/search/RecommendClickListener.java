/*
 * Starts a search for a tapped recommended word. The row position indexes recommendWords, the list
 * the recommend adapter shows, and that Note's text becomes both the query and the input text
 * before the background search starts.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.view.View;
import android.widget.AdapterView;

import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.model.Note;

final class RecommendClickListener  implements AdapterView.OnItemClickListener
{
    private SearchAt searchActivity;

    RecommendClickListener(SearchAt searchAt)
    { 
    	searchActivity = searchAt;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        searchActivity.query = ((Note)searchActivity.recommendWords.get(i)).getText();
        searchActivity.searchInput.setText(searchActivity.query);
        searchActivity.search();
        AppUtil.hideKeyboard(searchActivity, searchActivity.searchInput);
    }

}
