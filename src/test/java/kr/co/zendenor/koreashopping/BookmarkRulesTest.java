/*
 * Checks BrandManageAt's own rules on a screen opened straight after a launch, with brand 13
 * bookmarked. Select all and deselect all change bookmarks only for the brands shown. The grid
 * shows twenty brands and adds the rest only when scrolled to its end. Each test starts from
 * openManager's loaded grid of twelve fashion brands.
 */
package kr.co.zendenor.koreashopping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.GridView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kr.co.zendenor.koreashopping.act.bookmark.BrandManageAt;
import kr.co.zendenor.koreashopping.act.bookmark.BrandViewHolder;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.model.SearchResult;

/** BrandManageAt's rules: select and deselect all for the brands shown, twenty more as the grid reaches its end. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkRulesTest {
    private BrandManageAt manage;
    private GridView grid;

    /** After a launch, the screen as the menu opens it, with the fashion brands loaded. */
    @Before
    public void openManager() throws Exception {
        Host.reset();
        Host.launch();
        // Brand 13 is bookmarked after the launch but before the manager opens. It is not among
        // the twelve shown brands, which the counts below rely on.
        AppState.addBookmark(Host.app(), "13");
        manage = (BrandManageAt) Host.open(new Intent(Host.app(), BrandManageAt.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        grid = manage.findViewById(R.id.gvBrand);
        assertTrue(Host.runUntil(() -> grid.getCount() == 12 && grid.getChildCount() > 0));
    }

    @Test
    public void selectAndDeselectAllTouchOnlyTheShownBrands() {
        manage.findViewById(R.id.btSelect).performClick();
        Host.run(100);
        String[] ids = AppState.getBookmarkIds(manage);
        // 13 ids: the earlier "13" plus all twelve shown brands, with "13" kept first.
        assertEquals(13, ids.length);
        assertEquals("13", ids[0]);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(((BrandViewHolder) grid.getChildAt(i).getTag()).selected);
        }
        // Selecting all a second time adds nothing, so no id is stored twice.
        manage.findViewById(R.id.btSelect).performClick();
        assertEquals(13, AppState.getBookmarkIds(manage).length);

        manage.findViewById(R.id.btDeselect).performClick();
        Host.run(100);
        // Deselect all removes exactly the shown brands and leaves "13", which the grid does not
        // show.
        assertArrayEquals(new String[] {"13"}, AppState.getBookmarkIds(manage));
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertTrue(!((BrandViewHolder) grid.getChildAt(i).getTag()).selected);
        }
    }

    @Test
    public void theGridShowsTwentyAndMoreAtItsEnd() {
        ArrayList<SearchResult> brands = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            SearchResult brand = new SearchResult();
            brand.setIndex(100 + i);
            brands.add(brand);
        }
        // Of the 25 brands given, only the first 20 reach the grid; the other five wait for its
        // end.
        manage.showBrands(brands);
        assertEquals(20, grid.getCount());

        // The grid's scroll callbacks: at the end while idle nothing loads; while scrolling the rest comes.
        manage.onScroll(grid, 14, 6, 20);
        Host.run(1200);
        assertEquals(20, grid.getCount());
        manage.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Now scrolling, but 2 plus 6 covers only 8 of 20 rows, far from the end, so again nothing
        // loads.
        manage.onScroll(grid, 2, 6, 20);
        Host.run(1200);
        assertEquals(20, grid.getCount());
        // Scrolling and at the end (14 plus 6 equals 20), the five held back are appended. The
        // last is index 125, that is 100 plus 25.
        manage.onScroll(grid, 14, 6, 20);
        assertTrue(Host.runUntil(() -> grid.getCount() == 25));
        assertEquals(125, ((SearchResult) grid.getItemAtPosition(24)).getIndex());
    }
}
