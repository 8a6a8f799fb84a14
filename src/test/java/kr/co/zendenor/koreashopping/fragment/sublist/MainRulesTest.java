/*
 * Opens MainAt with the banner list already stored and waits until the first list page holds ten
 * brand sales. The tests then drive SubListFragment, MainFragment and AppUtil directly. They cover
 * bookmark-first ordering and paging through LoadMoreTask, the single pending auto-scroll message,
 * the filter dialogs and the JsonApiSaleList fields they send, the coupon date rule, and a
 * non-sale banner's link. Server records are cleared after setup, so each test sees only its own
 * requests.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import kr.co.zendenor.koreashopping.Host;
import kr.co.zendenor.koreashopping.MainAt;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.model.SearchResult;
import shopserver.StandInShopServer;

/** Rules under the main screen's lists: bookmark-first order and paging, the filters, coupon expiry, banner link types. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
    private MainAt main;
    private SubListFragment list;

    @Before
    public void openMain() throws Exception {
        Host.reset();
        Host.install();
        // The banner list is fetched and stored in AppState before MainAt opens.
        AppState.bannerItems = KoreaShoppingApi.getBannerList();
        // MainAt as IntroNavigator opens it
        main = (MainAt) Host.open(new Intent(Host.app(), MainAt.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // the pager's one page, under the tag FragmentPagerAdapter gives it
        list = (SubListFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMainList + ":0");
        // Setup waits for the first page of ten brand sales before any test runs.
        assertTrue(Host.runUntil(() -> list.brandSaleItems.size() == 10));
        StandInShopServer.clearReceived();
    }

    /**
     * Builds count results with indexes 1 to count and empty item lists, standing in for one
     * server page of brands.
     */
    private static ArrayList brands(int count) {
        ArrayList out = new ArrayList();
        for (int i = 1; i <= count; i++) {
            SearchResult s = new SearchResult();
            s.setIndex(i);
            s.setItems(new ArrayList());
            out.add(s);
        }
        return out;
    }

    private static List<Integer> indexes(List items) {
        List<Integer> out = new ArrayList<Integer>();
        for (Object o : items) {
            out.add(((SearchResult) o).getIndex());
        }
        return out;
    }

    @Test
    public void bookmarkedFirstInTheirOrderThenTenAtATime() throws Exception {
        AppState.addBookmark(main, "5");
        AppState.addBookmark(main, "2");
        // Setting pageNumber to 1 makes filterBrandSale build the first page.
        list.pageNumber = 1;
        list.filterBrandSale(brands(14));
        // Bookmarks 5 and 2 lead, then the rest keep the server's order. The first page takes ten
        // of the 14, ending at 10.
        assertEquals(List.of(2, 5, 1, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 14), indexes(list.filteredBrandItems));
        assertEquals(List.of(2, 5, 1, 3, 4, 6, 7, 8, 9, 10), indexes(list.brandSaleItems));
        // LoadMoreTask builds the next page off the main thread. After the sleep the shown list
        // still holds 10, and it grows to 14 only once the main thread runs.
        new LoadMoreTask(list).execute();
        Thread.sleep(1500); // the page is built off the main thread; the shown list changes only on it
        assertEquals(10, list.brandSaleItems.size());
        assertTrue(Host.runUntil(() -> list.brandSaleItems.size() == 14));
        // With 14 brands at ten per page, the second page is brands 11 to 14.
        assertEquals(List.of(11, 12, 13, 14), indexes(list.brandSaleItems.subList(10, 14)));
        // a later page alone replaces the shown rows; no bookmarks keeps the server's order
        AppState.removeBookmark(main, "5");
        AppState.removeBookmark(main, "2");
        list.filterBrandSale(brands(14));
        // Without bookmarks the full list begins 1, 2, 3, while the shown rows are again only 11
        // to 14.
        assertEquals(List.of(11, 12, 13, 14), indexes(list.brandSaleItems));
        assertEquals(List.of(1, 2, 3), indexes(list.filteredBrandItems.subList(0, 3)));
    }

    @Test
    public void oneBannerAutoScrollChain() {
        MainFragment front = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Exactly one message targets autoScrollHandler before and after one 3100 ms tick that
        // moves the pager to item 1, so each tick reposts once instead of stacking.
        assertEquals(1, pending(front.autoScrollHandler));
        Host.run(3100);
        assertEquals(1, ((ViewPager) front.getView().findViewById(R.id.vpBanner)).getCurrentItem());
        assertEquals(1, pending(front.autoScrollHandler));
    }

    /** The messages waiting in the main queue for the handler. */
    private static int pending(Handler handler) {
        int n = 0;
        // Walks the main MessageQueue's linked list through its private mMessages and next fields,
        // counting only the messages whose target is this handler.
        for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
                m = ReflectionHelpers.getField(m, "next")) {
            n += m.getTarget() == handler ? 1 : 0;
        }
        return n;
    }

    private AlertDialog choose(int button, int which) {
        // Opens a filter button's dialog and clicks list item which in the newest AlertDialog.
        main.findViewById(button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, which, which);
        return dialog;
    }

    private Map<String, String> lastSent() {
        // Waits for at least one JsonApiSaleList request, returns the last one and clears the
        // records so the next call sees only newer requests.
        assertTrue(Host.runUntil(() -> !StandInShopServer.received("JsonApiSaleList").isEmpty()));
        List<Map<String, String>> all = StandInShopServer.received("JsonApiSaleList");
        StandInShopServer.clearReceived();
        return all.get(all.size() - 1);
    }

    private String label(int button) {
        return ((Button) main.findViewById(button)).getText().toString();
    }

    @Test
    public void filterLabelsAndWhatEachSends() {
        choose(R.id.btArea, 2);
        assertEquals("Jeju", label(R.id.btArea));
        // Area item 2 is labelled Jeju and sends space "3".
        assertEquals("3", lastSent().get("space"));
        choose(R.id.btSort, 1);
        assertEquals("Popular", label(R.id.btSort));
        Map<String, String> sent = lastSent();
        // Sort item 1, Popular, sends sort_type "2" and keeps the earlier space "3".
        assertEquals("2", sent.get("sort_type"));
        assertEquals("3", sent.get("space"));
        // the dialog shows the current choice checked
        main.findViewById(R.id.btArea).performClick();
        // Reopening the area dialog shows item 2 checked.
        assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // Clear restores the Period, Area and Sort labels and sends brand_type F with the other
        // four fields empty.
        main.findViewById(R.id.btClear).performClick();
        assertEquals(List.of("Period", "Area", "Sort"), List.of(label(R.id.btDate), label(R.id.btArea), label(R.id.btSort)));
        sent = lastSent();
        assertEquals(List.of("F", "", "", "", ""), List.of(sent.get("brand_type"), sent.get("space"),
                sent.get("start_date"), sent.get("end_date"), sent.get("sort_type")));
    }

    @Test
    public void couponsExpireMoreThanAWeekAfterTheirDate() {
        // a coupon expires once more than a week has passed since its date
        assertFalse(AppUtil.isNearExpiry(Host.days(30)));
        assertFalse(AppUtil.isNearExpiry(Host.days(0)));
        // Three days past is still within the week, so the result is false. Eleven and 400 days
        // past are beyond it, so the result is true. Null and unparsable text give false.
        assertFalse(AppUtil.isNearExpiry(Host.days(-3)));
        assertTrue(AppUtil.isNearExpiry(Host.days(-11)));
        assertTrue(AppUtil.isNearExpiry(Host.days(-400)));
        assertFalse(AppUtil.isNearExpiry(null));
        assertFalse(AppUtil.isNearExpiry("soon"));
    }

    @Test
    public void bannerOtherThanSaleOpensItsLink() {
        MainFragment front = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ViewPager banners = (ViewPager) front.getView().findViewById(R.id.vpBanner);
        // The banner at index 2 has address "02", which is not a sale, so clicking it opens its
        // link with ACTION_VIEW and posts banner_seq 3 to JsonApiBannerCountUp.
        assertEquals("02", ((kr.co.zendenor.koreashopping.model.Detail) front.banners.get(2)).getAddress());
        banners.getChildAt(2).performClick();
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().contains("shoppingApp/event?banner_seq=3&lang_seq=5"));
        assertEquals("3", Host.firstReceived("JsonApiBannerCountUp").get("banner_seq"));
    }
}
