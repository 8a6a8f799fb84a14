/*
 * Creates the list fragments shown in MainFragment's pager and keeps each one by position so the
 * parent can reach it again when syncing the header.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import kr.co.zendenor.koreashopping.base.scroll.BaseScrollFragment;
import kr.co.zendenor.koreashopping.base.scroll.ScrollListener;

/**
* 스크롤 되는 목록 Fragment 들을 만들고 position 별로 보관하는 어댑터.
*/
public final class MainPagerAdapter extends FragmentPagerAdapter {
    private MainFragment fragment;
    /**
     * Its single entry makes getCount() return 1, so the pager holds exactly one page.
     */
    private final String[] tabTitles = new String[] { "Title" };
    private final String[] pageTitles = new String[] { "amenity" };
    private SparseArray fragmentCache;
    private ScrollListener listener;

    public MainPagerAdapter(MainFragment f, FragmentManager fm) {
        super(fm);
        fragment = f;
        fragmentCache = new SparseArray();
    }

    @Override
    public final int getCount() {
        return tabTitles.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // Every call makes a new fragment from the tabType and headerHeight that hold at that
        // moment.
        BaseScrollFragment frg = (BaseScrollFragment) SubListFragment.newInstance(fragment.tabType, fragment.headerHeight);
        // Replaces any earlier fragment stored at this position, so the cache always holds the
        // most recently created one.
        fragmentCache.put(position, frg);
        // Only fragments created after setListener get the listener. MainFragment calls
        // setListener before attaching the adapter.
        if(listener != null) {
            frg.setScrollListener(listener);
        }
        return frg;
    }

    public final void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public final SparseArray getFragmentCache() {
        return fragmentCache;
    }

}
