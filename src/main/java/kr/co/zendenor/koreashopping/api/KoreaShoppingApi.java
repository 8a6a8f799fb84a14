/*
 * Static calls to the shopping backend. Each method builds a GET URL from an AppConfig endpoint
 * plus query parameters, fetches the body through CommonUtil.httpGetString, logs it and parses it
 * with org.json. Most calls append the shared static Language.current as lang_seq, so that value
 * must be set before they run. Read calls accept a response only when its success field renders as
 * "true", then copy each entry of data_set.list into model objects whose setters are reused for
 * unrelated server fields. On an exception or unsuccessful response, read calls return null and
 * boolean calls return false, while an empty server list gives an empty ArrayList. The two
 * JSONObject calls return the parsed response unchecked, and the two count-up calls start a thread
 * and return at once.
 */
package kr.co.zendenor.koreashopping.api;

import android.content.Context;
import kr.co.zendenor.koreashopping.api.CommonUtil;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.zendenor.koreashopping.api2.AppConfig;
import kr.co.zendenor.koreashopping.model.Address;
import kr.co.zendenor.koreashopping.model.Booking;
import kr.co.zendenor.koreashopping.model.Coupon;
import kr.co.zendenor.koreashopping.model.Detail;
import kr.co.zendenor.koreashopping.model.Note;
import kr.co.zendenor.koreashopping.model.PersonName;
import kr.co.zendenor.koreashopping.model.SearchResult;
import kr.co.zendenor.koreashopping.model.Tagged;

import org.json.JSONArray;
import org.json.JSONObject;

public class KoreaShoppingApi {
	/**
	 * Returns one Detail per banner in server order; if data_set or list is missing, optJSONObject
	 * or optJSONArray gives null, the next dereference throws, and the catch turns the result into
	 * null.
	 */
	public static ArrayList getBannerList() {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			Detail d;

			// With Language.current set to 3, the request is bannerInfoUrl + "?lang_seq=3".
			String responseString = CommonUtil.httpGetString(
					AppConfig.bannerInfoUrl + "?lang_seq=" + Language.current);
			Log.d("getBannerInfo", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i = 0; i < list.length(); i++) {
					d = new Detail();
					item = list.optJSONObject(i);
					// Banner fields land in Detail setters by position, not by name: banner_seq as
					// code, image URL as name, link type as address, sale_seq as version,
					// banner_url as phone, sale_url as email, and brand_seq read as text as memo.
					d.setCode(item.optInt("banner_seq"));
					d.setName(item.optString("banner_img_url"));
					d.setAddress(item.optString("banner_link_type"));
					d.setVersion(item.optInt("sale_seq"));
					item.optString("sale_title");
					d.setPhone(item.optString("banner_url"));
					d.setEmail(item.optString("sale_url"));
					item.optString("brand_name");
					d.setMemo(item.optString("brand_seq"));
					result.add(d);
				}
				
			} else {
				// Any success value other than "true", including a missing one that optString
				// turns into an empty string, replaces the still empty list with null.
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * brandType is appended as given, so "A" with Language.current 2 gives brandListUrl +
	 * "?lang_seq=2&brand_type=A"; each entry becomes a SearchResult with brand_seq as index, name
	 * as note, image URL as token and description as status.
	 */
	public static ArrayList getBrandList(String brandType) {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			SearchResult s;

			String responseString = CommonUtil.httpGetString(
					AppConfig.brandListUrl + "?lang_seq=" + Language.current + "&brand_type=" + brandType);
			Log.d("getBrandAll", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i = 0; i < list.length(); i++) {
					s = new SearchResult();
					item = list.optJSONObject(i);
					s.setIndex(item.optInt("brand_seq"));
					s.setNote(item.optString("brand_name"));
					s.setToken(item.optString("brand_img_url"));
					s.setStatus(item.optString("brand_desc"));
					
					result.add(s);
				}
				
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns one SearchResult per brand, each holding that brand's sales as a Booking list set
	 * through setItems; type, world, startDate, endDate and sortType go out as brand_type, space,
	 * start_date, end_date and sort_type.
	 */
	public static ArrayList getMainSaleList(String type, String world, String startDate, String endDate, String sortType) {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list, sale;
			SearchResult s;
			Booking b;

			String responseString = CommonUtil.httpGetString(AppConfig.saleListUrl 
					+ "?lang_seq=" + Language.current + "&brand_type=" + type
					+ "&space=" + world + "&start_date=" + startDate
					+ "&end_date=" + endDate + "&sort_type=" + sortType);
			Log.d("getMainSale", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i = 0; i < list.length(); i++) {
					s = new SearchResult();
					item = list.optJSONObject(i);
					s.setIndex(item.optInt("brand_seq"));
					s.setNote(item.optString("brand_name"));
					s.setToken(item.optString("brand_img_url"));
					// The sale, product and coupon counts go to count, size and total, and
					// brand_coupon_yn is kept as text through setUnusedToken.
					s.setCount(item.optInt("sale_list_count"));
					s.setSize(item.optInt("product_count"));
					s.setTotal(item.optInt("coupon_count"));
					s.setUnusedToken(item.optString("brand_coupon_yn"));
					
					ArrayList<Booking> itemList = new ArrayList<Booking>();
					
					// A brand without a sale_list array gives null here, the length call throws,
					// and the whole method returns null instead of skipping that brand.
					sale = item.optJSONArray("sale_list");
					for (int j = 0; j < sale.length(); j++) {
						b = new Booking();
						// item is reused for each sale entry, so every brand field must be read
						// above this point; after the inner loop item no longer refers to the
						// brand.
						item = sale.optJSONObject(j);

						// Sale fields use Booking setters by position: sale_seq as type,
						// registration date as phone, image URL as address, img_ctg as city,
						// sale_gubun as zip and sale_url as memo.
						b.setType(item.optInt("sale_seq"));
						b.setName(item.optString("sale_title"));
						b.setStartDate(item.optString("sale_begin_date"));
						b.setEndDate(item.optString("sale_end_date"));
						b.setPhone(item.optString("sale_reg_date"));
						b.setAddress(item.optString("sale_img_url"));
						b.setCity(item.optString("img_ctg"));
						b.setZip(item.optString("sale_gubun"));
						b.setMemo(item.optString("sale_url"));
						
						itemList.add(b);
					}
					s.setItems(itemList);
					
					result.add(s);
				}
				
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Sends the device id and current language and returns the whole parsed response without
	 * looking at success; null means the device id lookup, the request or the parsing threw.
	 */
	public static JSONObject saveSelectedLanguage(Context c) {
		JSONObject result = null;
		
		try {
			String deviceId = AppUtil.getDeviceId(c);
			String responseString = CommonUtil.httpGetString(AppConfig.saveSelLangUrl 
					+ "?device_id=" + deviceId + "&lang_seq=" + Language.current);
			Log.d("saveSelLan", responseString);

			result = new JSONObject(responseString);
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Sends the member profile with device_type fixed to Android and lang sent as nationality;
	 * Language.current is not used, and the parsed response is returned whatever its success
	 * field, or null if anything throws.
	 */
	public static JSONObject insertMember(String deviceId, String gender, String age, String lang) {
		JSONObject result = null;
		String param = "?device_id=" + deviceId + "&device_type=Android" + "&nationality=" + lang + "&member_age=" + age + "&member_gender=" + gender;
		
		try {	
			String responseString = CommonUtil.httpGetString(AppConfig.memberInsertUrl + param);
			Log.d("insertMember", responseString);

			JSONObject json = new JSONObject(responseString);
			result = json;
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Starts the banner counter request on a new thread and returns at once; the caller gets no
	 * result, and failures are only printed inside BannerCountUpTask.
	 */
	public static void countUpBanner(int index) {
    	Thread t = new Thread(new BannerCountUpTask(index)); t.start();
	}
	
	/**
	 * Fetches one coupon's detail for this device, downloads its three images, then saves the
	 * detail locally unless a stored coupon has the same seq, in which case it returns true
	 * without saving.
	 */
	public static boolean loadCouponDetail(Context c, int seq) {
		boolean result = false;
		
		try {	
			String deviceId = AppUtil.getDeviceId(c);
			String responseString = CommonUtil.httpGetString(AppConfig.couponDetailUrl
					+ "?lang_seq=" + Language.current +"&coupon_seq=" + seq + "&device_id=" + deviceId);
			
			Log.d("getCouponDetail", responseString);
			JSONObject json = new JSONObject(responseString);
			
			if (json.optString("success").equals("true")) {
				JSONObject dataSet = json.optJSONObject("data_set");
				// Here list is a single object, not an array as in the list calls.
				JSONObject item = dataSet.optJSONObject("list");
				
				// 이미지 가져오기
				String imgUrl = item.optString("coupon_img_url");
				// The images are fetched before the stored-coupon check, so they are downloaded
				// again even when the coupon is already saved.
				CommonUtil.downloadImage(imgUrl);
				
				// 바코드 이미지 가져오기
				imgUrl = item.optString("coupon_bar_img_url");
				CommonUtil.downloadImage(imgUrl);
				
				// 썸네일 바코드 이미지 가져오기
				imgUrl = item.optString("coupon_list_img_url");
				CommonUtil.downloadImage(imgUrl);
				
				// already stored coupons need no new save
				try {
					// If loading the stored coupons throws, the exception is printed and control
					// falls through to saving the coupon as new.
					for (Object storedCoupon: CommonUtil.loadAllCoupons()) {
						// Each stored entry is cast to Coupon, so an entry of another type throws
						// ClassCastException, which the inner catch handles.
						if (((Coupon) storedCoupon).getCouponSeq() == seq) {
							return true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The flag key is added to the server's own item object, which goes to saveCoupon
				// with 1 as second argument; saveCoupon's boolean becomes the result.
				item.put("flag", true);
				result = CommonUtil.saveCoupon(item, 1);
				
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Sends the token record with is_phone and device_type fixed to 1 and the app version from
	 * AppUtil; returns true only when success renders as "true", otherwise false.
	 */
	public static boolean saveTokenInfo(Context c, String token, String isUse, String uid, String chId) {
		boolean result = false;
		
		try {
			Map<String, String> p = new HashMap<String, String>();
			p.put("device_id", AppUtil.getDeviceId(c));
			p.put("regst_token", token);
			p.put("is_use", isUse);
			p.put("is_phone", "1");
			p.put("device_type", "1");
			p.put("user_id", uid);
			p.put("channel_id", chId);
			p.put("app_ver", AppUtil.getAppVersion(c));

			String param = "?device_id=" + AppUtil.getDeviceId(c)
					+ "&regst_token=" + token
					+ "&is_use=" + isUse
					+ "&is_phone=1"
					+ "&device_type=1"
					+ "&user_id=" + uid
					+ "&channel_id=" + chId
					+ "&app_ver=" + AppUtil.getAppVersion(c);
			
			String responseString = CommonUtil.httpGetString(AppConfig.saveTokenUrl + param);
			Log.d("saveTokenInfo", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Each Coupon gets only the list fields, including the list thumbnail URL; the use description
	 * is not read here, unlike in getBrandSaleDetail.
	 */
	public static ArrayList getCouponList() {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			Coupon c;
			
			String responseString = CommonUtil.httpGetString(AppConfig.couponListUrl + "?lang_seq=" + Language.current);
			Log.d("getCouponAll", responseString);
			
			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i = 0 ; i < list.length() ; i++) {
					c = new Coupon();
					item = list.optJSONObject(i);
					
					c.setCouponSeq(item.optInt("coupon_seq"));
					c.setCouponTitle(item.optString("coupon_title"));
					c.setCouponBeginDate(item.optString("coupon_begin_date"));
					c.setCouponEndDate(item.optString("coupon_end_date"));
					c.setBrandName(item.optString("brand_name"));
					c.setCouponListImgUrl(item.optString("coupon_list_img_url"));
					c.setCouponComment(item.optString("coupon_comment"));
					c.setUrl(item.optString("coupon_url"));	
					
					result.add(c);
				}
			} else {
				result = null;
			}
		} catch (Exception ex) {
			result = null;
			ex.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Starts the sale counter request on a new thread and returns at once; failures are only
	 * printed inside SaleCountUpTask.
	 */
	public static void countUpSale(int index) {
    	Thread t = new Thread(new SaleCountUpTask(index)); t.start();
	}
	
	/**
	 * useseq is sent as given; the result is true only when success renders as "true", and false
	 * on any other value or any exception.
	 */
	public static boolean useCoupon(String useseq) {
		boolean result = false;
		
		try {
			String responseString = CommonUtil.httpGetString(AppConfig.couponUseUrl + "?use_seq=" + useseq);
			Log.d("useCoupon", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * App entries are stored in PersonName: app name as first, icon URL as middle and link URL as
	 * last.
	 */
	public static ArrayList getRecommendAppList() {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			PersonName p;
			
			String responseString = CommonUtil.httpGetString(AppConfig.recommendAppUrl + "?lang_seq=" + Language.current);
			Log.d("getRecommendApp", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i = 0 ; i < list.length() ; i++) {
					p = new PersonName();
					item = list.optJSONObject(i);
					
					p.setFirst(item.optString("app_name"));
					p.setMiddle(item.optString("icon_img_url"));
					p.setLast(item.optString("app_link_url"));
					result.add(p);
				}
				
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns flat Booking entries; with keyword "bag" and Language.current 1 the query is
	 * "?lang_seq=1&key_word=bag", and each sale carries its brand as rating (brand_seq), referral
	 * (name) and code (image URL).
	 */
	public static ArrayList searchSales(String keyword) {
		ArrayList result = null;
		
		try {			
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			Booking b;
			
			String responseString = CommonUtil.httpGetString(
					AppConfig.keyWordSearchListUrl + "?lang_seq=" + Language.current + "&key_word=" + keyword);
			Log.d("getKeywordResult", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i = 0; i < list.length(); i++) {
					b = new Booking();
					item = list.optJSONObject(i);
					
					b.setType(item.optInt("sale_seq"));
					b.setName(item.optString("sale_title"));
					b.setAddress(item.optString("sale_img_url"));
					b.setStartDate(item.optString("sale_begin_date"));
					b.setEndDate(item.optString("sale_end_date"));
					b.setZip(item.optString("sale_gubun"));
					b.setRating(item.optInt("brand_seq"));
					b.setReferral(item.optString("brand_name"));
					b.setCode(item.optString("brand_img_url"));
					b.setMemo(item.optString("sale_url"));
					b.setCity(item.optString("img_ctg"));
					
					result.add(b);
				}
			} else {
				result = null;
			}
		} catch (Exception ex) {
			result = null;
			ex.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Returns one SearchResult for the brand, with its sales as Booking items and its coupons as
	 * Coupon entries; any failure midway replaces it with null, so a partly filled object is not
	 * returned.
	 */
	public static SearchResult getBrandSaleDetail(int seq) {
		SearchResult result = null;
		String url = AppConfig.brandSaleListUrl + "?lang_seq=" + Language.current + "&brand_seq=" + seq;
		
		try {
			result = new SearchResult();
			JSONObject dataSet, item;
			JSONArray saleJsonList, couponJsonList;
			Booking saleItem;
			Coupon couponItem;
			
			String responseString = CommonUtil.httpGetString(url);
			Log.d("getBrandSale", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				
				dataSet = json.optJSONObject("data_set");
				item = dataSet.optJSONObject("list");
				
				result.setIndex(item.optInt("brand_seq"));
				result.setToken(item.optString("brand_img_url"));
				// brand_top_img_url goes to label, which no other method in this class sets.
				result.setLabel(item.optString("brand_top_img_url"));
				result.setNote(item.optString("brand_name"));
				result.setStatus(item.optString("brand_desc"));
				
				// 세일 정보 세팅
				ArrayList<Booking> bookingList = new ArrayList<Booking>();
				ArrayList<Coupon> couponList = new ArrayList<Coupon>();
				saleJsonList = item.optJSONArray("sale_list");
				
				for (int i=0 ; i<saleJsonList.length() ; i++) {
					saleItem = new Booking();
					item = saleJsonList.optJSONObject(i);
					
					saleItem.setType(item.optInt("sale_seq"));
					saleItem.setName(item.optString("sale_title"));
					saleItem.setStartDate(item.optString("sale_begin_date"));					
					saleItem.setEndDate(item.optString("sale_end_date"));
					saleItem.setReferral(item.optString("brand_name"));
					saleItem.setAddress(item.optString("sale_img_url"));
					// sale_detail_url is kept as remarks, a field the sale list calls do not fill.
					saleItem.setRemarks(item.optString("sale_detail_url"));
					saleItem.setCity(item.optString("img_ctg"));
					saleItem.setZip(item.optString("sale_gubun"));	
					saleItem.setMemo(item.optString("sale_url"));
					
					bookingList.add(saleItem);
				}
				result.setItems(bookingList);
				
				// 쿠폰 정보 세팅
				couponJsonList = dataSet.optJSONObject("list").optJSONArray("coupon_list");
				
				for (int j=0 ; j<couponJsonList.length() ; j++) {
					couponItem = new Coupon();
					item = couponJsonList.optJSONObject(j);
					
					couponItem.setCouponSeq(item.optInt("coupon_seq"));
					couponItem.setCouponTitle(item.optString("coupon_title"));
					couponItem.setCouponBeginDate(item.optString("coupon_begin_date"));
					couponItem.setCouponEndDate(item.optString("coupon_end_date"));
					couponItem.setCouponUseDesc(item.optString("coupon_use_desc"));
					couponItem.setBrandName(item.optString("brand_name"));
					couponItem.setCouponComment(item.optString("coupon_comment"));
					couponItem.setUrl(item.optString("coupon_url"));
					
					couponList.add(couponItem);
				}
				// Coupons go to entries while sales went to items; a missing coupon_list throws
				// and nulls the whole result even though sales were already read.
				result.setEntries(couponList);
				
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Only recommend_word is kept, as Note text; getJSONObject throws on a non-object element,
	 * which makes the whole list null.
	 */
	public static ArrayList getRecommendWordList() {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			Note expr;
			
			String responseString = CommonUtil.httpGetString(AppConfig.recommendWordUrl + "?lang_seq=" + Language.current);
			Log.d("getRecommendWord", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i=0 ; i<list.length() ; i++) {
					expr = new Note();
					item = list.getJSONObject(i);
					
					expr.setText(item.optString("recommend_word"));
					item.optString("lang_seq");
					
					result.add(expr);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Brand names for search, stored as Tagged with brand_seq as id and brand_name as label.
	 */
	public static ArrayList getBrandSearchList() {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			Tagged t;
			
			String responseString = CommonUtil.httpGetString(AppConfig.brandNameListUrl + "?lang_seq=" + Language.current);
			Log.d("getKeywordSearch", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i=0 ; i<list.length() ; i++) {
					t = new Tagged();
					item = list.getJSONObject(i);
					
					t.setId(item.optInt("brand_seq"));
					t.setLabel(item.optString("brand_name"));

					result.add(t);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Outlets are stored in Address by position: main image URL as street, name as city,
	 * description as zip and detail URL as country.
	 */
	public static ArrayList getOutletList() {
		ArrayList result = null;
		
		try {
			result = new ArrayList();
			JSONObject dataSet, item;
			JSONArray list;
			Address a;
			
			String responseString = CommonUtil.httpGetString(AppConfig.outletListUrl + "?lang_seq=" + Language.current);
			Log.d("getOutlet", responseString);

			JSONObject json = new JSONObject(responseString);
			if (json.optString("success").equals("true")) {
				
				dataSet = json.optJSONObject("data_set");
				list = dataSet.optJSONArray("list");
				
				for (int i=0 ; i<list.length() ; i++) {
					a = new Address();
					item = list.optJSONObject(i);
					
					// ADDRESS VO 적용
					item.optInt("outlet_seq");
					a.setStreet(item.optString("outlet_main_img_file_url"));
					item.optString("outlet_logo_img_file_url");
					a.setCity(item.optString("outlet_name"));
					a.setZip(item.optString("outlet_desc"));
					a.setCountry(item.optString("outlet_detail_url"));
					
					result.add(a);
				}
			} else {
				result = null;
			}
		} catch (Exception e) {
			result = null;
			e.printStackTrace();
		}
		
		return result;
	}
}
