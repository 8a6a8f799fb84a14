/*
 * Turns a tap on a suggested keyword into a search for that keyword. The row position indexes
 * matchedKeywords, the same list the keyword adapter shows, so each row maps directly to its
 * entry.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.view.View;
import android.widget.AdapterView;

import kr.co.zendenor.koreashopping.api.AppUtil;

final class KeywordClickListener  implements AdapterView.OnItemClickListener
{
	private SearchAt searchActivity;

    KeywordClickListener(SearchAt searchAt) {
        searchActivity = searchAt;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        searchActivity.query = (String)searchActivity.matchedKeywords.get(i);
        // Setting the text runs the text watcher first, which hides old results; the search
        // started next fills them in later.
        searchActivity.searchInput.setText(searchActivity.query);
        searchActivity.search();
        AppUtil.hideKeyboard(searchActivity, searchActivity.searchInput);
    }

}
