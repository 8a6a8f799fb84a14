package kr.co.zendenor.koreashopping.act;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.Language;

final class HelpPagerAdapter extends android.support.v4.view.q {
private Context context;
	
	public HelpPagerAdapter(HelpAt act, Context context) {
		this.context = context;
	}
	
	@Override
	public int a() {
		return 4;
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public Object a(View container, int position) {
		ImageView view = new ImageView(context);
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		switch (position) {
		case 0:
			if(Language.type == 2){
				view.setBackgroundResource(R.drawable.help_01);
			}
			else if(Language.type == 3){
				view.setBackgroundResource(R.drawable.help_01_tt);
			}
			else{
				view.setBackgroundResource(R.drawable.help_01_en);
			}
			break;
		case 1:
			if(Language.type == 2){
				view.setBackgroundResource(R.drawable.help_02);
			}
			else if(Language.type == 3){
				view.setBackgroundResource(R.drawable.help_02_tt);
			}
			else{
				view.setBackgroundResource(R.drawable.help_02_en);
			}
			break;
		case 2:
			if(Language.type == 2){
				view.setBackgroundResource(R.drawable.help_03);
			}
			else if(Language.type == 3){
				view.setBackgroundResource(R.drawable.help_03_tt);
			}
			else{
			view.setBackgroundResource(R.drawable.help_03_en);
			}
			break;
		case 3:
			if(Language.type == 2){
				view.setBackgroundResource(R.drawable.help_04);
			}
			else if(Language.type == 3){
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
	public void b(View container, Object object) {

		((ViewPager) container).removeView((View) object);
	}

}
