/*
 * Shows the user's coupons in two lists: a collapsible list of stored coupons sits inside the
 * header of an outer list of downloaded coupons. onCreate builds both lists over the raw
 * ArrayLists myCoupons and downCoupons and registers a receiver for the refresh action. It then
 * calls loadCoupons, which shows a loading indicator and starts MyCouponLoadRunnable on a new
 * thread. refreshCoupons reloads myCoupons from CommonUtil and resizes the inner list, while
 * onClick opens or closes the header section. The receiver registered in onCreate is unregistered
 * in onDestroy.
 */
package kr.co.zendenor.koreashopping.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.dialog.TitleBarController;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.CommonUtil;

public class MyCouponAt extends BaseActivity implements View.OnClickListener {
	
	// 쿠폰
	private LinearLayout myCouponButton;
	private RelativeLayout couponContainer;
	private LinearLayout noneCouponLayout;
	private ImageView openArrow;
	private ListView couponList;
	private RelativeLayout headerView;
	private MyCouponAdapter couponAdapter;
	/**
	 * Package-private, so same-package classes can reach it. It is the list handed to
	 * couponAdapter in onCreate, and refreshCoupons refills it in place before calling
	 * notifyDataSetChanged.
	 */
	ArrayList myCoupons = new ArrayList();
	
	// 다운받은 쿠폰
	ListView downCouponList;
	MyCouponAdapter sectionAdapter;
	ArrayList downCoupons = new ArrayList();
	
	// 꼬릿말
	RelativeLayout footerView;
	
	// 이벤트 관리
	private AdapterView.OnItemClickListener myCouponClickListener = new MyCouponItemClickListener(this);
	private AdapterView.OnItemClickListener downCouponClickListener = new MyCouponWebItemClickListener(this);
	Handler handler = new MyCouponHandler(this);
	private BroadcastReceiver refreshReceiver = new MyCouponRefreshReceiver(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llMyCoupon:
			

			// Before toggling, the empty message and the list are matched to the current coupon
			// count, so opening the section with zero coupons shows the empty layout rather than a
			// blank list.
			if(0 >= myCoupons.size()){
				noneCouponLayout.setVisibility(View.VISIBLE);
				couponList.setVisibility(View.GONE);
			}else{
				noneCouponLayout.setVisibility(View.GONE);
				couponList.setVisibility(View.VISIBLE);
			}
			
			// A VISIBLE container becomes GONE and shows the open arrow. Any other state, GONE or
			// INVISIBLE, becomes VISIBLE and shows the close arrow.
			if (couponContainer.getVisibility() == View.VISIBLE) {
				couponContainer.setVisibility(View.GONE);
				openArrow.setImageResource(R.drawable.btn_open);
			} else {
				couponContainer.setVisibility(View.VISIBLE);
				openArrow.setImageResource(R.drawable.btn_close);
			}	
			
			break;
		default:
			break;
		}
		
	}
	
	// 쿠폰 새로고침
	public final void refreshCoupons() {
		
		ArrayList coupon = CommonUtil.loadAllCoupons();
		
		// A null result is treated like no coupons: the empty layout is shown and myCoupons keeps
		// its previous contents.
		if (coupon != null) {
			
			noneCouponLayout.setVisibility(View.GONE);
			couponList.setVisibility(View.VISIBLE);
			myCoupons.clear();
			myCoupons.addAll(coupon);
			couponAdapter.notifyDataSetChanged();
			
			if(0 < myCoupons.size())
			{
				noneCouponLayout.setVisibility(View.GONE);
				couponList.setVisibility(View.VISIBLE);
				
				// The inner list lives in a header of downCouponList, so it is given an explicit
				// height of one scaled row per coupon. Each row is 285 units on a 720-wide
				// reference screen, scaled by the real screen width.
				float height = 285.0f;	// 리스트뷰 height 선언
				
				float multiple_param = AppState.screenWidth / 720.0f;	// 곱하기 변수
				float list_height = (height * multiple_param);		
				
				// The (int) cast binds to list_height before the multiplication, so each row is
				// truncated first. A screenWidth of 1080 gives 285 * 1.5 = 427.5, truncated to
				// 427, and three coupons give a height of 1281.
				RelativeLayout.LayoutParams listParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,(int) list_height * myCoupons.size());
				couponList.setLayoutParams(listParam);	
			}
			else
			{
				noneCouponLayout.setVisibility(View.VISIBLE);
				couponList.setVisibility(View.GONE);
			}
		}else
		{
			noneCouponLayout.setVisibility(View.VISIBLE);
			couponList.setVisibility(View.GONE);
		}
	}
	
	// 쿠폰 로딩
	public final void loadCoupons() {
		
	    try
		{
			AppUtil.showLoading(this);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The load runs on a separate thread. A failure in showLoading is only printed, so the
		// load still starts.
		new Thread( new MyCouponLoadRunnable(this) ).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_coupon);
		
		// Listens for the same action string that MyCouponOfflineAt registers. This registration
		// is paired with unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter();
        filter.addAction("kr.co.zendenor.koreashopping.act.MyCouponAt.action.refresh");
        registerReceiver(refreshReceiver, filter);
		
		// 타이틀바 설정
      	TitleBarController tbc = new TitleBarController(this);
        tbc.showSimple(false, true, false, false, false, true, getString(R.string.txt_coupon_my), null);
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        
        // 헤더 설정
        headerView = (RelativeLayout) inflater.inflate(R.layout.header_mycoupon, null);
        myCouponButton = (LinearLayout) headerView.findViewById(R.id.llMyCoupon);
        myCouponButton.setOnClickListener(this);
        couponContainer = (RelativeLayout) headerView.findViewById(R.id.rlCoupon);
        noneCouponLayout = (LinearLayout) headerView.findViewById(R.id.llNoneMyCoupon);
        openArrow = (ImageView) headerView.findViewById(R.id.ivOpen);
        // 내 쿠폰리스트 부분
        couponList = (ListView) headerView.findViewById(R.id.lvMyCoupon);
        couponAdapter = new MyCouponAdapter(this, R.layout.cell_my_coupon, myCoupons);
        couponList.setAdapter(couponAdapter);
        couponList.setOnItemClickListener(myCouponClickListener);
        
        // 꼬릿말 설정
        footerView = (RelativeLayout) inflater.inflate(R.layout.footer_my_coupon, null);
        
        // 받은 쿠폰 부분 설정
        downCouponList = (ListView) findViewById(R.id.lvDownCoupon);
        // The header is added before setAdapter, an order that older platform versions require for
        // ListView headers.
        downCouponList.addHeaderView(headerView);
        sectionAdapter = new MyCouponAdapter(this, R.layout.cell_mycoupon_section, downCoupons, false);
        downCouponList.setAdapter(sectionAdapter);
        downCouponList.setOnItemClickListener(downCouponClickListener);
        
        // 쿠폰리스트 불러오기
		loadCoupons();
        
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}
}
