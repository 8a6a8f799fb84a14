/*
 * Shows recommended words, one row per Note, using the Note's text as the row label. It shares the
 * activity's recommendWords list, so new words appear when the handler clears and refills that
 * list and then notifies the adapter.
 */
package kr.co.zendenor.koreashopping.act.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.model.Note;

public final class RecommendWordAdapter  extends ArrayAdapter {
	
    private ArrayList items;
    private int layoutId;

    public RecommendWordAdapter(Context context, int layout, ArrayList arraylist)
    {
        super(context, R.layout.cell_recommend_word, arraylist);
        items = arraylist;
        layoutId = R.layout.cell_recommend_word;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        Note item;
        // A fresh row is inflated and tagged with a ViewHolder only when no view is recycled;
        // recycled rows reuse the cached label view.
        if(view == null)
        {
            view = ((LayoutInflater)getContext().getSystemService("layout_inflater")).inflate(layoutId, null);
            ViewHolder newHolder = new ViewHolder();
            newHolder.titleView = (TextView)view.findViewById(R.id.tvKeyword);
            view.setTag(newHolder);
        }
        viewholder = (ViewHolder)view.getTag();
        item = (Note)items.get(i);
        // A null Note leaves the row's previous text.
        if(item != null)
        {
            view.setFocusable(false);
            viewholder.titleView.setText(item.getText());
        }
        return view;
    }
}
