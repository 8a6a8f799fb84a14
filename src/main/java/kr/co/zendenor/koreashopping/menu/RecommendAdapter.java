/*
 * Grid adapter for the fragment's recommended apps. Each cell shows an icon that the Universal
 * Image Loader singleton loads from a PersonName's getMiddle() value, with a caption from
 * getFirst(). The adapter holds the list it is given rather than a copy, so its positions match
 * the ones onItemClick uses.
 */
package kr.co.zendenor.koreashopping.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.model.PersonName;

final class RecommendAdapter extends BaseAdapter {
	
	private Context context = null;
	private ArrayList items;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

	public RecommendAdapter(MenuFragment menuFragment, Context c, ArrayList listViewItemList) {
		
		super();
		context = c;
		items = listViewItemList;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		
	}

	public final int getCount() {
		
		return items.size();
		
	}

	public final Object getItem(int position) {
		
		return items.get(position);
		
	}

	public final long getItemId(int position) {
		
		return position;
		
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		// A cell recycled by the grid is reused; only a null convertView gets a newly inflated
		// cell_gv_recommend_app layout.
		if (view == null) {
			
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.cell_gv_recommend_app, null);
			
		}
		
		PersonName appInfo = (PersonName) items.get(position);
		
		if (appInfo != null) {
			
			ImageView appIcon = (ImageView) view.findViewById(R.id.ivAppIcon);
			appIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			
			TextView appName = (TextView) view.findViewById(R.id.tvAppName);
			imageLoader.displayImage(appInfo.getMiddle(), appIcon);
			
			// A failure while setting the caption is printed and skipped; the icon request has
			// already been made.
			try {
				
				appName.setText(appInfo.getFirst());
				
			} catch (Exception e) {
				
				e.printStackTrace();
				
			}

		}
		
		return view;

	}

}
