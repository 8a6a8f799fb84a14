/*
 * Binds a list of Address records to adapter rows that show an image, a title and a description,
 * and opens the detail screen when a row is tapped. getView inflates cell_main_outlet only for new
 * rows and caches the row's views in an OutletViewHolder stored as the view tag, so recycled rows
 * skip the lookups. Each bind attaches a fresh OutletClickListener that carries that row's record.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.model.Address;
import kr.co.zendenor.koreashopping.fragment.sublist.OutletViewHolder;

public final class OutletAdapter extends ArrayAdapter {
    /**
     * Package-visible because OutletClickListener starts its activity through this context.
     */
    Context context = null;
    private ArrayList items;
    private int layoutId;
    private ImageLoader imageLoader;

    public OutletAdapter(Context context, int layoutId, ArrayList items) {
        super(context, R.layout.cell_main_outlet, items);
        this.items = items;
        this.layoutId = R.layout.cell_main_outlet;
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OutletViewHolder viewHolder;
        if (convertView == null) {
            convertView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.layoutId, null);
            viewHolder = new OutletViewHolder();
            viewHolder.root = convertView.findViewById(R.id.vCell);
            viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.ivOutlet);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvOutletTitle);
            viewHolder.priceView = (TextView) convertView.findViewById(R.id.tvOutletDesc);
            convertView.setTag(viewHolder);
        }
        // The holder is read from the tag on both paths, so new rows and recycled rows are bound
        // the same way.
        viewHolder = (OutletViewHolder) convertView.getTag();
        Address outlet = (Address) this.items.get(position);
        if (outlet != null) {
            convertView.setFocusable(false);
            viewHolder.root.setOnClickListener(new OutletClickListener(this, outlet));
            // The street field is passed as the image URI, the city field fills the title and the
            // zip field fills the description.
            this.imageLoader.displayImage(outlet.getStreet(), viewHolder.thumbView);
            viewHolder.nameView.setText(outlet.getCity());
            viewHolder.priceView.setText(outlet.getZip());
        }
        return convertView;
    }
}
