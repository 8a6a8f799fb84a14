/*
 * Drives the bookmark manager end to end under Robolectric. A brand is bookmarked before launch,
 * and the main screen's bookmark button opens the manager. The test then checks the grid's order
 * and marks, what a heart tap stores and broadcasts, and the beauty tab's request and brand link.
 * Host.reset runs before the test so earlier state does not carry over.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.zendenor.koreashopping.act.bookmark.BrandViewHolder;
import kr.co.zendenor.koreashopping.act.brand.BrandAt;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.model.SearchResult;
import shopserver.StandInShopServer;

/** The bookmark manager opened from the main screen's menu after a launch. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJobsTest {
    @Before
    public void reset() {
        Host.reset();
    }

    @Test
    public void manageBookmarksFromTheMenu() throws Exception {
        // Seeding brand 3 before launch is what lets the grid list it first and marked.
        AppState.addBookmark(Host.app(), "3");
        Activity main = Host.launchToMain();
        Host.run(500);
        main.findViewById(R.id.btBookmark).performClick();
        Activity manage = Host.follow();
        GridView grid = manage.findViewById(R.id.gvBrand);

        // The fashion brands from the server, the bookmarked one first and marked.
        assertTrue(Host.runUntil(() -> grid.getCount() == 12 && grid.getChildCount() > 1));
        // Position 0 holds brand index 3, the seeded bookmark, and only its holder is selected;
        // position 1 is a brand not yet bookmarked.
        assertEquals(3, ((SearchResult) grid.getItemAtPosition(0)).getIndex());
        assertTrue(holder(grid, 0).selected);
        assertFalse(holder(grid, 1).selected);

        // The heart toggles the bookmark; the main title bar and the menu badge follow.
        shadowOf(Host.app()).clearBroadcastIntents();
        holder(grid, 1).bookmarkButton.performClick();
        Host.run(100);
        // The second brand's index is read from the grid rather than fixed, so the check does not
        // depend on which fashion brand comes second.
        String second = Integer.toString(((SearchResult) grid.getItemAtPosition(1)).getIndex());
        // Stored ids keep the order the bookmarks were added: the seeded "3" first, then the one
        // just tapped.
        assertArrayEquals(new String[] {"3", second}, AppState.getBookmarkIds(Host.app()));
        assertTrue(holder(grid, 1).selected);
        // Both counters, the title bar's and the menu's, now read 2, one per stored bookmark.
        assertEquals(Arrays.asList("2", "2"), badges(main.getWindow().getDecorView(), new ArrayList<>()));
        // One heart tap sends exactly three broadcasts. The loop then checks that each action is
        // listed by some registered receiver's filter, so every refresh has a listener.
        assertEquals(3, shadowOf(Host.app()).getBroadcastIntents().size());
        for (Intent sent : shadowOf(Host.app()).getBroadcastIntents()) {
            assertTrue(sent.getAction(), shadowOf(Host.app()).getRegisteredReceivers().stream()
                    .anyMatch(w -> w.getIntentFilter().hasAction(sent.getAction())));
        }

        // The beauty tab asks the server for its brands; a brand opens its page.
        manage.findViewById(R.id.btBrandBeauty).performClick();
        assertTrue(Host.runUntil(() -> grid.getCount() == 3 && grid.getChildCount() == 3));
        // Index 1 is the second JsonApiBrandList request the server recorded, the one the beauty
        // tab sent after the fashion load, and it carries brand_type b.
        assertEquals("b", StandInShopServer.received("JsonApiBrandList").get(1).get("brand_type"));
        // The third of the three beauty cells opens BrandAt for brand 15.
        grid.getChildAt(2).performClick();
        Activity brand = Host.follow();
        assertTrue(brand instanceof BrandAt);
        assertEquals(15, brand.getIntent().getIntExtra("brandSeq", 0));
    }

    /** The bookmark counts the main screen shows: its title bar's and its menu's. */
    private static List<String> badges(View view, List<String> out) {
        if (view.getId() == R.id.tvBookmarkCount) {
            out.add(((TextView) view).getText().toString());
        }
        // The loop runs only while view is a ViewGroup. For a leaf view the instanceof test fails
        // first, so the cast is never reached and the recursion stops there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            badges(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * getChildAt counts views on screen, not adapter positions, so position matches the adapter
     * only while the grid is at its top, as it is here. The tag holds the BrandViewHolder set on
     * the cell.
     */
    private static BrandViewHolder holder(GridView grid, int position) {
        return (BrandViewHolder) grid.getChildAt(position).getTag();
    }
}
