/*
 * Worker-thread task that sends the device id with gender, age and nation to
 * KoreaShoppingApi.insertMember and hands the outcome to the owner's handler. A null response
 * becomes message 0, the network error path. A JSON response is sent as message 1 with the object
 * as obj.
 */
package kr.co.zendenor.koreashopping;

import android.os.Message;
import android.util.Log;

import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.api.KoreaShoppingApi;

import org.json.JSONObject;

final class InsertMemberTask implements Runnable {
	private BaseWebviewAt owner;
	private final String gender;
	private final String age;
	private final String nation;
	
	InsertMemberTask(BaseWebviewAt owner, String gender, String age, String nation) {
		this.owner = owner;
		this.gender = gender;
		this.age = age;
		this.nation = nation;
	}
	
	public final void run() {
		JSONObject json = KoreaShoppingApi.insertMember(AppUtil.getDeviceId(owner), 
				gender, age, nation);
		
		if (json == null) {
			owner.handler.sendEmptyMessage(0);
			Log.i("BaseWebviewAt", "Error - handler 0 : insertMember()");

		} else {
			owner.handler.sendMessage(Message.obtain(
					owner.handler, 1, json));
		}
	}
}
