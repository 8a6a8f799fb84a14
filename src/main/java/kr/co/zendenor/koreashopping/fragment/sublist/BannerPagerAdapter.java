/*
 * Supplies one ImageView per entry in MainFragment.banners, loading each image by URL and giving
 * it a click listener tied to its position.
 */
package kr.co.zendenor.koreashopping.fragment.sublist;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import kr.co.zendenor.koreashopping.model.Detail;

// 배너 Adapter
final class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    final MainFragment fragment;

    public BannerPagerAdapter(MainFragment fragment, Context context) {
	    super();
	    this.fragment = fragment;
	    this.context = context;
    }

    @Override
    public final int getCount() {
        // Reads the fragment's live list, so after a new list is assigned the adapter must be
        // rebuilt, as onResume does.
        return fragment.banners.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
    	// A fresh view is created on every call. The one removed in destroyItem is not reused.
    	ImageView imageView = new ImageView(context);
    	imageView.setScaleType(ImageView.ScaleType.FIT_XY); // Image Layout 수정 광고
		// Every banner entry must be a Detail, or this cast throws.
		fragment.imageLoader.displayImage(((Detail)fragment.banners.get(position)).getName(), imageView);
		imageView.setOnClickListener(new BannerClickListener(this,position));// Click
		((ViewPager) container).addView(imageView);
		return imageView;

    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A page is matched to its key by identity, because the key returned above is the view
        // itself.
        return (view == object);
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }


}
