/*
 * Shows a web page in a WebView that is reloaded each time the screen resumes, and offers a dialog
 * for picking a year and month. onCreate builds and configures the view and stores the "web_url"
 * extra. onResume loads that URL with a timestamp appended. Back presses walk the WebView history
 * before the screen closes.
 */
package kr.co.zendenor.koreashopping.act;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;

import java.lang.reflect.Field;

import kr.co.zendenor.koreashopping.BaseActivity;
import kr.co.zendenor.koreashopping.R;
import kr.co.zendenor.koreashopping.api.AppUtil;

public class CalendarAt extends BaseActivity
{
	WebView webView = null;
	private String webUrl;

	/**
	 * Opens a date picker on day 1 of the given month, which counts from 0 as DatePickerDialog
	 * expects. Reflection then finds the dialog's inner DatePicker and hides its day column. If
	 * those private fields are not found, the loops match nothing and the full picker shows. Any
	 * reflection exception is printed, and the dialog is still shown.
	 */
	static void showMonthPicker(CalendarAt activity, int year, int month)
	{
		CalendarDateListener listener = new CalendarDateListener(activity);
		DatePickerDialog dialog = new DatePickerDialog(activity, listener, year, month, 1);
		
		// Hide the day field of the picker so that only year and month are chosen
		try
		{
			for(Field field : dialog.getClass().getDeclaredFields())
			{
				if(field.getName().equals("mDatePicker"))
				{
					field.setAccessible(true);
					DatePicker picker = (DatePicker)field.get(dialog);
					
					// The day column may be stored under either field name. The value 8 is
					// View.GONE, so a matched view is taken out of the layout and not just made
					// invisible.
					for(Field pickerField : field.getType().getDeclaredFields())
					{
						if("mDayPicker".equals(pickerField.getName()) || "mDaySpinner".equals(pickerField.getName()))
						{
							pickerField.setAccessible(true);
							new Object();
							((View)pickerField.get(picker)).setVisibility(8);
						}
					}
					
					// Also hides the calendar grid, leaving only the spinner columns.
					picker.setCalendarViewShown(false);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		dialog.setIcon(R.drawable.icon);
		dialog.setTitle(activity.getString(R.string.app_name));
		dialog.show();
	}

	@Override
	public void onBackPressed()
	{
		if(webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.act_base_web);
		findViewById(R.id.title).setVisibility(8);
		
		webView = (WebView)this.findViewById(R.id.wvBase);
		webView.setWebViewClient(new CalendarWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new CalendarChromeClient(this, (byte) 0));
		
		WebSettings s = webView.getSettings();

		s.setJavaScriptEnabled(true);
		s.setJavaScriptCanOpenWindowsAutomatically (true);
		webView.setNetworkAvailable(true);
		s.setSupportMultipleWindows(true);
		s.setPluginsEnabled(true);
		s.setCacheMode(WebSettings.LOAD_NORMAL);

		s.setSavePassword(true);
		s.setSaveFormData(true);
		s.setLoadWithOverviewMode(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setUseWideViewPort(true);
		// A 1 percent initial scale is clamped to the smallest allowed zoom, so together with the
		// wide viewport and overview mode the page opens fully zoomed out.
		webView.setInitialScale(1);
		
		// Drops any object exposed to page scripts under this bridge name.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		webUrl = getIntent().getStringExtra("web_url");
	}

	@Override
	public void onDetachedFromWindow()
	{
		setVisible(false);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The timestamp makes each load's URL unique, so a cached copy is not reused. It is
		// appended with "&", which assumes web_url already carries a query string.
		if(webUrl != null)
			webView.loadUrl(webUrl + "&t=" + System.currentTimeMillis());
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		// Turns zoom controls off when the screen stops and closes any loading indicator that is
		// still open.
		webView.getSettings().setBuiltInZoomControls(false);
		
		AppUtil.dismissLoading();
	}
}
