package kr.co.zendenor.koreashopping.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.UUID;

import kr.co.zendenor.koreashopping.dialog.LoadingDialog;

public final class AppUtil {
	private static LoadingDialog loadingDialog; 
    private static String language;     
    private static String deviceId = null;
    
    public static File saveImage(InputStream inputStream) {
    	File saveFile = null;
    	OutputStream outputStream = null;
    	try {  
	        String imageFolder = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/KoreaShopping/Image";
	        File folder = new File(imageFolder);
	        if(!folder.exists())
	        	folder.mkdirs();
	        
	    	saveFile = new File(imageFolder+"/share_image.png");
	        
	    	outputStream = new FileOutputStream(saveFile);
	        byte[] buffer = new byte[1024];
	        int bufferLength = 0;
	        while((bufferLength = inputStream.read(buffer)) > 0 ){
	        	outputStream.write(buffer, 0, bufferLength);
	        }
	        outputStream.close();
	        inputStream.close();
    	} catch (IOException e) {
    		CommonUtil.closeQuietly(outputStream);
    		saveFile = null;
    	}    	
    	return saveFile;
    }
    
    private static String toHex(char ch) {
        return Integer.toHexString( (int) ch ).toUpperCase(Locale.ENGLISH);
    }
    
    // Builds a stable id from the IMEI, the SIM serial and the Android id.
    public static String getDeviceId(Context context) {
    	
    	if(deviceId == null){    		
    		String macId = "";
			String imei = "";
			String androidId = "";
    		TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 

			imei = "" + tManager.getDeviceId(); 
			macId = "" + tManager.getSimSerialNumber(); 
    		androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID); 
    		
    		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)imei.hashCode() << 32) | macId.hashCode());
    		deviceId = deviceUuid.toString();
    	}
    	
    	return deviceId;
	}
    
    public static String getImagePath(String sourcePath) {

		String targetPath = null;

		if ( sourcePath != null && !sourcePath.equals("") ) {

			String [] tmp = sourcePath.split("/");
			targetPath = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/KoreaShopping/Image/" + tmp[tmp.length-1];

		}
		
		return targetPath;
    	
    }
    
    public static void dismissLoading() {    	
    	if(loadingDialog != null) {
    		loadingDialog.dismiss();
    		loadingDialog = null;
    	}
    }
    
	public static void hideKeyboard(Activity activity, View viewToFocus) {
		viewToFocus.requestFocus();
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(viewToFocus.getWindowToken(), 0);
	}
	
    public static void openActivity(Context context, final Class targetClass, boolean isFinishCurrent) {
	   	Intent intent = new Intent(context, targetClass);
	   	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	   	context.startActivity(intent);
	   	if ( isFinishCurrent ) {
	   		((Activity)context).finish();
	   	}
    }
	
    public static String getTodayDate() {
    	
    	SimpleDateFormat sdFormat = new SimpleDateFormat("yy.MM.dd");
    	sdFormat.setCalendar(Calendar.getInstance(new SimpleTimeZone(0, "GMT")));     
     
    	Date now = new Date();

    	return sdFormat.format(now);

    }
    
    public static String getAppVersion(Context context) {
		
		PackageInfo packageInfo = null;
		String currentVersion = "1.0.0";
		
		try {
			
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			currentVersion = packageInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			currentVersion = "1.0.0";
			e.printStackTrace();
		}
		
		return currentVersion;
	}
    
    public static void downloadImage(String imagePath) {
    	
    	if ( imagePath != null && !imagePath.equals("") ) {
			String [] tmp = imagePath.split("/");
			String fileName = tmp[tmp.length-1];
			
    		try {    	    	
    	    	URL url = new URL(imagePath); 
    	    	HttpURLConnection c = (HttpURLConnection) url.openConnection();

    	    	c.setRequestMethod("GET");
    	        c.setDoInput(true);
    	        c.connect();   

    	        String PATH = Environment.getExternalStorageDirectory().getAbsoluteFile() + "/KoreaShopping/Image";
    	        File tmpFolder = new File(PATH);
    	        if ( !tmpFolder.exists() ) {
                    tmpFolder.mkdirs();
    			}
    	        
    	        File targetFile = new File(PATH + "/" + fileName);
    	        if ( !targetFile.exists() ) {
	    	        
		    		FileOutputStream fos = null;
		    		InputStream is = null;
			        final int readingCount = 1024;
			        byte[] buffer = new byte[readingCount];
			        int downloadedSize = 0;
			        int bufferLength = 0;
			        int totalSize = 0;
			        
	       			try {
				    	fos = new FileOutputStream(targetFile);
				    	is = c.getInputStream();
				    	
				    	totalSize = c.getContentLength();
				    	while((bufferLength = is.read(buffer)) > 0 ){
				    		fos.write(buffer, 0, bufferLength);
				    		downloadedSize += bufferLength;
				    		Log.i("Progress:","downloadedSize:" + downloadedSize + "totalSize:" + totalSize);
				    	}
				    	fos.close();
				    	is.close();
	       			} catch(IOException e) {
	       				e.printStackTrace();
	       				// a failed download leaves no file that later calls take as done
	       				CommonUtil.closeQuietly(fos);
	       				targetFile.delete();
	       			} finally {
	       				c.disconnect();
	       			}
    	        }
    	        
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
	    }		
    }
    
    public static String escapeJavaString(String st) {
        if (null != st) {
        	
        	st = st.replace("\n", "<br>");
        	
            StringBuffer sb = new StringBuffer(st.length() << 1);
            for (int i = 0, len = st.length(); i < len; i++) {
                char ch = st.charAt(i);
                if (ch > 0xfff)
                    sb.append("\\u").append(toHex(ch));
                else if (ch > 0xff)
                    sb.append("\\u0").append(toHex(ch));
                else if (ch > 0x7f)
                    sb.append("\\u00").append(toHex(ch));
                else if (ch < 32)
                    switch (ch) {
                        case '\b':
                            sb.append('\\').append('b');
                            break;
                        case '\n':
                            sb.append('\\').append('n');
                            break;
                        case '\t':
                            sb.append('\\').append('t');
                            break;
                        case '\f':
                            sb.append('\\').append('f');
                            break;
                        case '\r':
                            sb.append('\\').append('r');
                            break;
                        default:
                            if (ch > 0xf)
                                sb.append("\\u00").append(toHex(ch));
                            else
                                sb.append("\\u000").append(toHex(ch));
                    }
                else {
                    switch (ch) {
                        case '\'':
                            sb.append('\\').append('\'');
                            break;
                        case '"':
                            sb.append('\\').append('"');
                            break;
                        case '\\':
                            sb.append('\\').append('\\');
                            break;
                        default:
                            sb.append(ch);
                    }
                }
            }
            return sb.toString();
        }
        return null; 
    }
    
    public static void showLoading(Context context) {
		
    	if(loadingDialog == null){
	    	loadingDialog = new LoadingDialog(context);
	    	loadingDialog.show();
	    	loadingDialog.setCancelable(false);
    	}
	}
    
    public static String toMonthDay(String text){
    	try{
	        SimpleDateFormat oFormat = new SimpleDateFormat("yyyy.MM.dd");
	        Date oDate = oFormat.parse(text);
	        SimpleDateFormat formatYYMMDD = new SimpleDateFormat("MM.dd");    
	        String rst = formatYYMMDD.format(oDate);
	        return rst;
	        
        }catch(Exception e){
        	e.printStackTrace();
        }
        
    	return null;
    	
    }
    
    public static void saveLanguageFromLocale(Context context) {
	
    	Locale locale = context.getResources().getConfiguration().locale;
    	int language = 0;
    	
		if ( locale.equals(Locale.CHINA) || locale.equals(Locale.KOREA) ) {
			language = 2;
		} else if ( locale.equals(Locale.TAIWAN) ) {
			language = 3;
		} else {
			language = 5;
		}

    	AppState.setLanguage(context, language);
    }
    
    public static String toFullDate(String text){
    	try{
	        SimpleDateFormat oFormat = new SimpleDateFormat("yy.MM.dd");
	        Date oDate = oFormat.parse(text);
	        SimpleDateFormat formatFull = new SimpleDateFormat("yyyy.MM.dd");    
	        String rst = formatFull.format(oDate);
	        return rst;
	        
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
		return null;
    }
    
	public static void applyLanguage(Context appContext) {
		
		int languageCode =  AppState.getLanguage(appContext);
		
		Locale locale;
		
		switch (languageCode) {
		case 2:
			locale = Locale.CHINA;
			break;
			
		case 3:
			locale = Locale.TAIWAN;
			break;
			
		default:
			locale = Locale.ENGLISH;
			break;
		}
		
		if ( locale.getLanguage().toString().equals(Locale.CHINA.getLanguage()) ) {
			language = locale.getLanguage() + "_" + locale.getCountry();
		} else {
			language = locale.getLanguage();
		}
		
		AppState.setPlatformLanguage(appContext, language);
		
		Configuration config;
		Locale.setDefault(locale);
		config = appContext.getResources().getConfiguration();
		config.locale = locale;
		appContext.getResources().updateConfiguration(config, null);
		
		Language.current = AppState.getLanguage(appContext);	
	}
	
	public static String toShortDate(String text){
    	try{
	        SimpleDateFormat oFormat = new SimpleDateFormat("yyyy.MM.dd");
	        
	        Date oDate = oFormat.parse(text);
	        
	        SimpleDateFormat formatShort = new SimpleDateFormat("yy.MM.dd");
	        
	        String rst = formatShort.format(oDate);
	        
	        return rst;
	        
    	}catch(Exception e){
    		
    		e.printStackTrace();
    		
    	}
    	
		return null;
    }
	
    public static boolean isNearExpiry(String itemExpiryStr) {
    	
    	if ( itemExpiryStr != null ) {
    		
	    	try {
		    	SimpleDateFormat sdFormat = new SimpleDateFormat("yy.MM.dd");
		    	Calendar itemExpiry = Calendar.getInstance();
		    	
		    	itemExpiry.setTime(sdFormat.parse(itemExpiryStr));
		    	
		    	Calendar today = Calendar.getInstance();
		    	
		    	itemExpiry.set(Calendar.HOUR_OF_DAY, 0);
		    	itemExpiry.set(Calendar.MINUTE, 0);
		    	itemExpiry.set(Calendar.SECOND, 0);
		    	itemExpiry.set(Calendar.MILLISECOND, 0);
		    	itemExpiry.add(Calendar.DATE, 7);
		    	
		    	if ( itemExpiry.get(Calendar.MONTH) == 0 ) {
		    		itemExpiry.set(Calendar.YEAR, itemExpiry.get(Calendar.YEAR)-1);
		    		itemExpiry.set(Calendar.MONTH, 12);
		    	}
		    	
		    	today.set(Calendar.HOUR_OF_DAY, 0);
		    	today.set(Calendar.MINUTE, 0);
		    	today.set(Calendar.SECOND, 0);
		    	today.set(Calendar.MILLISECOND, 0);
		    	
		    	if ( today.after(itemExpiry) ) {
		    		return true;
		    	} else if ( today.before(itemExpiry) ) {
		    		return false;
		    	}
		    	
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}
    	}
    	
    	return false;
    }
    
    public static boolean isPastMonthEnd(String itemExpiryStr) {
    	
    	if ( itemExpiryStr != null ) {
    		
	    	try {
		    	SimpleDateFormat sdFormat = new SimpleDateFormat("yy.MM.dd");
		    	Calendar itemExpiry = Calendar.getInstance();
		    	
		    	itemExpiry.setTime(sdFormat.parse(itemExpiryStr));
		    	
		    	Calendar today = Calendar.getInstance();
		    	
		    	itemExpiry.set(Calendar.HOUR_OF_DAY, 0);
		    	itemExpiry.set(Calendar.MINUTE, 0);
		    	itemExpiry.set(Calendar.SECOND, 0);
		    	itemExpiry.set(Calendar.MILLISECOND, 0);
		    	
		    	if ( itemExpiry.get(Calendar.MONTH) == 0 ) {
		    		itemExpiry.set(Calendar.YEAR, itemExpiry.get(Calendar.YEAR)-1);
		    		itemExpiry.set(Calendar.MONTH, 12);
		    	}
		    	
		    	today.set(Calendar.HOUR_OF_DAY, 0);
		    	today.set(Calendar.MINUTE, 0);
		    	today.set(Calendar.SECOND, 0);
		    	today.set(Calendar.MILLISECOND, 0);
		    	
		    	if ( today.after(itemExpiry) ) {
		    		return true;
		    	} else if ( today.before(itemExpiry) ) {
		    		return false;
		    	}
		    	
	    	} catch(Exception e) {
	    		e.printStackTrace();
	    	}
    	}
    	
    	return false;
    }
    
    public static Bitmap downloadBitmap(String url) {
    	HttpURLConnection connection = null;
    	try {
    		connection = (HttpURLConnection) new URL(url).openConnection();
    		connection.setDoInput(true);
    		connection.connect();
    		Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
    		return bitmap;
    	} catch (IOException e) {
    		e.printStackTrace();
    		return null;
    	} finally {
    		if (connection != null) {
    			connection.disconnect();
    		}
    	}
    }
}
