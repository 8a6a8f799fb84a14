/*
 * Shows one tab of brand sales or outlets in a LoadMoreListView, with date, area and sort filter
 * buttons above the brand sale list. onResume and the refresh broadcast both call updateAdapter to
 * bind a list to a new adapter, then start a loader thread. The loader posts its result to
 * handler, which fills the item lists on the main thread. Brand sale results go through
 * filterBrandSale, which puts bookmarked entries first and shows them ten at a time, and
 * LoadMoreTask appends later pages. The dialog listeners and BrandSaleLoader also read and write
 * the filter fields, so each filter change must be followed by loadBrandSale before the list
 * reflects it.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.costum.android.widget.LoadMoreListView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.act.CalendarAt;
import kr.co.zendenor.koreashopping.act.OutletAdapter;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.base.scroll.BaseScrollFragment;
import kr.co.zendenor.koreashopping.model.SearchResult;

/**
 * 브랜드 세일 및 아웃렛 서브 리스트 페이지.
 */
public final class SubListFragment extends BaseScrollFragment
        implements View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Has a header row at position 0, so the first data row is at position 1; updateAdapter
     * replaces its adapter on every call.
     */
    LoadMoreListView listView;
    /**
     * The list object handed to brandSaleAdapter, holding only the pages shown so far; after any
     * change, notifyDataSetChanged must be called.
     */
    ArrayList brandSaleItems = new ArrayList();
    /**
     * Full bookmark-first result from the last brand sale load; pages are copied from here into
     * brandSaleItems.
     */
    ArrayList filteredBrandItems = new ArrayList();
    BrandSaleAdapter brandSaleAdapter;
    /**
     * The list bound to outletAdapter; SubListHandler replaces its whole contents with each outlet
     * result.
     */
    ArrayList outletItems = new ArrayList();
    /**
     * LoadMoreTask copies outlet pages from this list into outletItems.
     */
    ArrayList allOutletItems = new ArrayList();
    OutletAdapter outletAdapter;
    /**
     * Page count starting at 1: page n covers indexes 10(n-1) up to 10n-1. SubListHandler resets
     * it to 1 on every fresh load.
     */
    int pageNumber = 1;
    /**
     * The value "outlet" selects outlet mode; any other value is passed unchanged to the sale API.
     * "F" is the fallback when no type is given.
     */
    String tabType = "F";
    /**
     * An empty string means no date filter; updateFilterText changes the date label only when both
     * dates are set.
     */
    String startDate = "";
    String endDate = "";
    /**
     * 0 means no area; 1 to 3 match dialog choices 0 to 2 and the labels in areaLabels.
     */
    int areaFilter = 0;
    /**
     * 0 means no sort order; 1 to 3 match dialog choices 0 to 2 and the labels in sortLabels.
     */
    int sortFilter = 0;

    private Button dateButton;
    private Button areaButton;
    private Button sortButton;

    private Button clearButton;
    /**
     * Index i holds the label for areaFilter i+1, so the dialog's checked item is areaFilter - 1.
     */
    private String[] areaLabels;

    private String[] sortLabels;

    private LinearLayout filterLayout;

    /**
     * Shown only in outlet mode, in the place of filterLayout.
     */
    private View outletMarginView;
    private FrameLayout headerContainer;
    /**
     * Comes from the "HEIGHT" argument and sets the height of headerContainer.
     */
    private int listHeight = 0;

    /*package*/ Handler handler = new SubListHandler(this);

    /**
     * Registered in onResume and removed in onPause.
     */
    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    /**
     * Creates new instance of fragment.
     */
    public static Fragment newInstance(String tabType, int height) {
        // onCreateView reads these arguments back under the same keys, "TYPE" and "HEIGHT".
        SubListFragment fragment = new SubListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("TYPE", tabType);
        bundle.putInt("HEIGHT", height);

        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * 필터 내용을 반영합니다.
     */
    public final void updateFilterText() {
        // If AppUtil.toMonthDay throws, the raw strings joined by "~" are shown instead. When both
        // dates are empty, the button keeps its current text.
        try {
            if (!startDate.equals("") && !endDate.equals("")) {
                dateButton.setText(AppUtil.toMonthDay(startDate) + "~" + AppUtil.toMonthDay(endDate));
            }
        } catch (Exception e) {
            e.printStackTrace();
            dateButton.setText(startDate + "~" + endDate);
        }

        // A value of 0, or any value outside 1 to 3, leaves the button text as it is; only the
        // clear button restores the title text.
        if (areaFilter != 0) {
            switch (areaFilter) {
                case 1:
                    areaButton.setText(getString(R.string.txt_filter_area_seoul));
                    break;

                case 2:
                    areaButton.setText(getString(R.string.txt_filter_area_busan));
                    break;

                case 3:
                    areaButton.setText(getString(R.string.txt_filter_area_jeju));
                    break;

                default:
                    break;
            }
        }
        if (sortFilter != 0) {
            switch (sortFilter) {
                case 1:
                    sortButton.setText(getString(R.string.txt_filter_order_new));
                    break;
                case 2:
                    sortButton.setText(getString(R.string.txt_filter_order_pop));
                    break;
                case 3:
                    sortButton.setText(getString(R.string.txt_filter_order_end));
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 특가 정보를 로딩합니다.
     */
    public final void loadBrandSale() {
        try {
            // This indicator stays up until SubListHandler dismisses it after any message, so
            // every loader path must send exactly one message.
            AppUtil.showLoading(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network call runs off the main thread; the result comes back as message 1 or 0.
        new Thread(new BrandSaleLoader(this)).start();
    }

    /**
     * 아웃렛 정보를 로딩합니다.
     */
    public final void loadOutlet() {
        try {
            AppUtil.showLoading(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result comes back through handler as message 2 on success or 0 on failure.
        new Thread(new OutletLoader(this)).start();
    }

    /**
     * 리스트를 생성합니다.
     */
    public final void updateAdapter() {
        // Builds a new adapter over the same item lists on every call, so items already loaded
        // stay in place. Exceptions are printed and ignored, for example when the views are not
        // yet inflated.
        try {
            if (tabType.equals("outlet")) {
                filterLayout.setVisibility(View.GONE);
                outletMarginView.setVisibility(View.VISIBLE);

                outletAdapter = new OutletAdapter(getActivity(), R.layout.cell_main_outlet, outletItems);
                listView.setAdapter(outletAdapter);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
                outletMarginView.setVisibility(View.GONE);

                brandSaleAdapter = new BrandSaleAdapter(getActivity(),
                        R.layout.cell_main_brand_sale_big, brandSaleItems, tabType, true);
                listView.setAdapter(brandSaleAdapter);
            }

            // The LoadMoreListener passed here starts a new LoadMoreTask each time its onLoadMore()
            // is called.
            listView.setOnLoadMoreListener(new LoadMoreListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_main_sub, null);

        getActivity();
        tabType = getArguments().getString("TYPE");
        listHeight = getArguments().getInt("HEIGHT");
        listView = (LoadMoreListView) view.findViewById(R.id.listView);

        // Inflated with listView as the layout parent but not attached to it. Adding it as a
        // header makes it position 0, which is why onScrollPositionChanged selects position 1.
        View headerView = inflater.inflate(R.layout.list_header_main_filter, listView, false);
        listView.addHeaderView(headerView);

        headerContainer = (FrameLayout) view.findViewById(R.id.flContainer);
        // The height comes from the "HEIGHT" argument read above, so it must be read before this
        // line runs.
        headerContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, listHeight));

        outletMarginView = view.findViewById(R.id.vOutletMargin);

        dateButton = (Button) view.findViewById(R.id.btDate);
        areaButton = (Button) view.findViewById(R.id.btArea);
        sortButton = (Button) view.findViewById(R.id.btSort);
        clearButton = (Button) view.findViewById(R.id.btClear);

        dateButton.setOnClickListener(this);
        areaButton.setOnClickListener(this);
        sortButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        filterLayout = (LinearLayout) view.findViewById(R.id.llFilter1);

        listView.setSelector(android.R.color.transparent);

        // 각 필터 다이얼로그의 선택 사항 정의.
        areaLabels = new String[3];
        // This order must match the mapping in AreaDialogListener, where which 0, 1 and 2 become
        // areaFilter 1, 2 and 3.
        areaLabels[0] = getActivity().getResources().getString(R.string.txt_filter_area_seoul);
        areaLabels[1] = getActivity().getResources().getString(R.string.txt_filter_area_busan);
        areaLabels[2] = getActivity().getResources().getString(R.string.txt_filter_area_jeju);

        sortLabels = new String[3];
        // This order must match the mapping in SortDialogListener, where which 0, 1 and 2 become
        // sortFilter 1, 2 and 3.
        sortLabels[0] = getActivity().getResources().getString(R.string.txt_filter_order_new);
        sortLabels[1] = getActivity().getResources().getString(R.string.txt_filter_order_pop);
        sortLabels[2] = getActivity().getResources().getString(R.string.txt_filter_order_end);

        return view;
    }

    /**
     * onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        if (resultCode == Activity.RESULT_OK) { // OK
            // Request code 1 is the calendar activity started from the date button in onClick.
            // Both extras replace the current dates before the list reloads.
            if (requestCode == 1) { // get date
                startDate = data.getStringExtra("start");
                endDate = data.getStringExtra("end");

                loadBrandSale();

                updateFilterText();
            }
        }
    }

    /**
     * 특가 항목을 즐겨찾기 우선으로 정렬합니다.
     */
    public final void filterBrandSale(ArrayList params) {
        // Moves bookmarked items to the front and keeps their original order. For example, with
        // bookmarks {"5","2"} and items with indexes 1, 2, 3, 5: the list becomes [1], then [2,1]
        // with insertIndex 1, then [2,1,3], and finally [2,5,1,3].
        ArrayList sortedList = new ArrayList();

        // A null result skips reordering. Each id is parsed with Integer.parseInt, which throws on
        // any id that is not a number.
        String[] bookmarkIds = AppState.getBookmarkIds(getActivity());

        if (bookmarkIds == null) {
            // 즐겨찾기 항목이 없으면 재정렬을 수행하지 않습니다.
            sortedList.addAll(params);
        } else {

            int insertIndex = 0;
            boolean ordered;
            for (int i = 0; i < params.size(); i++) {
                ordered = false;

                for (int j = 0; j < bookmarkIds.length; j++) {
                    if (((SearchResult) params.get(i)).getIndex()
                            == Integer.parseInt(bookmarkIds[j])) {
                        sortedList.add(insertIndex, (SearchResult) params.get(i));
                        ordered = true;
                        insertIndex++;
                        break;
                    }
                }

                if (!ordered) {
                    sortedList.add((SearchResult) params.get(i));
                }
            }
        }

        filteredBrandItems.clear();
        filteredBrandItems.addAll(sortedList);

        // brandSaleItems is cleared and then refilled with only the slice for pageNumber.
        // SubListHandler sets pageNumber to 1 first, so a fresh load shows indexes 0 to 9.
        brandSaleItems.clear();
        if (filteredBrandItems.size() > 0) {
            // For example, with 14 items: page 1 gives limit 10 and copies indexes 0 to 9; page 2
            // gives limit 20, which is more than 14, so it copies indexes 10 to 13.
            int limit = 10 * pageNumber;

            if (limit > filteredBrandItems.size()) {
                for (int i = limit - 10; i < filteredBrandItems.size(); i++) {
                    brandSaleItems.add((SearchResult) filteredBrandItems.get(i));
                }
            } else {
                for (int i = limit - 10; i < limit; i++) {
                    brandSaleItems.add((SearchResult) filteredBrandItems.get(i));
                }
            }
        }

        // Relies on updateAdapter having created brandSaleAdapter before any brand sale result
        // arrives.
        brandSaleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScrollPositionChanged(int y) {
        // y is the top offset given to data row 1. A request for offset 0 is ignored while the
        // header is already scrolled out of view.
        if (y == 0 && listView.getFirstVisiblePosition() > 0) {
            // already scrolled past the header: keep the current position.
        } else {
            listView.setSelectionFromTop(1, y);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here and not in onCreateView, after the activity has been created.
        listView.setOnScrollListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter mIntentFilter = new IntentFilter();

        // RefreshReceiver checks for this exact action string, so both must be changed together.
        mIntentFilter.addAction("kr.co.zendenor.koreashopping.fragment.main."
                + "FragmentSubListItem.action.REFRESH");
        getActivity().registerReceiver(refreshReceiver, mIntentFilter);

        // tabType is null when the "TYPE" argument was not set.
        if (tabType == null) {
            tabType = "F";
        }
        updateAdapter();
        // Same choice of adapter and loader as RefreshReceiver.onReceive.
        if (tabType.equals("outlet")) {
            loadOutlet();
        } else {
            loadBrandSale();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            getActivity().unregisterReceiver(refreshReceiver);
        } catch (IllegalArgumentException e) {
            // the receiver may already be gone
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btDate:
                Intent intent = new Intent(getActivity(), CalendarAt.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction("kr.co.zendenor.filter");
                // The calendar page URL carries the language and the current date range; the
                // result comes back in onActivityResult under request code 1.
                intent.putExtra("web_url",
                        AppConfig.calendarUrl + "?lang_seq=" + Language.current
                                + "&start=" + startDate + "&end=" + endDate);
                startActivityForResult(intent, 1); // start calendar activity
                break;
            case R.id.btArea:
                AlertDialog.Builder areaDialog = new AlertDialog.Builder(getActivity());
                areaDialog.setTitle(getString(R.string.txt_filter_area_title));
                // When no area is chosen, areaFilter - 1 is -1, which tells AlertDialog that no
                // item is checked.
                areaDialog.setSingleChoiceItems(areaLabels,
                        areaFilter - 1, new AreaDialogListener(this));
                areaDialog.create().show();
                break;
            case R.id.btSort:
                AlertDialog.Builder sortDialog = new AlertDialog.Builder(getActivity());
                sortDialog.setTitle(getString(R.string.txt_filter_order_title));
                sortDialog.setSingleChoiceItems(sortLabels,
                        sortFilter - 1, new SortDialogListener(this));
                sortDialog.create().show();
                break;
            case R.id.btClear:
                // Resets all four filters to their "none" values and the button labels to their
                // titles, then reloads the brand sale list.
                startDate = "";
                endDate = "";
                areaFilter = 0;
                sortFilter = 0;

                dateButton.setText(getString(R.string.txt_filter_term));
                areaButton.setText(getString(R.string.txt_filter_area_title));
                sortButton.setText(getString(R.string.txt_filter_order_title));

                loadBrandSale();
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Every scroll callback passes scroll state 0 on to scrollListener, if one is set.
        if (scrollListener != null) {
            scrollListener.onListScrollStateChanged(view, 0);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
