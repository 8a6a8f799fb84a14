package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.api.AppState;
import shopserver.StandInShopServer;

/** The search screen opened from the main screen's menu after a launch. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    @Before
    public void reset() {
        Host.reset();
    }

    @Test
    public void searchFromTheMenuOpensAResult() throws Exception {
        Activity main = Host.launchToMain();
        // The typed filter later in the test works from these brand names, so they must be loaded
        // before search opens.
        assertTrue(Host.runUntil(() -> !AppState.brandItems.isEmpty()));
        main.findViewById(R.id.btSearch).performClick();
        Activity search = Host.follow();
        ListView recommend = search.findViewById(R.id.lvRecommend);
        // The server supplies three recommended words.
        assertTrue(Host.runUntil(() -> recommend.getCount() == 3));

        // A recommended word searches the server for it.
        recommend.performItemClick(null, 2, 2);
        TextView count = search.findViewById(R.id.tvSearchCount);
        GridView results = search.findViewById(R.id.gvResult);
        assertTrue(Host.runUntil(() -> count.getText().toString().equals("2 results")));
        // The third recommended word (position 2) is SHOES, sent as key_word, and it returns two
        // results.
        assertEquals("SHOES", Host.firstReceived("JsonApiKeyWordSearchList").get("key_word"));
        assertEquals(2, results.getCount());

        // Typing filters the launch's brand names; a name searches for that brand.
        ((EditText) search.findViewById(R.id.etSearch)).setText("gal");
        ListView keywords = search.findViewById(R.id.lvSearch);
        assertEquals(View.VISIBLE, keywords.getVisibility());
        // The typed "gal" matches GALAXY SHOES, shown in upper case, and clicking it searches that
        // brand with one result.
        assertEquals("GALAXY SHOES", keywords.getItemAtPosition(0));
        keywords.performItemClick(null, 0, 0);
        assertTrue(Host.runUntil(() -> count.getText().toString().equals("1 results")));

        // The result opens its sale, counted up on the server.
        StandInShopServer.clearReceived();
        // Records are cleared before the click, so firstReceived returns this click's count-up and
        // not an earlier request.
        results.performItemClick(null, 0, 0);
        Intent next = Host.nextStarted();
        assertEquals(SaleDetailAt.class.getName(), next.getComponent().getClassName());
        // The single result carries sale_seq 108 and brand_seq 7. The same sale_seq is posted to
        // JsonApiSaleCountUp before SaleDetailAt opens.
        assertEquals(108, next.getIntExtra("sale_seq", 0));
        assertEquals(7, next.getIntExtra("brand_seq", 0));
        assertEquals("108", Host.firstReceived("JsonApiSaleCountUp").get("sale_seq"));
        assertTrue(Host.open(next) instanceof SaleDetailAt);
    }
}
