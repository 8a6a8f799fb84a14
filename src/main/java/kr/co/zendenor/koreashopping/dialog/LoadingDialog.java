/*
 * Shows a transparent dialog with a looping four-frame loading image. show first lets Dialog run
 * onCreate, which binds the image view, then builds the animation and posts
 * LoadingAnimationStarter to start it.
 */
package kr.co.zendenor.koreashopping.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import kr.co.zendenor.koreashopping.R;

public final class LoadingDialog extends Dialog {
	private ImageView loadingImage;
	/**
	 * Package-private so LoadingAnimationStarter can start it; a new one is built on every show.
	 */
	AnimationDrawable frameAnimation;
	private Context context;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	/* (non-Javadoc)
	 *
	 * @see android.app.Dialog#onBackPressed() */
	@Override
	public final void onBackPressed() {
		// Closes the dialog before the default back handling runs.
		dismiss();
		super.onBackPressed();
	}

	/* (non-Javadoc)
	 *
	 * @see android.app.Dialog#onCreate(android.os.Bundle) */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		// Clears the window background so only the loading image is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		loadingImage = (ImageView)findViewById(R.id.ivLoading);
	}

	/* (non-Javadoc)
	 *
	 * @see android.app.Dialog#show() */
	@Override
	public final void show() {
		// Must come first: on the first show it runs onCreate, which sets the loadingImage used
		// below.
		super.show();
		try {
			// 200 ms per frame, so the four frames loop every 800 ms.
			int duration = 200;
			frameAnimation = new AnimationDrawable();
			frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.loading_1), duration);
			frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.loading_2), duration);
			frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.loading_3), duration);
			frameAnimation.addFrame(context.getResources().getDrawable(R.drawable.loading_4), duration);
			frameAnimation.setOneShot(false);
			loadingImage.setImageDrawable(frameAnimation);
			// Starting from a post lets the animation begin once the image is on screen rather
			// than inside show.
			loadingImage.post(new LoadingAnimationStarter(this));
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
}
