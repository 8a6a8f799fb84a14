/*
 * Offline coupon screen that lists the coupons returned by CommonUtil.loadAllCoupons in a single
 * list, with an empty-state layout when there are none. onCreate wires the retry button and builds
 * the adapter over the raw coupons list, then fills it right away through refreshCoupons. Later, a
 * receiver for the MyCouponAt refresh action reloads it. Back presses open an exit popup instead
 * of finishing, and showPopup picks the popup text and callback from a numeric close type.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.dialog.PopupCallback;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.api.CommonUtil;

public class MyCouponOfflineAt extends BaseActivity {
	
	// 쿠폰
	private LinearLayout noneCouponLayout;
	private ListView couponList;
	private MyCouponAdapter couponAdapter;
	ArrayList coupons = new ArrayList();
	
	// 이벤트 관리
	private AdapterView.OnItemClickListener itemClickListener = new MyCouponOfflineItemClickListener(this);
	private BroadcastReceiver refreshReceiver = new MyCouponOfflineRefreshReceiver(this);
	
	// 쿠폰 새로고침
	public final void refreshCoupons() {
		ArrayList newCoupons = CommonUtil.loadAllCoupons();
		// A null result leaves the current coupons untouched and shows the empty layout. An empty
		// list clears them and shows the same layout.
		if (newCoupons != null) {
			couponList.setVisibility(View.VISIBLE);
			coupons.clear();
			coupons.addAll(newCoupons);
			couponAdapter.notifyDataSetChanged();
			if(0 < coupons.size())
			{
				noneCouponLayout.setVisibility(View.GONE);
				couponList.setVisibility(View.VISIBLE);
			}
			else
			{
				noneCouponLayout.setVisibility(View.VISIBLE);
				couponList.setVisibility(View.GONE);
			}
		} else {
			noneCouponLayout.setVisibility(View.VISIBLE);
			couponList.setVisibility(View.GONE);
		}
	}
	
	// 확인 팝업창 표시
	public final void showPopup(int closeType) {
		
		PopupCallback callback = null;
		PopupDialog popupDialog = null;
		
		// closeType 0 builds the network-error popup (cancel / connect) with the home callback,
		// and 1 builds the exit popup (cancel / ok) with the close callback. Any other value
		// builds nothing.
		switch (closeType) {
			case 0:
				callback = new MyCouponOfflineHomeCallback(this);
				popupDialog = PopupDialog.createTwoButtonPopup(this, 2, 2, 
						getString(R.string.txt_network_error),
						getString(R.string.cancel),
						getString(R.string.connect),
						callback
				);	
				// Not cancelable, so the popup cannot be dismissed without choosing one of its two
				// buttons.
				popupDialog.setCancelable(false);			
				break;
	
			case 1:
				callback = new MyCouponOfflineCloseCallback(this);
				popupDialog = PopupDialog.createTwoButtonPopup(this, 2, 2, 
						getString(R.string.txt_exit),
						getString(R.string.cancel),
						getString(R.string.ok),
						callback
				);		
				popupDialog.setCancelable(false);			
				break;
			
			default:
				break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mycoupon_offline);
		
		IntentFilter filter = new IntentFilter();
        // This is the MyCouponAt action string, so a single broadcast of it reaches both screens
        // while they are registered.
        filter.addAction("kr.co.zendenor.koreashopping.act.MyCouponAt.action.refresh");
        registerReceiver(refreshReceiver, filter);
		
		// 왼쪽 버튼 및 타이틀 설정
        Button btRetry = (Button) findViewById(R.id.btLeft);
        btRetry.setOnClickListener(new MyCouponOfflineRetryListener(this));
		TextView textTitle = (TextView) findViewById(R.id.tvTitle);
		textTitle.setText(getString(R.string.txt_coupon_my));
        
        // 쿠폰 부분 설정
		noneCouponLayout = (LinearLayout) findViewById(R.id.llNoneMyCoupon);
        couponList = (ListView) findViewById(R.id.lvCoupon);
        couponAdapter = new MyCouponAdapter(this, R.layout.cell_mycoupon_section, coupons);
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(itemClickListener);
        // Unlike MyCouponAt, coupons load here on the calling thread and with no loading
        // indicator.
        refreshCoupons();
	}
	
	@Override
    public void onBackPressed() {
        // Back never finishes directly; it shows the exit popup, close type 1.
        showPopup(1);
    }
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(refreshReceiver);
	}
}
