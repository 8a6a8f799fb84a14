/*
 * Each test starts from a launched app with AppState.brandItems filled, then opens SearchAt
 * directly with the menu's flags and waits for the three recommended words. The input, count text
 * and result grid are kept in fields for the tests. The tests cover the local brand-name filter,
 * which editor actions reach JsonApiKeyWordSearchList, and how the count, the grid, the favourite
 * flag and the network error screen respond.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.zendenor.koreashopping.act.search.SearchAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.Language;
import shopserver.StandInShopServer;

/** SearchAt's rules: the brand-name filter, the result count, the favourite flag, failed searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
    private SearchAt search;
    private EditText input;
    private TextView count;
    private GridView results;

    /** After a launch (which loads the brand names), the screen as the menu opens it. */
    @Before
    public void openSearch() throws Exception {
        Host.reset();
        Host.launch();
        assertTrue(Host.runUntil(() -> !AppState.brandItems.isEmpty()));
        // FLAG_ACTIVITY_CLEAR_TOP is set as it is when the menu opens this screen.
        search = (SearchAt) Host.open(new Intent(Host.app(), SearchAt.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        ListView recommend = search.findViewById(R.id.lvRecommend);
        assertTrue(Host.runUntil(() -> recommend.getCount() == 3));
        input = search.findViewById(R.id.etSearch);
        count = search.findViewById(R.id.tvSearchCount);
        results = search.findViewById(R.id.gvResult);
    }

    @Test
    public void typingFiltersTheBrandNamesUpperCased() {
        ListView keywords = search.findViewById(R.id.lvSearch);
        input.setText("pe");
        // "pe" matches NORTH PEAK and PEARL SKIN, so a match can be anywhere in the name, case is
        // ignored and names are shown upper-cased.
        assertEquals(Arrays.asList("NORTH PEAK", "PEARL SKIN"), items(keywords));
        assertEquals(View.VISIBLE, keywords.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.lvRecommend).getVisibility());
        input.setText("xyz");
        // Text with no match leaves the keyword list shown but empty.
        assertEquals(0, keywords.getCount());
        // A lone space counts as empty: the keyword list hides and the recommended words return.
        input.setText(" ");
        assertEquals(View.GONE, keywords.getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.lvRecommend).getVisibility());
    }

    @Test
    public void searchShowsTheResultCountOrNone() {
        input.setText("sale");
        search.findViewById(R.id.btSearch).performClick();
        // The count reads "N results", here with 4 for "sale".
        assertTrue(Host.runUntil(() -> count.getText().toString().equals("4 results")));
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(4, results.getCount());
        // Running a search also hides the keyword list.
        assertEquals(View.GONE, search.findViewById(R.id.lvSearch).getVisibility());

        // Go, next and done search; the keyboard's search action does not.
        StandInShopServer.clearReceived();
        input.setText("nothing like it");
        // IME_ACTION_SEARCH must send nothing, which is checked after 300 ms.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.run(300);
        assertTrue(StandInShopServer.received("JsonApiKeyWordSearchList").isEmpty());
        for (int action : new int[] {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE}) {
            // The count is blanked first, so each action must write "0 results" again for the wait
            // to finish.
            count.setText("");
            input.onEditorAction(action);
            assertTrue(Host.runUntil(() -> count.getText().toString().equals("0 results")));
            assertEquals(View.GONE, results.getVisibility());
        }
        // There are exactly three requests, one for each of GO, NEXT and DONE.
        assertEquals(3, StandInShopServer.received("JsonApiKeyWordSearchList").size());
    }

    @Test
    public void aResultCarriesItsBrandsFavouriteFlag() {
        // Brand 7 is bookmarked before searching, so of the two "shoes" results only brand 7's
        // result is a favourite.
        AppState.addBookmark(search, "7");
        input.setText("shoes");
        search.findViewById(R.id.btSearch).performClick();
        assertTrue(Host.runUntil(() -> results.getCount() == 2));
        for (int i = 0; i < 2; i++) {
            results.performItemClick(null, i, i);
            Intent sale = Host.nextStarted();
            boolean favourite = sale.getIntExtra("brand_seq", 0) == 7;
            // A favourite result's web_url ends with &is_favorite=Y, and any other result's ends
            // with &is_favorite=N.
            assertTrue(sale.getStringExtra("web_url").endsWith(favourite ? "&is_favorite=Y" : "&is_favorite=N"));
        }
    }

    @Test
    public void aFailedSearchShowsNoResultsOrTheNetworkError() {
        Language.current = 9; // the server refuses the search
        input.setText("sale");
        search.findViewById(R.id.btSearch).performClick();
        assertTrue(Host.runUntil(() -> count.getText().toString().equals("0 results")));
        // A refused search shows "0 results" and starts no screen.
        assertNull(Host.nextStarted());

        // Without a network the same search starts NetworkErrorAt with type 1 instead.
        Host.network(false);
        search.findViewById(R.id.btSearch).performClick();
        Intent error = Host.started();
        assertEquals(NetworkErrorAt.class.getName(), error.getComponent().getClassName());
        assertEquals(1, error.getIntExtra("type", 0));
    }

    private static List<Object> items(ListView list) {
        // Copies the adapter's items in list order so they can be compared as one list.
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(list.getItemAtPosition(i));
        }
        return out;
    }
}
