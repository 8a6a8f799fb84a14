/*
 * Shows one brand's page: a grid of sale items, a slide-out coupon panel and a heart button that
 * toggles the brand bookmark. onResume shows a loading indicator and starts BrandSaleLoader on a
 * worker thread. Its result reaches BrandHandler on the main thread, which stores it in brandInfo
 * and calls bindBrandData; that method in turn starts BrandImageLoader for the background image.
 * Helper classes in the package read and write the package-private fields directly, so brandInfo,
 * handler, heartButton, bookmarked and couponContainer are shared state. Bookmark changes are
 * announced to receivers of three refresh actions.
 */
package kr.co.zendenor.koreashopping.act.brand;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.act.SaleDetailAt;
import kr.co.zendenor.koreashopping.act.ShopListAt;
import kr.co.zendenor.koreashopping.api.Analytics;
import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;
import kr.co.zendenor.koreashopping.api.Language;
import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.model.SearchResult;

public class BrandAt extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener {

	/**
	 * Given its background by BrandHandler when the bitmap arrives.
	 */
	ImageView bgImage;
	private ImageView couponLabel;
	private TextView logoDesc;
	private LinearLayout viewShopLayout;
	private GridView saleGrid;
	private BrandProductAdapter saleAdapter;
	private RelativeLayout noProductLayout;
	LinearLayout couponContainer;
	private LinearLayout couponLayout;
	Button heartButton;
	private ListView couponList;
	private CouponListAdapter couponAdapter;
	private View couponAlphaView;
	private ScrollView scrollView;
	/**
	 * Read from the launching intent; it is 0 when the extra is missing.
	 */
	int brandSeq = 0;
	/**
	 * Replaced as a whole by BrandHandler each time the sale loader succeeds.
	 */
	SearchResult brandInfo = new SearchResult();
	boolean bookmarked = false;
	/**
	 * Checkbox state from the bookmark dialog, written by BookmarkDialogCallback.
	 */
	boolean pendingBookmark = false;
	/**
	 * Created while the activity is built, so it is bound to the main thread's looper; the worker
	 * loaders post their results here.
	 */
	Handler handler = new BrandHandler(this);
	/**
	 * Raw X of the previous touch event, used as the reference for the next drag step.
	 */
	private float touchStartX = 0;
	/**
	 * Panel X tracked during a drag, seeded from the container on ACTION_DOWN.
	 */
	private float posX = 0;
	/**
	 * True while the coupon panel is out; a back press and a tap on the dim view both close it.
	 */
	private boolean couponOpen = false;
	/**
	 * Direction of the latest drag step, used to snap the panel when it is released part-way.
	 */
	private boolean scrollingLeft = true;

	/**
	 * Open means X is 0, and the dim overlay behind the panel becomes visible.
	 */
	private void openCoupon() {
		this.couponContainer.setX(0);
		this.couponAlphaView.setVisibility(View.VISIBLE);
	}

	/**
	 * Closed means shifted right by the coupon layout's width. The width is 0 until the first
	 * layout pass, so LayoutListener calls this after that pass.
	 */
	public final void closeCoupon() {
		this.couponContainer.setX(this.couponLayout.getWidth());
		this.couponAlphaView.setVisibility(View.GONE);
	}

	/**
	 * Fills the page from brandInfo. BrandHandler calls it on the main thread after every
	 * successful load, so each resume rebuilds the coupon adapter and the grid.
	 */
	public final void bindBrandData() {
		// The background image loads on its own thread and arrives later as handler message 2.
		new Thread(new BrandImageLoader(this)).start();

		this.logoDesc.setText(this.brandInfo.getStatus());

		// The coupon label is hidden when the brand has no coupon entries; otherwise the list gets
		// a fresh adapter built from the entries and the token.
		if (this.brandInfo.getEntries().size() <= 0) {
			this.couponLabel.setVisibility(View.GONE);
		} else {
			this.couponLabel.setVisibility(View.VISIBLE);
			this.couponAdapter = new CouponListAdapter(this,
					R.layout.cell_coupon, this.brandInfo.getEntries(),
					this.brandInfo.getToken());
			this.couponList.setAdapter(this.couponAdapter);
			this.couponList
					.setOnItemClickListener(new CouponItemClickListener(this));
			this.couponAdapter.notifyDataSetChanged();
		}
		if (this.brandInfo.getItems().size() <= 0) {
			this.noProductLayout.setVisibility(View.VISIBLE);
			this.saleGrid.setVisibility(View.GONE);
		} else {
			this.noProductLayout.setVisibility(View.GONE);
			this.saleGrid.setVisibility(View.VISIBLE);

			// A 572-pixel design row height is scaled by screen width over 720. The row count is
			// the item count halved and rounded up. For a 1080-wide screen and 5 items: 572 × 1.5
			// = 858, rows = 5 / 2 = 2 plus 1 for the odd item = 3, so the height is 3 × 858 =
			// 2574.
			float rowHeight = 572 * (AppState.screenWidth / 720f);
			int rowCount = this.brandInfo.getItems().size();
			rowCount /= 2;
			if (this.brandInfo.getItems().size() % 2 == 1) {
				rowCount++;
			}

			// Width -2 is WRAP_CONTENT, and rule 3 is RelativeLayout.BELOW, which places the grid
			// under the view-shop row. The explicit height makes every row show inside the outer
			// ScrollView.
			RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
					-2, rowCount * (int) rowHeight);
			layoutparams.topMargin = 20;
			layoutparams.leftMargin = 14;
			layoutparams.rightMargin = 14;
			layoutparams.addRule(3, this.viewShopLayout.getId());
			this.saleGrid.setLayoutParams(layoutparams);

			this.saleAdapter = new BrandProductAdapter(this, this.brandInfo);
			this.saleGrid.setSelector(android.R.color.transparent);
			this.saleGrid.setAdapter(this.saleAdapter);
			this.saleGrid.setOnItemClickListener(this);
			// Scrolls back to the top after every rebind.
			this.scrollView.smoothScrollTo(0, 0);
		}
	}

	@Override
	public void onBackPressed() {

		if (couponOpen) {
			couponOpen = false;
			closeCoupon();
		} else
			super.onBackPressed();
	}

	public void onClick(View view) {

		switch (view.getId()) {
		default:
			break;
		// Tapping the dim overlay behind the panel closes it.
		case R.id.vCouponAlpha:
			couponOpen = false;
			closeCoupon();
			break;
		case R.id.btLeft:
			finish();
			break;
		case R.id.btHeart:
			Intent refreshIntent;
			// Removing a bookmark happens at once with no dialog. Adding one asks first, unless
			// the user chose not to be asked again.
			if (this.bookmarked) {

				AppState.toggleBookmark(this, Integer.toString(this.brandSeq));
				if (this.bookmarked) {
					this.bookmarked = false;
					this.heartButton
							.setBackgroundResource(R.drawable.btn_heart_brand);
				} else {
					this.bookmarked = true;
					this.heartButton
							.setBackgroundResource(R.drawable.btn_heart_brand_on);
				}

				// These are the same three refresh broadcasts that BookmarkDialogCallback sends.
				refreshIntent = new Intent(
						"kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
				refreshIntent.putExtra("tabType",
						getIntent().getStringExtra("tabType"));
				sendBroadcast(refreshIntent);

				refreshIntent = new Intent(
						"kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
				refreshIntent.putExtra("tabType",
						getIntent().getStringExtra("tabType"));
				sendBroadcast(refreshIntent);

				refreshIntent = new Intent(
						"kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
				sendBroadcast(refreshIntent);

			} else {
				if (!AppState.isNotShowAgain(this)) {
					// The callback does the toggle and the broadcasts when the dialog's second
					// button is pressed. The dialog's checkbox starts at the stored not-show-again
					// value.
					BookmarkDialogCallback bookmarkCallback = new BookmarkDialogCallback(
							this);
					String titleStr = "[" + brandInfo.getNote() + "]";
					String sCheckMessage = getString(R.string.txt_bookmark_ask);
					String sCancelTitle = getString(R.string.cancel);
					String sOkTitle = getString(R.string.ok);
					PopupDialog.createPopupWithCheck(this, 3, 2, titleStr,
							sCheckMessage, sCancelTitle, sOkTitle,
							AppState.isNotShowAgain(this), bookmarkCallback);
				} else {
					AppState.toggleBookmark(this, Integer.toString(this.brandSeq));
					if (this.bookmarked) {
						this.bookmarked = false;
						this.heartButton
								.setBackgroundResource(R.drawable.btn_heart_brand);
					} else {
						this.bookmarked = true;
						this.heartButton
								.setBackgroundResource(R.drawable.btn_heart_brand_on);
					}

					refreshIntent = new Intent(
							"kr.co.zendenor.koreashopping.fragment.main.FragmentSubListItem.action.REFRESH");
					refreshIntent.putExtra("tabType",
							getIntent().getStringExtra("tabType"));
					sendBroadcast(refreshIntent);

					refreshIntent = new Intent(
							"kr.co.zendenor.koreashopping.fragment.main.FragmentMain.bookmark.REFRESH");
					refreshIntent.putExtra("tabType",
							getIntent().getStringExtra("tabType"));
					sendBroadcast(refreshIntent);

					refreshIntent = new Intent(
							"kr.co.zendenor.koreashopping.fragment.main.MenuFragment.bookmark.REFRESH");
					sendBroadcast(refreshIntent);
				}
			}
			break;

		case R.id.llViewShop:
			// The URL carries the current language code and the index from the loaded brandInfo,
			// not brandSeq.
			String url = AppConfig.shopListUrl + "?lang_seq=" + Language.current
					+ "&brand_seq=" + this.brandInfo.getIndex();
			Intent intent = new Intent(this, ShopListAt.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("web_url", url);
			startActivity(intent);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_brand);

		this.brandSeq = getIntent().getIntExtra("brandSeq", 0);

		((ImageView) findViewById(R.id.btLeft)).setOnClickListener(this);

		this.viewShopLayout = ((LinearLayout) findViewById(R.id.llViewShop));
		this.viewShopLayout.setOnClickListener(this);

		this.bgImage = ((ImageView) findViewById(R.id.ivBg));

		this.couponLabel = ((ImageView) findViewById(R.id.ivCouponLable));
		// The coupon label uses a touch listener rather than a click listener, so it can be
		// dragged as well as tapped.
		this.couponLabel.setOnTouchListener(this);
		this.logoDesc = ((TextView) findViewById(R.id.tvLogoDesc));

		this.saleGrid = ((GridView) findViewById(R.id.gvBrandSale));

		this.noProductLayout = ((RelativeLayout) findViewById(R.id.rlNoProduct));
		this.couponLayout = ((LinearLayout) findViewById(R.id.llCoupon));
		this.couponList = ((ListView) findViewById(R.id.lvCoupon));

		this.heartButton = ((Button) findViewById(R.id.btHeart));
		this.heartButton.setOnClickListener(this);

		this.couponAlphaView = findViewById(R.id.vCouponAlpha);
		this.couponAlphaView.setOnClickListener(this);
		this.scrollView = ((ScrollView) findViewById(R.id.scroll));
		this.couponContainer = ((LinearLayout) findViewById(R.id.llCouponContainer));
		// Closing the panel needs its measured width, which exists only after the first layout;
		// LayoutListener closes it once at that point.
		couponContainer.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(this));

		// The coupon label image depends on the language code. Codes other than 2, 3 and 5 keep
		// the image from the layout, and every branch ends onCreate.
		switch (Language.current) {
		default:
			return;
		case 2:
			this.couponLabel.setImageResource(R.drawable.btn_coupon_list01);
			return;
		case 3:
			this.couponLabel.setImageResource(R.drawable.btn_coupon_list02);
			return;
		case 5:
			this.couponLabel.setImageResource(R.drawable.btn_coupon_list03);
		}

	}

	protected void onDestroy() {
		super.onDestroy();
		Analytics.getInstance(this).stop();
	}

	/**
	 * Counts the view of the sale, then opens its detail page. The URL is the item's memo plus an
	 * is_favorite flag, looked up with brandInfo's index.
	 */
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		KoreaShoppingApi.countUpSale(this.brandInfo.getItems().get(position)
				.getType());
		String url = this.brandInfo.getItems().get(position)
				.getMemo();

		// The flag is appended with '&', so the memo URL is expected to carry a query string
		// already.
		if (AppState.containsBookmarkId(this, this.brandInfo.getIndex())) {
			url += "&is_favorite=Y";
		} else {
			url += "&is_favorite=N";
		}
		String title = "[" + this.brandInfo.getNote() + "] "
				+ this.brandInfo.getItems().get(position).getName();
		Intent intent = new Intent(this, SaleDetailAt.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("sale_seq",
				this.brandInfo.getItems().get(position).getType());
		intent.putExtra("brand_seq",
				this.brandInfo.getIndex());
		intent.putExtra("sale_title", title);
		intent.putExtra("web_url", url);
		startActivity(intent);
	}

	/**
	 * Runs on every return to the screen. It reloads the brand data and re-reads the bookmark, so
	 * a change made elsewhere shows in the heart icon. BrandHandler hides the loading indicator
	 * once a message arrives.
	 */
	public void onResume() {
		super.onResume();
		try {
			AppUtil.showLoading(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new BrandSaleLoader(this)).start();

		this.bookmarked = AppState.containsBookmarkId(this, this.brandSeq);
		if (this.bookmarked)
			this.heartButton.setBackgroundResource(R.drawable.btn_heart_brand_on);
		else
			this.heartButton.setBackgroundResource(R.drawable.btn_heart_brand);
	}

	// Dragging the coupon label slides the coupon panel in and out.
	public boolean onTouch(View view, MotionEvent event) {
		if (view == this.couponLabel) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				// Records where the drag starts in screen coordinates and where the panel sits
				// now.
				touchStartX = event.getRawX();
				posX = this.couponContainer.getX();
				break;

			case MotionEvent.ACTION_UP:
				// A release within 5 pixels of fully open, or at or past fully closed, is treated
				// as a tap and toggles the panel. With a width of 300, a posX of 2 toggles, and a
				// posX of 150 after a leftward move opens the panel.
				if (posX < 5 || posX >= couponLayout.getWidth()) {
					if (!couponOpen) {
						couponOpen = true;
						openCoupon();
					} else {
						couponOpen = false;
						closeCoupon();
					}
				} else if (scrollingLeft) {
					couponOpen = true;
					openCoupon();
				} else {
					couponOpen = false;
					closeCoupon();
				}
				break;

			case MotionEvent.ACTION_MOVE:

				float lastTouchX = event.getRawX();
				if (lastTouchX > touchStartX) {
					scrollingLeft = false;
				} else {
					scrollingLeft = true;
				}

				// Each move adds only the step since the previous event, then makes this event the
				// new reference. The panel moves only while posX is in (0, width], but posX keeps
				// accumulating outside that range.
				posX += (lastTouchX - touchStartX);
				touchStartX = lastTouchX;
				if (posX > 0 && posX <= couponLayout.getWidth()) {
					this.couponContainer.setX(posX);
				}
				Log.i("mPosX", "" + posX);
				Log.i("mLastTouchX", "" + touchStartX);


				break;

			default:
				break;

			}
		}

		// Returning true consumes the event, so the later MOVE and UP events of the gesture keep
		// arriving here.
		return true;
	}
}
