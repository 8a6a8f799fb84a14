/*
 * Presents help pages in a swipeable pager, with a row of four dot indicators whose first dot
 * starts lit. The activity is passed to HelpPageChangeListener, and indicatorContainer is left
 * package-visible, so that listener can reach the dots.
 */
package kr.co.zendenor.koreashopping.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;

public class HelpAt extends BaseActivity
{
	LinearLayout indicatorContainer;
	private ViewPager pager;
	private HelpPagerAdapter pageAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_help);

		new TitleBarController(this).showSimple(false, true, false, false, false, true, getString(R.string.txt_leftmenu_help), null);
		
		pager = (ViewPager)findViewById(R.id.vpHelp);
		// A limit of 4 keeps neighbouring pages built, so they are not recreated on each swipe.
		pager.setOffscreenPageLimit(4);
		indicatorContainer = (LinearLayout)findViewById(R.id.llPageContainer);

		pager.setOnPageChangeListener(new HelpPageChangeListener(this));
		// Clears any children that the layout declares before the dots are added.
		indicatorContainer.removeAllViews();
		
		pageAdapter = new HelpPagerAdapter(this, this);
		pager.setAdapter(pageAdapter);
		
		// The loop always adds four dots whatever the adapter's page count is, so changing the
		// number of pages means changing this count too.
		for(int i = 0; i < 4; i++)
		{
			ImageView indicator = new ImageView(this);
			
			if(i == 0)
				indicator.setImageResource(R.drawable.indicator_on);
			else
				indicator.setImageResource(R.drawable.indicator_off);
			
			indicator.setAdjustViewBounds(true);
			indicator.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			indicator.setPadding(0, 0, 10, 0);
			indicator.setScaleType(ImageView.ScaleType.FIT_XY);
			
			indicatorContainer.addView(indicator);
		}
	}

}
