/*
 * Static helpers for a shopping app: locally stored coupons, coupon image files, network checks,
 * plain HTTP GETs and sharing to other apps. The instance methods pass bitmap lookups through to a
 * MemoryCache. Coupons are kept as one JSON array in KoreaShopping/CouponInfo.json on external
 * storage. readCouponFile reads that file whole, loadAllCoupons and loadCoupon parse it into
 * Coupon objects, and saveCoupon and deleteCoupon rewrite the entire file on every change. Coupon
 * images are saved under KoreaShopping/Image, named by the last path segment of their URL.
 * downloadImage, getImagePath and loadCouponImage all use that same rule, so they resolve to the
 * same file.
 */
package kr.co.zendenor.koreashopping.api;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;

import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;
import kr.co.zendenor.koreashopping.model.Coupon;
import kr.co.zendenor.koreashopping.ssl.TlsSocketFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mixes instance methods that wrap a bitmap cache with static, stateless helpers; the static
 * methods touch neither field.
 */
public class CommonUtil
{
    /**
     * Backing store for every instance method; put, get, remove and keys cast their Object
     * arguments to String keys and Bitmap values, so any other type throws ClassCastException.
     */
    private MemoryCache cache;
    /**
     * Decides which stored key counts as the same as a new one in putBitmap; a result of 0 means
     * equal.
     */
    private Comparator keyComparator;

    public Bitmap getBitmap(String key)
    {
        return cache.get(key);
    }

    /**
     * Returns only the entries whose "flag" is true, each marked as stored; entries with flag
     * false or missing are skipped.
     */
    public static ArrayList loadAllCoupons(){
    	ArrayList coupons = null;
		try {
			coupons = new ArrayList();
			// Any failure to read or parse the file lands in the catch below, so the caller gets
			// null rather than an empty list.
			JSONArray object = new JSONArray(readCouponFile());
			for(int i =0; i < object.length(); i++)
			{
				JSONObject couponObj = object.getJSONObject(i);
				
				// optBoolean yields false for a missing key, so entries without "flag" are treated
				// like flag false and left out.
				if(couponObj.optBoolean("flag") == true)
				{
					Coupon coupon = new Coupon();
					coupon.setCouponSeq(couponObj.optInt("coupon_seq"));
					coupon.setCouponTitle(couponObj.optString("coupon_title"));
					coupon.setCouponBeginDate(couponObj.optString("coupon_begin_date"));
					coupon.setCouponEndDate(couponObj.optString("coupon_end_date"));
					coupon.setCouponCode(couponObj.optString("coupon_code"));
					coupon.setCouponPwd(couponObj.optString("coupon_pwd"));
					coupon.setCouponDesc(couponObj.optString("coupon_desc"));
					coupon.setCouponUseDesc(couponObj.optString("coupon_use_desc"));
					coupon.setCouponNote(couponObj.optString("coupon_note"));
					coupon.setBrandName(couponObj.optString("brand_name"));
					coupon.setCouponImgUrl(couponObj.optString("coupon_img_url"));
					coupon.setCouponBarImgUrl(couponObj.optString("coupon_bar_img_url"));
					coupon.setCouponComment(couponObj.optString("coupon_comment"));
					coupon.setCouponListImgUrl(couponObj.optString("coupon_list_img_url"));
					coupon.setUseSeq(couponObj.optInt("use_seq"));
					coupon.setCouponUseDate(couponObj.optString("coupon_use_date"));		
					coupon.setFlag(couponObj.optBoolean("flag"));	
					coupon.setStored(true);	
		    		coupons.add(coupon);
				}
			}
			// Reached only when the whole array parsed; an empty array gives an empty list, not
			// null.
			return coupons;
		} catch (Exception e) {
			e.printStackTrace();
			coupons = null;
		}
			
    	return coupons;
    }
    
    /**
     * Returns whatever the cache held under exactly this key; comparator equality is not applied
     * here.
     */
    public Bitmap removeBitmap(String key)
    {
        return cache.remove(key);
    }

    /**
     * The Object-typed put, get and remove forward to the typed bitmap methods after a cast.
     */
    public Object remove(Object key)
    {
        return removeBitmap((String)key);
    }

    public Collection keys()
    {
        return cache.keys();
    }

    public boolean put(Object key, Object value)
    {
        return putBitmap((String)key, (Bitmap)value);
    }

    public Object get(Object key)
    {
        return getBitmap((String)key);
    }

    /**
     * Lets at most one existing key that the comparator rates equal to key survive before the
     * insert, so near-duplicate keys do not pile up.
     */
    public boolean putBitmap(String key, Bitmap bitmap)
    {
        // drop an existing entry whose key the comparator treats as equal
        synchronized (cache){
            // Walks the keys until the comparator returns 0; if the iterator runs out first,
            // existingKey is set to null and nothing is removed.
            Iterator iterator = cache.keys().iterator();
            String existingKey;
            do
            {
                if (!iterator.hasNext()) {
                	existingKey = null;
                   break;
                }
                existingKey = (String)iterator.next();
            } while (keyComparator.compare(key, existingKey) != 0);        

            // Only the first matching key is removed; the scan stops at that match.
            if (existingKey != null)
                cache.remove(existingKey);
        }
        
        // The insert sits outside the synchronized block, so the eviction and the put are two
        // separate cache operations.
        return cache.put(key, bitmap);
    }
    
    
    // RGB_565 비트맵으로 디코딩하여 리턴
    public static Bitmap decodeStreamToBitmap(InputStream inputStream){
    	 return decodeSampledStream(inputStream, 1);
    }
    
  	/**
  	 * scaleFactor becomes inSampleSize: 1 keeps full size, and 2 halves width and height, so a
  	 * 400x300 image decodes to 200x150.
  	 */
  	private static Bitmap decodeSampledStream(InputStream purl, int scaleFactor) {
  			//Create a new options object
  			BitmapFactory.Options options = new BitmapFactory.Options();
  			// RGB_565 stores 2 bytes per pixel with no alpha, half the memory of ARGB_8888; a
  			// 400x300 bitmap needs 240,000 bytes.
  			options.inPreferredConfig = Bitmap.Config.RGB_565;//returns 16-bit bitmap
  			// Purgeable and input-shareable let the platform drop the pixel memory and decode it
  			// again from the kept input when needed.
  			options.inPurgeable = true;
  			options.inInputShareable = true;
  			options.inSampleSize = scaleFactor;//how much you want to downsize thebitmap
  			
  			return BitmapFactory.decodeStream(purl, null, options);
  	}
    
    
    /**
     * Wraps the given callbacks in a Parcelable.Creator via the support library, so callers need
     * not write their own Creator.
     */
    public static Parcelable.Creator getParcelableCreator(final ParcelableCompatCreatorCallbacks msgObj){
    	return ParcelableCompat.newCreator(msgObj);
	}
    
    
	/**
	 * Rebuilds a WeChat media message from a Bundle using the SDK's "_wxobject_" keys; missing
	 * keys leave default or null fields.
	 */
	public static WXMediaMessage extractMediaMessage(Bundle data){
		WXMediaMessage msg = new WXMediaMessage();
	    msg.sdkVer = data.getInt("_wxobject_sdkVer");
	    msg.title = data.getString("_wxobject_title");
	    msg.description = data.getString("_wxobject_description");
	    msg.thumbData = data.getByteArray("_wxobject_thumbdata");
	    // The identifier holds the fully qualified class name of the media object; the object is
	    // then filled from the same bundle.
	    String classname = data.getString("_wxobject_identifier_");
	    if (classname != null && classname.length() > 0) {
		        try {
		            // Reflection needs a public no-argument constructor; a failure here or in
		            // unserialize is logged, and the message still comes back with its basic
		            // fields.
		            Class<?> clazz = Class.forName(classname);
		            msg.mediaObject = (WXMediaMessage.IMediaObject) clazz.newInstance();
		            msg.mediaObject.unserialize(data);
	            } catch (Exception e) {
		            e.printStackTrace();
		            com.tencent.mm.sdk.platformtools.Log.e("MicroMsg.SDK.WXMediaMessage", "get media object from bundle failed: unknown ident " + classname);
		        }
		    }
		    return msg;
	}

	
	/**
	 * Picks the cache directory in order: external storage when preferred and usable, then the
	 * internal cache dir, then a fixed path built from the package name.
	 */
	public static File getCacheDirectory(Context context, boolean preferExternal) {
		File appCacheDir = null;
		String externalStorageState = "";
		// If getExternalStorageState throws, the state stays "", the MEDIA_MOUNTED check fails and
		// external storage is skipped.
		try {
			externalStorageState = Environment.getExternalStorageState();
		} catch (NullPointerException e) {
		}
		// External storage is used only when it is mounted and WRITE_EXTERNAL_STORAGE is granted;
		// getExternalCacheDir may still return null and fall through.
		if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)
				&& PackageManager.PERMISSION_GRANTED ==
						context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			appCacheDir = getExternalCacheDir(context);
		}
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		// Last resort when even getCacheDir gives null; the directory is neither checked nor
		// created here.
		if (appCacheDir == null) {
			String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
			L.w("Can't define system cache directory! '%s' will be used.", cacheDirPath);
			appCacheDir = new File(cacheDirPath);
		}
		return appCacheDir;
	}
	
	
	
		/**
		 * Reads the stream line by line into one string and closes the stream in every case.
		 */
		private static String readStreamAsString(InputStream is, String encoding)  {
		    BufferedReader r = null;
			try {
				r = new BufferedReader(new InputStreamReader(is, encoding));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		    StringBuilder total = new StringBuilder();
		    String line;
		    try {
		      // by read line....
		      while ((line = r.readLine()) != null) {
		    	  // Every line, the last included, ends with "\n", so "a\r\nb" comes back as
		    	  // "a\nb\n".
		    	  total.append(line+"\n");
		      }
		    } catch (IOException e) {
		    			e.printStackTrace();
		    		}finally{
		             	// Closing here is why httpGetString's later is.close() acts on a stream
		             	// that is already closed.
		             	if (is != null) {
		                	try {
		                    	is.close();
		                    } catch (IOException e) {
		                        e.printStackTrace();
		                    }
		                }             
		            }
		    
		    return total.toString();
		        
		}
		
		  
		/** MD5 digest as a lowercase hex string */
		public static String md5Hex(byte[] binaryData) {
		    // Lookup table for the hex digits; each nibble value 0 to 15 indexes one character.
		    char strDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
		            '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		    String md5Str = null;
		    try{
		        MessageDigest md = MessageDigest.getInstance("MD5");
		        md.update(binaryData);
		        // An MD5 digest is 16 bytes, so the result is always 32 hex characters; null is
		        // returned only if the digest cannot be built.
		        byte[] b = md.digest();
		        char str[] = new char[b.length * 2];
		        int k = 0;
		        for (int i = 0; i < b.length; i++) {
		            byte byte0 = b[i];
		            // The high nibble comes first: byte 0xA5 gives 'a' then '5'; masking with 0xf
		            // undoes the sign extension of negative bytes.
		            str[k++] = strDigits[byte0 >>> 4 & 0xf];
		            str[k++] = strDigits[byte0 & 0xf];
		        }
		        md5Str = new String(str);
		    } catch(Exception e){
		    }
		    
		    return md5Str;
		}


		/**
		 * Sends text, plus an optional local image file, straight to WhatsApp; imageUrl is a file
		 * path, not a web URL.
		 */
		public static void shareToWhatsApp(Context context, String message, String imageUrl) {

		        Intent whatsappIntent = new Intent(
		                android.content.Intent.ACTION_SEND);
		        whatsappIntent.setType("image/*");
		        // Fixing the package skips the chooser; when WhatsApp is not installed,
		        // startActivity throws ActivityNotFoundException.
		        whatsappIntent.setPackage("com.whatsapp");
		        whatsappIntent.putExtra(Intent.EXTRA_TEXT, message);
		        if(imageUrl != null){
		        	Uri imageUri = Uri.fromFile(new File(imageUrl ));
		        	whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		        }
		        try {
		        	// The loading indicator is dismissed before the launch, so it is gone whether
		        	// the launch succeeds or fails.
		        	AppUtil.dismissLoading();
		        	context.startActivity(whatsappIntent);
				} catch (ActivityNotFoundException ex) {
		        	// Shows a one-button message saying WhatsApp is unavailable instead of letting
		        	// the exception escape.
		        	PopupDialog.createTwoButtonPopup(context, 2, 1, context.getString(R.string.whats_client_inavailable), context.getString(R.string.ok), null, null);
				}


		}


		/**
		 * Swallows any failure from close, including a NullPointerException when closeable is
		 * null.
		 */
		public static void closeQuietly(final Closeable closeable) {
	        try {
	            closeable.close();
	        } catch (final Exception ignored) {
	        }
	    }
		
		
		/**
		 * Appends a short identity tag such as "Coupon{1b6d3586": the class name, a brace and the
		 * hex identity hash; null appends "null".
		 */
		public static void appendObjectIdentity(final Object object, final StringBuilder target) {
	        if (object == null) {
	            target.append( "null");
	        } else {
	            String simpleName = object.getClass().getSimpleName();
	            // Anonymous classes have an empty simple name, so the binary name after the last
	            // dot is used, e.g. "Outer$1".
	            if (simpleName == null || simpleName.length() <= 0) {
	                simpleName = object.getClass().getName();
	                int lastIndexOf = simpleName.lastIndexOf('.');
	                if (lastIndexOf > 0) {
	                    simpleName = simpleName.substring(lastIndexOf + 1);
	                }
	            }
	            target.append(simpleName);
	            target.append('{');
	            target.append(Integer.toHexString(System.identityHashCode(object)));
	        }
	    }
		/**
		 * Removes the coupon at index position and rewrites CouponInfo.json from what remains;
		 * with type 1 its three image files are deleted first.
		 */
		public static boolean deleteCoupon(int type, ArrayList coupons, int position){
			
			try{
				
				// Each image path is built with getImagePath, so the files deleted are the ones
				// downloadImage saved for these URLs.
				if(type == 1){
					if(((Coupon) coupons.get(position)).getCouponImgUrl() != null && ((Coupon) coupons.get(position)).getCouponImgUrl().equals("") != true)
						deleteFile(getImagePath(((Coupon) coupons.get(position)).getCouponImgUrl()));
					
					if(((Coupon) coupons.get(position)).getCouponBarImgUrl() != null && ((Coupon) coupons.get(position)).getCouponBarImgUrl().equals("") != true)
						deleteFile(getImagePath(((Coupon) coupons.get(position)).getCouponBarImgUrl()));
					
					if(((Coupon) coupons.get(position)).getCouponListImgUrl() != null && ((Coupon) coupons.get(position)).getCouponListImgUrl().equals("") != true)
						deleteFile(getImagePath(((Coupon) coupons.get(position)).getCouponListImgUrl()));							
				}

			// position is an int, so this is the index-based remove; an index out of range throws
			// and the method returns false.
			coupons.remove(position);
			
            JSONArray jsonArray = new JSONArray();
            JSONObject data;
            // When the list ends up empty, nothing is added and the file is rewritten as "[]".
            if(coupons.size() > 0){
            	for(Coupon coupon : (ArrayList<Coupon>) coupons)
            	{
            		data = new JSONObject();
            		data.put("coupon_seq", coupon.getCouponSeq());
            		data.put("coupon_title", coupon.getCouponTitle());
            		data.put("coupon_begin_date", coupon.getCouponBeginDate());
            		data.put("coupon_end_date", coupon.getCouponEndDate());
            		data.put("coupon_code", coupon.getCouponCode());
            		data.put("coupon_pwd", coupon.getCouponPwd());
            		data.put("coupon_desc", coupon.getCouponDesc());
            		data.put("coupon_use_desc", coupon.getCouponUseDesc());
            		data.put("coupon_note", coupon.getCouponNote());
            		data.put("brand_name", coupon.getBrandName());
            		data.put("coupon_img_url", coupon.getCouponImgUrl());
            		data.put("coupon_bar_img_url", coupon.getCouponBarImgUrl());
            		data.put("coupon_comment", coupon.getCouponComment());
            		data.put("coupon_list_img_url", coupon.getCouponListImgUrl());
            		data.put("use_seq", coupon.getUseSeq());
            		data.put("coupon_use_date", coupon.getCouponUseDate());
            		data.put("flag", coupon.getFlag());
            		jsonArray.put(data);
            	}
            }
           
            // The folder and file name match readCouponFile and saveCoupon, so all three work on
            // the same file.
            String path = Environment.getExternalStorageDirectory().getAbsoluteFile() +"/KoreaShopping";
            File dir = new File(path);
            
            //폴더가 없다면 폴더 생성
            if(!dir.exists()){            	
            	dir.mkdirs();
            }
            
            // FileWriter truncates the file, so the JSON array written below replaces the whole
            // previous content.
            FileWriter f = new FileWriter(path+"/CouponInfo.json");
            try {
                f.write(jsonArray.toString());
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // The flush and close run even after a failed write; if they throw, the outer
                // catch returns false.
                f.flush();
                f.close();
            }
			}catch(Exception e){
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
		
        /**
         * True only when an active network exists and reports itself available; a null
         * ConnectivityManager gives false.
         */
        public static boolean isNetworkAvailable(final Activity activity) {
            final ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (cm != null) {
                networkInfo = cm.getActiveNetworkInfo();
            }
            return (networkInfo != null) && (networkInfo.isAvailable());
        }		
		
        /**
         * Unlike isNetworkAvailable, checks each of mobile, Wi-Fi and WiMAX separately and returns
         * true if any one is connected.
         */
        public static boolean isNetworkConnected(Context ctx)
        {
        	try {
        		final ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

        		// getNetworkInfo returns null for types the device lacks, which the null checks
        		// below turn into false.
        		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        		NetworkInfo wimax = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);

        		boolean bMobile = (null != mobile) ? mobile.isConnected() : false;
        		boolean bWifi = (null != wifi) ? wifi.isConnected() : false;
        		boolean bWimax = (null != wimax) ? wimax.isConnected() : false;

        		// Any exception, such as a null ConnectivityManager, is caught below and the
        		// result is false.
        		if(bMobile == true)
        			return true;
        		if(bWifi == true)
        			return true;
        		if(bWimax == true)
        			return true;				
        	} catch (Exception ex) {
        		ex.printStackTrace();
        	}

        	return false;
        }
        
        

    	// true when the listener asked to stop before 75% of the data was copied
    	private static boolean reachedThreshold(IoUtils.CopyListener listener, int current, int total) {
    		// Integer percent: 100,000 of 512,000 gives 19, below 75, so a listener returning
    		// false stops the copy; at 400,000 (78) it does not.
    		return (listener != null) && (!listener.onBytesCopied(current, total)) && ((current * 100) / total < 75);
    	 }

    	 /**
    	  * Returns false when the listener cancels before the 75% mark, and true after copying to
    	  * end of stream and flushing.
    	  */
    	 public static boolean copyStream(InputStream in, OutputStream os,
    			IoUtils.CopyListener progressListener, int bufferSize) throws IOException {
    		int current = 0;
    		// available() is only an estimate; it is used as the progress total and can be 0 for
    		// network streams.
    		int total = in.available();

    		if (total <= 0) {
    			// When no size is known, 512,000 bytes is assumed as the total for progress and
    			// threshold math.
    			total = 512000;
    		}

    		byte[] bytes = new byte[bufferSize];
    		int count;
    		// Checked once before any read, so a listener can cancel at 0 bytes.
    		if (reachedThreshold(progressListener, current, total))
    			return false;
    		for (;;) {
    			count = in.read(bytes, 0, bufferSize);
    			if (count == -1)
    				break;
    			os.write(bytes, 0, count);
    			current += count;
    			// Checked after every chunk; the output is not flushed when copying stops early.
    			if (reachedThreshold(progressListener, current, total)) {
    				return false;
    			}
    		}
    		os.flush();

    		return true;

    	}
    	
    	/**
    	 * Adds one coupon to CouponInfo.json: flag 0 appends it at the end, and any other flag
    	 * puts it first, ahead of the existing entries.
    	 */
    	public static boolean saveCoupon(JSONObject jsonObject, int flag){
    		try {
				 String path = Environment.getExternalStorageDirectory().getAbsoluteFile() +"/KoreaShopping";
				      
				 File dir = new File(path);
				     
				 //폴더가 없다면 폴더 생성
				 if(!dir.exists()){            	
				 	dir.mkdirs();
				 }
				 JSONArray jsonArray = new JSONArray();
				 File file = new File(path,"CouponInfo.json");
				 // With no file yet, the new coupon alone is written, whatever the flag.
				 if(file.exists() != true)	
					 jsonArray.put(jsonObject);
				 else{
		            // Both branches read the existing file whole and write it back whole; a parse
		            // failure returns false and leaves the file untouched.
		            if(flag == 0){
		            	 jsonArray = new JSONArray(readCouponFile());
		            	 jsonArray.put(jsonObject);
		            }else{
		            	//새 항목을 맨 앞에 넣고 기존 항목을 뒤에 붙인다.
		            	 jsonArray.put(jsonObject);
		            	 // Existing entries are copied in their order after the new one, e.g. [B,
		            	 // C] plus A gives [A, B, C].
		            	 JSONArray fromSource = new JSONArray(readCouponFile());
		            	 for (int i = 0; i < fromSource.length(); i++) {
		            		 jsonArray.put(fromSource.get(i));
		            	 }
		            }
				 }
				    
				 // Truncates and rewrites the file; flush and close run in finally, as in
				 // deleteCoupon.
				 FileWriter f = new FileWriter(path+"/CouponInfo.json");
				
				    try {
				        f.write(jsonArray.toString());
				    } catch (IOException e) {
				        e.printStackTrace();
				        return false;
				    } finally {
				        f.flush();
				        f.close();
				    }
			 }catch(Exception e){
				 e.printStackTrace();
				 return false;
			 }    

			return true;		 
		  
    	}
    	
    	/**
    	 * int 값을 리틀 엔디언 4바이트 배열로 변환한다.
    	 */
    	public static byte[] intToBytes(int bytes) {
    	    byte[] result = new byte[4];

    	    // Lowest byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}; the casts keep the
    	    // low 8 bits of each shift.
    	    result[0] = (byte) (bytes >> 0);
    	    result[1] = (byte) (bytes >> 8);
    	    result[2] = (byte) (bytes >> 16);
    	    result[3] = (byte) (bytes >> 24);

    	    return result;
    	}
    	
    	 /**
    	  * Width in physical pixels for the current orientation, taken from the context's
    	  * resources.
    	  */
    	 public static int getScreenWidth(Context ctx) {
    	     DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
    	     return displayMetrics.widthPixels;
    	 }
    	 
    	 
    	 /**
    	  * Finds the first entry with flag true and the given coupon_seq; entries with flag false
    	  * never match.
    	  */
    	 public static Coupon loadCoupon(int couponSeq){
    			
    		 Coupon item = null;
    		try {
    			JSONArray object = new JSONArray(readCouponFile());
    			// The Coupon is created before the search, so when no entry matches, an empty
    			// Coupon comes back, not null; null means the read or parse failed.
    			item = new Coupon();
    			for(int i=0; i < object.length(); i++)
    			{
    				JSONObject couponObj = object.getJSONObject(i);
    				if(couponObj.optBoolean("flag") == true){			
	    				if(couponSeq == couponObj.optInt("coupon_seq"))
	    				{
	    					item.setCouponSeq(couponObj.optInt("coupon_seq"));
	    					item.setCouponTitle(couponObj.optString("coupon_title"));
	    					item.setCouponBeginDate(couponObj.optString("coupon_begin_date"));
	    					item.setCouponEndDate(couponObj.optString("coupon_end_date"));
	    					item.setCouponCode(couponObj.optString("coupon_code"));
	    					item.setCouponPwd(couponObj.optString("coupon_pwd"));
	    					item.setCouponDesc(couponObj.optString("coupon_desc"));
	    					item.setCouponUseDesc(couponObj.optString("coupon_use_desc"));
	    					item.setCouponNote(couponObj.optString("coupon_note"));
	    					item.setBrandName(couponObj.optString("brand_name"));
	    					item.setCouponImgUrl(couponObj.optString("coupon_img_url"));
	    					item.setCouponBarImgUrl(couponObj.optString("coupon_bar_img_url"));
	    					item.setCouponComment(couponObj.optString("coupon_comment"));
	    					item.setCouponListImgUrl(couponObj.optString("coupon_list_img_url"));
	    					item.setUseSeq(couponObj.optInt("use_seq"));
	    					item.setCouponUseDate(couponObj.optString("coupon_use_date"));
	    					// Unlike loadAllCoupons, this sets neither flag nor stored on the
	    					// returned Coupon.
	    					return item;
	    				}
    				}
    			}

    		} catch (Exception e) {
    			e.printStackTrace();
    			item = null;
    		}  
    		
    		return item;
    	 }
    	 
    	 
    	 /**
    	  * Returns the whole file as UTF-8 text, or null on any IOException, such as a missing
    	  * file.
    	  */
    	 public static String readCouponFile(){
    		 String str = null;
    			try {
    				String path = Environment.getExternalStorageDirectory().getAbsoluteFile() +"/KoreaShopping/CouponInfo.json";    			
    				File file = new File(path);    			
    				FileInputStream fis=new FileInputStream(file);
    				// The buffer is sized by available() and filled with a single read call.
    				byte[] data = new byte[fis.available()];
    				fis.read(data);
    				fis.close();
    				// Read json file data to String			
    				str = new String(data, "UTF-8");
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    			
    			return str;    		 
    	 }
    	 
    	 
    	/**
    	 * Loads the coupon's list image from KoreaShopping/Image by the last segment of its
    	 * list-image URL; returns null if the coupon, URL or file is missing.
    	 */
    	public static Bitmap loadCouponImage(int couponSeq){
    		Bitmap bitmap = null;
    		try{
	    		Coupon coupon = loadCoupon(couponSeq);
	    		// A URL such as "img/list/a.png" maps to file name "a.png", the same rule
	    		// downloadImage uses when saving.
	    		String[] strS = coupon.getCouponListImgUrl().split("/");
	    		String imgfile = strS[strS.length-1];
	    		String path = Environment.getExternalStorageDirectory().getAbsoluteFile() +"/KoreaShopping/Image";
	    		File dir = new File(path);
	    		File file = new File(dir+"/"+imgfile);
	
	    		// decodeFile returns null rather than throwing when the file does not exist or
	    		// cannot be decoded.
	    		bitmap =  BitmapFactory.decodeFile(file.toString());

    		}catch(Exception e){
    			e.printStackTrace();
    			return bitmap;
    		}
    		
			return bitmap;

    	}
		
    	/**
    	 * Returns the external application cache directory <i>("/Android/data/[app_package_name]/cache/")</i>,
    	 * creating it together with a ".nomedia" file if it does not exist.
    	 *
    	 * @param context Application context
    	 * @return Cache {@link File directory}, or null if it could not be created.
    	 */
    	private static File getExternalCacheDir(Context context) {
    		// Builds Android/data/<package>/cache under the external storage root.
    		File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
    		File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
    		if (!appCacheDir.exists()) {
    			if (!appCacheDir.mkdirs()) {
    				L.w("Unable to create external cache directory");
    				return null;
    			}
    			try {
    				// A ".nomedia" file keeps the media scanner from indexing cached images;
    				// failing to create it is logged and the directory is still returned.
    				new File(appCacheDir, ".nomedia").createNewFile();
    			} catch (IOException e) {
    				L.e("Can't create \".nomedia\" file in application external cache directory");
    			}
    		}
    		return appCacheDir;
    	}
    		/**
    		 * Performs an HTTP GET request and returns the response body.
    		 */
    		public static String httpGetString(String url){
    				//http params..
    				HttpParams params = new BasicHttpParams();
    				// A new client and connection manager are built on every call; nothing is
    				// shared between requests.
    				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    				//resource encoding
    				HttpProtocolParams.setContentCharset(params, "utf-8");
    				//setting protocol param..
    				params.setBooleanParameter("http.protocol.expect-continue", false);
    				//register http/https
    				SchemeRegistry registry = new SchemeRegistry();
    				
    				// Plain http uses port 80; https on 443 goes through the app's
    				// TlsSocketFactory.
    				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    				registry.register(new Scheme("https", new TlsSocketFactory(), 443));

    				// The manager is shut down in finally, which releases its connections after
    				// each request.
    				ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
    				DefaultHttpClient client = new DefaultHttpClient(manager, params);
    				
    			try {
    		        List<NameValuePair> qparams = new ArrayList<NameValuePair>();
    		        StringBuilder sb = new StringBuilder();
    		        /* List of parameters */
    		        if (!qparams.isEmpty()) {
    		        	//Only one param..
    		        	if(qparams.size()==1){
    		        		sb.append("/" + URLEncoder.encode(qparams.get(0).getValue().trim(), "UTF-8"));
    		        	}else{
    		        		/* If more than one parameter. */
    		                sb.append("?");  
    		                for (NameValuePair p : qparams) {
    		                	 /* Construct Key and value pair.  */  
    		                    String string =  p.getName() + "=" + URLEncoder.encode(p.getValue().trim(), "UTF-8");
    		                    if (sb.length() > 1)                
    		                    	sb.append("&" + string);
    		                    else
    		                    	sb.append(string);
    		                }                                           
    		        	}		        		
    		        }
    		        
    		        // The final URL is url followed by whatever query text sb holds.
    		        HttpGet request = new HttpGet(url + sb);    
    		        request.setHeader("Content-type", "application/json");
    		        HttpResponse response;
    		    	// Protocol, encoding and I/O errors are all swallowed by the empty catches
    		    	// below, and the method returns null.
    		    	response = client.execute(request);
    		    	HttpEntity entity = response.getEntity();
    		    	//if data available..
    		    	if (entity != null) {
    		    		//getting input stream from entity object
    		    		InputStream is = entity.getContent();
    		    		
    		    		//reading stream
    		    		String 	resultString= readStreamAsString(is,"UTF-8");
    		    		
    		    		// readStreamAsString has already closed the stream, so this second close
    		    		// does nothing.
    		    		is.close();
    		    		return resultString;
    		    	}
    		    	else return null;
    		    } catch (UnsupportedEncodingException e) {
    		    } catch (ClientProtocolException e) {
    		    } catch (IOException e) {
    		    } finally {
    		    	manager.shutdown();
    		    	    }
    		    	    return null;
    		    	}

    		/**
    		 * Saves an image URL into KoreaShopping/Image under its last path segment; null or
    		 * empty URLs and files that already exist are skipped.
    		 */
    		public static void downloadImage(String a_strURL){
    			
    			if(a_strURL == null || a_strURL.equals(""))
    				return;
    			
    			// "img/list/a.png" gives "a.png"; URLs ending in the same segment share one file,
    			// and the first one saved wins.
    			String[] strS = a_strURL.split("/");
    			String imgfile = strS[strS.length-1];
    	
    	       URL url;
    	       HttpURLConnection conexion;
    	       try {
    	           url = new URL(a_strURL);
    	       
    	           conexion= (HttpURLConnection) url.openConnection();
    	           conexion.setRequestMethod("GET");
    	           conexion.setDoInput(true);
    	           conexion.connect();
    	            //아래는 이미지 Url을 이미지 파일로 저장하기 위한 부분입니다..
    	    	    String path = Environment.getExternalStorageDirectory().getAbsoluteFile() +"/KoreaShopping/Image";
    	    	   
    	    	    	File dir = new File(path);
    	    	        if(!dir.exists()){
    	    	        	dir.mkdirs();            		
    	    	        }
    	    	        
    	    	        File file = new File(path+"/"+imgfile);
    	    	        
    	    	        // The exists check runs after connect, so an already cached image still
    	    	        // opens a connection but downloads nothing.
    	    	        if(file.exists())
    	    	        	return;
    	    	        
    	    	    FileOutputStream fileOutput = null;
    	    	    try {
    	    	        	fileOutput = new FileOutputStream(file);	
    	    	        	InputStream inputStream = conexion.getInputStream();	
    	    	        	int totalSize = conexion.getContentLength();	
    	    	        	int downloadedSize = 0;	
    	    	        	byte[] buffer = new byte[1024];	
    	    	        	int bufferLength = 0;	
    	    	        	// Copies in 1 KB chunks until read returns 0 or -1; totalSize is -1
    	    	        	// when the server sends no length and is used only for logging.
    	    	        	while ( (bufferLength = inputStream.read(buffer)) > 0 ) {	
    	    	        		fileOutput.write(buffer, 0, bufferLength);	
    	    	        		downloadedSize += bufferLength;	
    	    	        		// Logs the running byte count once for every chunk copied.
    	    	        		Log.i("Progress:","downloadedSize:"+downloadedSize+"totalSize:"+ totalSize) ;
    	    	        	}
    	    	        	
    	    	        	fileOutput.close();
    	    	        	inputStream.close();
    	    	        }catch (IOException e) { 	
    	    	        	e.printStackTrace(); 	
    	    	        	// a failed download leaves no file that later calls take as done
    	    	        	closeQuietly(fileOutput);
    	    	        	file.delete();
    	    	        } finally {
    	    	        	conexion.disconnect();
    	    	        }
    	   
    	    
    	        
    	       } catch (Exception e) {
    	             e.printStackTrace();
    	        }   
    	   }
    	    
    		
    		/**
    		 * Deletes the file if it exists; failures are only logged, and nothing tells the
    		 * caller whether the delete happened.
    		 */
    		public static void deleteFile(String path){
    			try{
    				File file = new File(path);
    				if(file.exists()){
    					try{
    						file.delete();
    					}catch(Exception e){
    						e.printStackTrace();
    					}
    				}
    			}catch(Exception e){
    				e.printStackTrace();
    			}
    			
    		}
    		
    		/**
    		 * Maps an image URL to its local file path; null or "" gives "", which deleteCoupon
    		 * never passes because it checks first.
    		 */
    		public static  String getImagePath(String imgUrl){
    			String path = "";
    			try{
    				if(imgUrl == null )
    					return "";
    				
    				if(imgUrl.equals(""))
    					return "";
    				
					// Only the part after the last "/" is kept, so folder names in the URL do not
					// affect the local path.
					String[] strS = imgUrl.split("/");
					String imgfile = strS[strS.length-1];
					path = Environment.getExternalStorageDirectory().getAbsoluteFile() +"/KoreaShopping/Image";  			
					File file = new File(path+"/"+imgfile);	    			   		
			        return file.toString();	    			    			
    			}catch(Exception e){
    				e.printStackTrace();
					return "";
    			}
    		}
    		
            /**
             * Decodes the image file as an RGB_565 bitmap.
             */
    		public static Bitmap decodeImageFile(String filepath) throws IOException{
                // Throws FileNotFoundException if the path cannot be opened; decoding uses the
                // same RGB_565, full-size settings as decodeStreamToBitmap.
                File file = new File(filepath);
                FileInputStream outputStream = new FileInputStream(file);
                Bitmap b = decodeSampledStream(outputStream, 1);
                outputStream.close();
                return b;
            }
    		
    		
            /**
             * @param filepath Absolute file path to the file
             * @return Mime type of the given file
             */
            public static String getMimeType(final String filepath) {
                // Looks up the type from the file name first; only an unknown name falls back to
                // the extension checks and then to the file's content.
                String encoding = URLConnection.getFileNameMap().getContentTypeFor(filepath);
                if (encoding == null || encoding.length() <= 0) {
                    final String filePathLower = filepath.toLowerCase(Locale.getDefault());
                    // Endings are matched without the dot, so "photo.jpg" and "xjpg" both give
                    // image/jpeg.
                    if (filePathLower.endsWith("jpg") || filePathLower.endsWith("jepg")) {
                        encoding = "image/jpeg";
                    } else if (filePathLower.endsWith("png")) {
                        encoding = "image/png";
                    } else if (filePathLower.endsWith("gif")) {
                        encoding = "image/gif";
                    } else {
                        // Sniffs the first bytes of the file; an unreadable or missing file is
                        // logged and encoding stays null.
                        try {
                            final InputStream in = new BufferedInputStream(new FileInputStream(filepath));
                            encoding = URLConnection.guessContentTypeFromStream(in);
                            in.close();
                        } catch (final Throwable e) {
                        	e.printStackTrace();
                        }
                        // Anything still unknown falls back to application/octet-stream, so this
                        // branch never returns null.
                        if (encoding == null || encoding.length() <= 0) {
                            encoding = "application/octet-stream";
                        }
                    }
                }
                return encoding;
            }

}
