/*
 * Renders the matched keyword list of the search screen, one text row per string, and colors the
 * part of each keyword that matches the activity's current query. The query is read from the
 * activity each time a row is bound, so rows reflect it at draw time.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;

public final class KeywordAdapter extends ArrayAdapter
{
	
	private SearchAt searchActivity;
    private ArrayList items;
    private int layoutId;

    /**
     * The list is kept by reference, so the activity's in-place edits followed by
     * notifyDataSetChanged are what refresh the rows.
     */
    public KeywordAdapter(SearchAt searchAt, Context context, int layout, ArrayList arraylist)
    {
        super(context, R.layout.cell_keyword_search, arraylist);
        searchActivity = searchAt;
        items = arraylist;
        layoutId = R.layout.cell_keyword_search;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder vh;
        String title;
        // A row is inflated and tagged with a ViewHolder only when no recycled view is offered;
        // recycled rows reuse the cached TextView.
        if(view == null)
        {
            view = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(layoutId, null);
            ViewHolder viewholder = new ViewHolder();
            viewholder.titleView = (TextView)view.findViewById(R.id.tvKeyword);
            view.setTag(viewholder);
        }
        vh = (ViewHolder)view.getTag();
        title = (String)items.get(i);
        // A null entry leaves the row's previous text in place.
        if(title != null)
        {
            view.setFocusable(false);
            // Highlight the typed query inside the keyword
            if(title.toLowerCase().contains(searchActivity.query.toLowerCase()))
            {
                // Both sides are lowercased, so the match ignores case: for the keyword "Nike Air"
                // and the query "air" the index is 5, and the colored span covers 5 to 8.
                int startIndex = title.toLowerCase().indexOf(searchActivity.query.toLowerCase());
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                builder.setSpan(new ForegroundColorSpan(searchActivity.getResources().getColor(R.color.main_sale_title_txt)), startIndex, searchActivity.query.length() + startIndex, 33);
                vh.titleView.setText(builder);
            } else
            {
                vh.titleView.setText(title);
            }
        }
        return view;
    }

}
