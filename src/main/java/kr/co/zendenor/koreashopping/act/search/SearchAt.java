/*
 * Drives the search screen. While the input is blank it shows recommended words, while text is
 * typed it shows brand labels containing the query, and a submitted query runs a server search
 * whose matches fill a product grid. Network work runs on new threads (RecommendLoader,
 * SearchTask), which report back through handler; handler updates the lists and views on the main
 * thread and dismisses the loading indicator. Listeners and the handler reach directly into the
 * package-visible fields such as query, searchInput and the word lists. Those lists are only
 * cleared and refilled, so the adapters keep pointing at them.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.act.brand.BrandProductAdapter;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.model.Booking;
import kr.co.zendenor.koreashopping.model.Tagged;

public class SearchAt extends BaseActivity
	implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private Button backButton;
    private Button searchButton;
    EditText searchInput;
    ListView recommendList;
    RecommendWordAdapter recommendAdapter;
    ListView keywordList;
    private KeywordAdapter keywordAdapter;
    RelativeLayout resultLayout;
    private TextView searchCountText;
    private GridView resultGrid;
    private BrandProductAdapter resultAdapter;
    ArrayList recommendWords = new ArrayList();
    private ArrayList keywords = new ArrayList();
    ArrayList matchedKeywords = new ArrayList();
    ArrayList saleResults = new ArrayList();
    /**
     * Holds the last text taken from the input or picked from a list; the search task, watcher,
     * keyword adapter and click listeners all read or write it.
     */
    String query = "";

    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    private AdapterView.OnItemClickListener recommendClickListener = new RecommendClickListener(this);
    private AdapterView.OnItemClickListener keywordClickListener = new KeywordClickListener(this);
    /**
     * Created along with the activity, so its messages are handled on the main thread, where views
     * may be touched.
     */
    Handler handler = new SearchHandler(this);
    
    /**
     * Rebuilds matchedKeywords from the brand labels copied in onResume. The query is uppercased,
     * but labels are compared as they are, so the query "ni" becomes "NI" and matches the label
     * "NIKE" but not "Nike".
     */
    public final void filterKeywords()
    {
        matchedKeywords.clear();
        Iterator iter = keywords.iterator();
        do
        {
            if(!iter.hasNext())
                break;
            Tagged tagged = (Tagged)iter.next();
            if(tagged.getLabel().contains(query.toUpperCase()))
                matchedKeywords.add(tagged.getLabel());
        } while(true);
        keywordAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the lists for the result area. With no sales the grid is hidden and only the count,
     * zero, is shown.
     */
    public final void showResults()
    {
        resultLayout.setVisibility(View.VISIBLE);
        recommendList.setVisibility(View.GONE);
        keywordList.setVisibility(View.GONE);
        if(saleResults.size() <= 0)
        {
            resultGrid.setVisibility(View.GONE);
        } else
        {
            resultGrid.setVisibility(View.VISIBLE);
            resultAdapter = new BrandProductAdapter(this, saleResults);
            resultGrid.setSelector(17170445);
            resultGrid.setAdapter(resultAdapter);
            resultGrid.setOnItemClickListener(this);
        }
        searchCountText.setText(Html.fromHtml(getString(R.string.txt_search_result_count, new Object[] {
            Integer.toString(saleResults.size())
        })));
    }
    
    /**
     * Shows the loading indicator and searches for the current query on a new thread; the handler
     * closes the indicator when SearchTask reports back. If showing the indicator throws, the
     * error is logged and the search still runs.
     */
    public final void search()
    {
        try
        {
            AppUtil.showLoading(this);
        } catch(Exception exception)
        {
            exception.printStackTrace();
        }
        (new Thread(new SearchTask(this))).start();
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
	        case R.id.btLeft: 
	            finish();
	            break;
	        case R.id.btSearch: 
	            query = searchInput.getText().toString();
	            search();
	            AppUtil.hideKeyboard(this, searchInput);
	            break;
            default:
        }
    }

    /**
     * The adapters receive the field lists themselves, which is why the handler and filterKeywords
     * refill those lists instead of creating new ones.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_search);

        backButton = (Button)findViewById(R.id.btLeft);
        searchButton = (Button)findViewById(R.id.btSearch);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        resultLayout = (RelativeLayout)findViewById(R.id.rlResult);
        searchCountText = (TextView)findViewById(R.id.tvSearchCount);
        findViewById(R.id.llNoneSearch);
        searchInput = (EditText)findViewById(R.id.etSearch);
        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(editorActionListener);
        recommendList = (ListView)findViewById(R.id.lvRecommend);
        keywordList = (ListView)findViewById(R.id.lvSearch);
        recommendAdapter = new RecommendWordAdapter(this, R.layout.cell_recommend_word, recommendWords) ;
        recommendList.setAdapter(recommendAdapter);
        recommendList.setOnItemClickListener(recommendClickListener);
        keywordAdapter = new KeywordAdapter(this, this, R.layout.cell_keyword_search, matchedKeywords);
        keywordList.setAdapter(keywordAdapter);
        keywordList.setOnItemClickListener(keywordClickListener);
        resultGrid = (GridView)findViewById(R.id.gvResult);
    }

    /**
     * Opens the detail screen for a tapped result. It first calls countUpSale with the item's
     * getType value, then builds web_url from the item's memo plus is_favorite=Y or N, depending
     * on whether the item's getRating value is among the stored bookmark ids. For a memo "x?id=7"
     * whose id is bookmarked, web_url becomes "x?id=7&is_favorite=Y".
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        KoreaShoppingApi.countUpSale(((Booking)saleResults.get(position)).getType());
        String webUrl = (new StringBuilder(String.valueOf(((Booking)saleResults.get(position)).getMemo()))).toString();
        if(AppState.containsBookmarkId(this, ((Booking)saleResults.get(position)).getRating()))
            webUrl = (new StringBuilder(String.valueOf(webUrl))).append("&is_favorite=Y").toString();
        else
            webUrl = (new StringBuilder(String.valueOf(webUrl))).append("&is_favorite=N").toString();
        Intent intent = new Intent(this, SaleDetailAt.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("brand_seq", ((Booking)saleResults.get(position)).getRating());
        intent.putExtra("sale_seq", ((Booking)saleResults.get(position)).getType());
        intent.putExtra("sale_title", ((Booking)saleResults.get(position)).getName());
        intent.putExtra("web_url", webUrl);
        startActivity(intent);
    }

    /**
     * Recommended words load only while the query is blank, so returning to the screen with a
     * query keeps its results. Brand labels are recopied from AppState on every resume, so
     * filterKeywords sees the current set.
     */
    public void onResume()
    {
        super.onResume();
        if(query.equals("") || query.trim().length() == 0)
        {
            try
            {
                AppUtil.showLoading(this);
            } catch(Exception exception)
            {
                exception.printStackTrace();
            }
            (new Thread(new RecommendLoader(this))).start();
        }
        keywords.clear();
        keywords.addAll(AppState.brandItems);
    }
}
