/*
 * Date-picker callback that sends the picked year and month to the calendar screen's page by
 * running a JavaScript function in its web view.
 */
package kr.co.zendenor.koreashopping.act;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class CalendarDateListener implements DatePickerDialog.OnDateSetListener {
	private CalendarAt calendar;
	CalendarDateListener(CalendarAt activity) {
		calendar = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		StringBuilder sb = new StringBuilder();
		sb.append(String.valueOf(year));
		sb.append(" /");
		sb.append(String.valueOf(month + 1));
		sb.append(" /");
		sb.append(String.valueOf(day));
		sb.toString();

		// DatePicker months count from zero, so one is added: picking the third month (month 2)
		// calls callbackMonth with '3'. The day is not passed.
		String callBack = "javascript:callbackMonth('" + year + "','" + (month + 1) + "')";
		// Requires the activity's webView field to be set before any date is picked.
		calendar.webView.loadUrl(callBack);
	}
}
