package kr.co.zendenor.koreashopping.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.e;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.model.Address;
import kr.co.zendenor.koreashopping.view.holder.OutletDetailView;

public final class OutletAdapter extends ArrayAdapter {
    Context context = null;
    private ArrayList items;
    private int layoutId;
    private e imageLoader;

    public OutletAdapter(Context context, int layoutId2, ArrayList items2) {
        super(context, R.layout.cell_main_outlet, items2);
        this.items = items2;
        this.layoutId = R.layout.cell_main_outlet;
        this.context = context;
        this.imageLoader = e.a();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        OutletDetailView viewHolder;
        if (convertView == null) {
            convertView = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(this.layoutId, null);
            viewHolder = new OutletDetailView();
            viewHolder.cellView = convertView.findViewById(R.id.vCell);
            viewHolder.outletImage = (ImageView) convertView.findViewById(R.id.ivOutlet);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.tvOutletTitle);
            viewHolder.descText = (TextView) convertView.findViewById(R.id.tvOutletDesc);
            convertView.setTag(viewHolder);
        }
        viewHolder = (OutletDetailView) convertView.getTag();
        Address obj = (Address) this.items.get(position);
        if (obj != null) {
            convertView.setFocusable(false);
            viewHolder.cellView.setOnClickListener(new OutletClickListener(this, obj));
            this.imageLoader.a(obj.getStreet(), viewHolder.outletImage);
            viewHolder.titleText.setText(obj.getCity());
            viewHolder.descText.setText(obj.getZip());
        }
        return convertView;
    }
}
