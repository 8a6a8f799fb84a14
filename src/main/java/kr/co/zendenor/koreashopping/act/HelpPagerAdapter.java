/*
 * Supplies the four help pages of HelpAt as full-page ImageViews, picking each page's drawable by
 * the current app language. instantiateItem builds and adds a view, destroyItem removes it, and
 * since the view itself serves as the page key, isViewFromObject compares by identity.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.Language;

final class HelpPagerAdapter extends android.support.v4.view.PagerAdapter {
private Context context;
	
	public HelpPagerAdapter(HelpAt act, Context context) {
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// Must match the four cases in instantiateItem; a larger count would add pages with no
		// background.
		return 4;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		// Language.current 2 picks the plain help drawables, 3 the _tt set and any other value the
		// _en set; position 2 with value 3 shows help_03_tt.
		switch (position) {
		case 0:
			if(Language.current == 2){
				view.setBackgroundResource(R.drawable.help_01);
			}
			else if(Language.current == 3){
				view.setBackgroundResource(R.drawable.help_01_tt);
			}
			else{
				view.setBackgroundResource(R.drawable.help_01_en);
			}
			break;
		case 1:
			if(Language.current == 2){
				view.setBackgroundResource(R.drawable.help_02);
			}
			else if(Language.current == 3){
				view.setBackgroundResource(R.drawable.help_02_tt);
			}
			else{
				view.setBackgroundResource(R.drawable.help_02_en);
			}
			break;
		case 2:
			if(Language.current == 2){
				view.setBackgroundResource(R.drawable.help_03);
			}
			else if(Language.current == 3){
				view.setBackgroundResource(R.drawable.help_03_tt);
			}
			else{
			view.setBackgroundResource(R.drawable.help_03_en);
			}
			break;
		case 3:
			if(Language.current == 2){
				view.setBackgroundResource(R.drawable.help_04);
			}
			else if(Language.current == 3){
				view.setBackgroundResource(R.drawable.help_04_tt);
			}
			else{
			view.setBackgroundResource(R.drawable.help_04_en);
			}
			break;
		}

		((ViewPager) container).addView(view, position);
		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}

}
