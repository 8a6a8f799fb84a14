/*
 * Persists the app's user settings in one private SharedPreferences file and holds process-wide
 * state in static fields. Every setter opens an editor and calls commit(), which writes
 * synchronously, so any getter sees the new value as soon as the setter returns. Bookmarks and use
 * sequences are each stored as one comma-terminated string such as "12,34,". The add, remove and
 * toggle methods read that string, split it and write back a rebuilt one. Language is an int code:
 * AppUtil.saveLanguageFromLocale writes 2, 3 or 5, and AppUtil.applyLanguage maps 2 and 3 to
 * Chinese locales and any other code to English.
 */
package kr.co.zendenor.koreashopping.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.zendenor.koreashopping.model.Tagged;

public final class AppState {    
	/**
	 * All getters and setters share this file name, so every key must be unique across the whole
	 * class.
	 */
	private static String PREFS_NAME = "data_saved";
	
	public static boolean shown = false;
	
    /**
     * These static fields live only in memory. They are not saved to preferences and go back to
     * their initial values whenever the process restarts.
     */
    public static ArrayList bannerItems = new ArrayList();
    public static ArrayList recommendAppItems = new ArrayList();
    public static ArrayList brandItems = new ArrayList();
    
    public static HashMap<String, String> cache = null;
    
    public static float scaleFactor;
    
    public static int screenWidth;
    public static int screenHeight;
    public static int densityDpi;
    
    public static boolean sharing = false;
    
    /**
     * Returns 0 when no language has been saved, and AppUtil.applyLanguage resolves that code to
     * English like any other unmapped value.
     */
    public static int getLanguage(Context context){
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	int language = prefs.getInt("language", 0);
    	return language;
    }
    
    public static String getUseSeq(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		String useSeq = prefs.getString("use_seq", "");
    	return useSeq;
    }
    
    /**
     * Defaults to true, so push stays on until setPushOn(context, false) is called.
     */
    public static boolean isPushOn(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		boolean pushOn = prefs.getBoolean("push_on", true);
    	return pushOn;
    }
    
    /**
     * Defaults to true until markFirstRunDone has been called once.
     */
    public static boolean isFirstRun(Context context){
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	boolean isNew = prefs.getBoolean("isnewfirst", true);
    	return isNew; 	
    }
    
    public static void setPlatformLanguage(Context context, String platformLanguage) {
    	
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putString("platformlanguage", platformLanguage);
		editor.commit();
    }
    
    public static void setNotShowAgain(Context context, boolean isNotShow){
    	
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit(); 
    	editor.putBoolean("isNotShow", isNotShow);
    	editor.commit();
    	
    }
    
    public static boolean isNotShowAgain(Context context){
    	
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	boolean isNotShow = prefs.getBoolean("isNotShow", false);
    	
    	return isNotShow; 	
    }
    
    public static void setUseSeq(Context context, String useSeq) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putString("use_seq", useSeq);
		editor.commit();
    }
    
    /**
     * Appends useSeq plus a trailing comma only when it is not already in the list, so duplicates
     * never enter it. With "" stored, split gives [""], nothing matches, and a useSeq of "7"
     * produces "7,".
     */
    public static void addUseSeq(Context context, String useSeq) {
    	
    	String[] tmpArr = getUseSeq(context).split(",");
    	// 999 means "not found"; any real match overwrites it with that element's index.
    	int index = 999;
    	
    	for ( int i=0; i<tmpArr.length; i++ ) {
    		if ( tmpArr[i].equals(useSeq) ) {
    			index = i;
    			break;
    		}
    	}
    	
    	if ( index == 999 ) {
    		String tmp = getUseSeq(context);
    		setUseSeq(context, tmp+useSeq+",");
    	} 
	}
    
    public static void setPushOn(Context context, boolean pushOn) {

		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putBoolean("push_on", pushOn);
		editor.commit();
    }
    
    public static void setLanguage(Context context, int language) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putInt("language", language);
		editor.commit();
    }
    
    private static String getBookmarkString(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		String bookmark = prefs.getString("bookmark", "");
    	return bookmark;
    }
    
    public static String getUserId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		String userId = prefs.getString("user_id", null);
    	return userId;
    }
    
    public static String getChannelId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		String channelId = prefs.getString("channel_id", null);
    	return channelId;
    }
    
    /**
     * Returns null rather than an empty array when nothing is stored, so callers must check for
     * null. split drops the trailing empty piece, so "12,34," yields ["12","34"].
     */
    public static String[] getBookmarkIds(Context context) {
    	
    	String[] bookmarkIds = null;
    	
    	String bookmarkString = getBookmarkString(context);
    	
    	try {
    		if ( !bookmarkString.equals("") ) {
    			bookmarkIds = getBookmarkString(context).split(",");
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    	return bookmarkIds;
    }
    
    private static void setBookmarkString(Context context, String bookmark) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putString("bookmark", bookmark);
		editor.commit();
    }
    
    public static void setUserId(Context context, String userId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putString("user_id", userId);
		editor.commit();
    }
    
    public static void setChannelId(Context context, String channelId) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit(); 
		editor.putString("channel_id", channelId);
		editor.commit();
    }
    
    public static boolean containsBookmarkId(Context context, int principalId) {
    	String[] tmp = getBookmarkIds(context);
    	if ( tmp != null ) {
	    	for ( int i=0; i<tmp.length; i++ ) {
	    		// The int id is turned into its decimal string before comparing, because the
	    		// stored ids are strings.
	    		if ( Integer.toString(principalId).equals(tmp[i]) ) {
	    			return true;
	    		}
	    	}
    	}
    	return false;
    }

    /**
     * Follows the same rule as addUseSeq: the code is appended with a trailing comma only if it is
     * absent. For example, "12," plus "34" becomes "12,34,".
     */
    public static void addBookmark(Context context, String code) {
    	String [] tmp = getBookmarkString(context).split(",");
    	int index = 999;
    	for ( int i=0; i<tmp.length; i++ ) {
    		if ( tmp[i].equals(code) ) {
    			index = i;
    			break;
    		}
    	}
    	if ( index == 999 ) {
    		String s = getBookmarkString(context);
    		setBookmarkString(context, s+code+",");
    	} 
	}
    
    /**
     * Rebuilds the string from the split pieces and leaves out the first match. Every kept piece
     * gets a trailing comma, so the comma-terminated format holds. Removing "12" from "12,34,"
     * writes "34,". Nothing is written when the code is absent.
     */
    public static void removeBookmark(Context context, String code) {
    	String [] tmp = getBookmarkString(context).split(",");
    	int index = 999;
    	for ( int i=0; i<tmp.length; i++ ) {
    		if ( tmp[i].equals(code) ) {
    			index = i;
    			break;
    		}
    	}
    	if ( index != 999 ) {
	    	StringBuffer sb = new StringBuffer();
	    	for ( int i=0; i<tmp.length; i++ ) {
	    		if(i == index) continue;
	    		sb.append(tmp[i]).append(",");
	    	}
	    	setBookmarkString(context, sb.toString());
    	}
	}
    
    /**
     * Writes false to the isnewfirst key, so isFirstRun returns false from then on.
     */
    public static void markFirstRunDone(Context context, boolean result){
    	SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = prefs.edit(); 
    	editor.putBoolean("isnewfirst", false);
    	editor.commit();
    }
    
    /**
     * Removes the code if it is present and otherwise appends it, so two calls in a row with the
     * same code restore the original string.
     */
    public static void toggleBookmark(Context context, String code) {
    	String [] tmp = getBookmarkString(context).split(",");
    	int index = 999;
    	for ( int i=0; i<tmp.length; i++ ) {
    		if ( tmp[i].equals(code) ) {
    			index = i;
    			break;
    		}
    	}
    	if ( index != 999 ) {
	    	StringBuffer sb = new StringBuffer();
	    	for ( int i=0; i<tmp.length; i++ ) {
	    		if(i == index) continue;
	    		sb.append(tmp[i]).append(",");
	    	}
	    	setBookmarkString(context, sb.toString());
    	} else {
    		String s = getBookmarkString(context);
    		setBookmarkString(context, s+code+",");
    	}
	}
    
    
    /**
     * Keeps only the bookmarks whose id matches the getId() of some element in principals. Every
     * element must be a Tagged, or the cast fails. The id array is read once, while each
     * removeBookmark call rereads and rewrites the stored string, so the removals accumulate. With
     * "12,34," stored and principals holding only id 34, the result is "34,".
     */
    public static void pruneBookmarks(Context context, ArrayList principals) {
    	
    	String[] bookmarkIds = getBookmarkIds(context);
    	
    	if ( bookmarkIds != null && bookmarkIds.length > 0  ) {

        	for ( int i=0; i<bookmarkIds.length; i++ ) {
        		
        		int cnt = 0;
        		
        		for ( int j=0; j<principals.size(); j++ ) {
        			String tmp = Integer.toString( ((Tagged) principals.get(j)).getId() );
        			if ( bookmarkIds[i].equals(tmp)  ) {
        				cnt++;
        			}
        		}
        		
        		// No principal matched this bookmark id.
        		if ( cnt == 0 ) {
        			removeBookmark(context, bookmarkIds[i]);
        		}
        		
        	}
        	
    	}
    }
}
