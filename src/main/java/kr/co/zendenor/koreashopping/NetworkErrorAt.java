/*
 * Error screen shown when the network is unavailable or a page load fails, with a retry button
 * wired to NetworkRetryListener. The "type" extra sets the back behaviour: 0 asks through a dialog
 * whether to exit, and 1 just finishes.
 */
package kr.co.zendenor.koreashopping;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import kr.co.zendenor.koreashopping.dialog.PopupDialog;

public class NetworkErrorAt extends BaseActivity {
	int errorType = 0;
	
	public void onBackPressed() {
        // Any type other than 0 or 1 makes back do nothing.
        switch (errorType) {
		case 0:
			NetworkErrorDialogCallback dialogCallback = 
					new NetworkErrorDialogCallback(this); 
			
			Dialog dialog = PopupDialog.createTwoButtonPopup(this,
					2, 2, this.getString(R.string.txt_exit),
					this.getString(R.string.cancel),
					this.getString(R.string.ok), dialogCallback);
			break;
		
		case 1:
			finish();
			break;
		}
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_network_error);
		
		// Defaults to 0 when the extra is absent, so back then shows the exit dialog.
		errorType = getIntent().getIntExtra("type", 0);
		
		Button btRetry = (Button)findViewById(R.id.btRetry);
		btRetry.setOnClickListener(new NetworkRetryListener(this));
	}
}
