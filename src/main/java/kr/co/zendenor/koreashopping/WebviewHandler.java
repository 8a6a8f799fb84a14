/*
 * Handles InsertMemberTask results on the main thread. Message 0 opens NetworkErrorAt with type 1.
 * Message 1 carries the server JSON: a "success" value of "true" marks the first run done and
 * schedules MainAt, and any other value shows a failure popup.
 */
package kr.co.zendenor.koreashopping;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import kr.co.zendenor.koreashopping.api.AppState;
import kr.co.zendenor.koreashopping.api.AppUtil;
import kr.co.zendenor.koreashopping.dialog.PopupDialog;

import org.json.JSONObject;

final class WebviewHandler extends Handler {
	private BaseWebviewAt owner;
	
	WebviewHandler(BaseWebviewAt owner) {
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
	    	Intent intent = new Intent(owner, NetworkErrorAt.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("type", 1);
			owner.startActivity(intent);
	    	break; 	    	
	    case 1:
	    	JSONObject json = (JSONObject)msg.obj;

            if (json != null) {
            	try {
            		// A missing "success" key throws inside the try; it is only printed, so
            		// neither branch runs.
            		if (json.get("success").equals("true")) {
            			AppState.markFirstRunDone(owner, false);
            			owner.openMainDelayed();
            		}
            		else {
            			PopupDialog.createOneButtonPopup(owner, 1, null, "회원정보 등록 실패", owner.getString(R.string.ok), null, null);
            		}
            	} catch (Exception e) {
            		e.printStackTrace();
            	}
            }
	    	break;
	    }
	    
	    // Runs after every message, including unknown codes, so the loading shown by insertMember
	    // is always dismissed.
	    AppUtil.dismissLoading();
	}
}
