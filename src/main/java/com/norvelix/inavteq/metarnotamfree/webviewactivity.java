/*
 * Shows an HTML page in a WebView, picked from choicesactivity's _pagetype, _pagetext and
 * _pagehtml, with the airport name as title. For "FLIGHTSTATS" it instead starts an httpjob
 * download addressed to choicesactivity and finishes without loading a layout. Pages other than
 * "FlightStatus" get a Refresh menu item. Its click sets _reloadpending, calls run's
 * _startdownload and finishes. The lifecycle code follows main's, except that onResume only
 * unpauses processBA. The options menu is built from menuItems, which addMenuItem fills while
 * activity_create runs, so afterFirstLayout must invalidate the menu afterwards.
 */
package com.norvelix.inavteq.metarnotamfree;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.samples.httputils2.httpjob;

import java.util.ArrayList;

/**
 * Shows the page that choicesactivity hands over in _pagetype and _pagetext (_pagehtml for the flight
 * status). Given "FLIGHTSTATS" it only starts the flight-status download and closes.
 */
public class webviewactivity extends Activity implements B4AActivity{
	public static webviewactivity mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	/**
	 * Null until the first addMenuItem; while null, onCreateOptionsMenu returns false and no menu
	 * shows.
	 */
	ArrayList<B4AMenuItem> menuItems;
/**
 * Static, so it outlives the instance that _refresh_click finishes; true from a Refresh click
 * until the next page is shown.
 */
public static boolean _reloadpending = false;
public WebViewWrapper _webview1 = null;
public com.norvelix.inavteq.metarnotamfree.choicesactivity _choicesactivity = null;
public com.norvelix.inavteq.metarnotamfree.run _run = null;

/**
 * For FLIGHTSTATS the airport name is appended to the query; for "KJFK" the URL ends in
 * "airportCode=KJFK".
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
httpjob _job = null;
// The result goes to choicesactivity's _jobdone, which opens this activity again as "FlightStatus".
if (mostCurrent._choicesactivity._pagetype.equals("FLIGHTSTATS")) { 
_job = new httpjob();
_job._initialize(processBA,"jobFlightStatus",mostCurrent._choicesactivity.getObject());
_job._download("http://www.flightstats.com/go/Mobile/airportDetails.do?airportCode="+mostCurrent._choicesactivity._airportname);
// The early return skips LoadLayout and the title, so this instance never shows anything.
mostCurrent._activity.Finish();
return "";
 };
mostCurrent._activity.LoadLayout("webviewLayout",mostCurrent.activityBA);
mostCurrent._activity.setTitle(mostCurrent._choicesactivity._airportname);
// A new page is shown, so a pending reload is over.
_reloadpending = false;
// The flight-status page comes from _pagehtml and gets no Refresh item.
if (mostCurrent._choicesactivity._pagetype.equals("FlightStatus")) { 
mostCurrent._webview1.LoadHtml(mostCurrent._choicesactivity._pagehtml);
 }else {
mostCurrent._webview1.LoadHtml(mostCurrent._choicesactivity._pagetext);
// Event name "refresh" becomes "refresh_click" in onCreateOptionsMenu, which reaches
// _refresh_click.
mostCurrent._activity.AddMenuItem("Refresh","refresh");
 };
return "";
}
public static String  _globals() throws Exception{
mostCurrent._webview1 = new WebViewWrapper();
return "";
}
public static String  _process_globals() throws Exception{
_reloadpending = false;
return "";
}
public static String  _refresh_click() throws Exception{
_reloadpending = true;
mostCurrent._run._startdownload(mostCurrent.activityBA);
mostCurrent._activity.Finish();
return "";
}
 @Override
 public void onPause() {
 	super.onPause();
    if (_activity == null)
        return;
		processBA.setActivityPaused(true);
        mostCurrent = null;
 }
 @Override
 public void onResume() {
     super.onResume();
     mostCurrent = this;
     // No activity_resume is raised here, unlike main; there is no such sub.
     if (activityBA != null)
         processBA.setActivityPaused(false);
 }
    public static Class<?> getObject() {
		return webviewactivity.class;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.norvelix.inavteq.metarnotamfree", "com.norvelix.inavteq.metarnotamfree.webviewactivity");
			processBA.loadHtSubs(this.getClass());
	        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
        mostCurrent = this;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.norvelix.inavteq.metarnotamfree", "com.norvelix.inavteq.metarnotamfree.webviewactivity");
        _activity = new ActivityWrapper(activityBA, "activity");
        // Called here too, so the statics of all modules are reset even when this activity is the
        // first one of the process.
        main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
        processBA.setActivityPaused(false);
        // Rebuilds the menu now that activity_create may have added items; an earlier
        // onCreateOptionsMenu found menuItems null.
        invalidateOptionsMenu();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			menu.add(bmi.title).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
				public boolean onMenuItemClick(MenuItem item) {
					// The title is the sender; the event name is lowercased with BA.cul before
					// "_click" is added.
					processBA.raiseEvent(item.getTitle(), bmi.eventName.toLowerCase(BA.cul) + "_click");
					return true;
				}
			});
		}
		return true;
	}
@Override
public void addMenuItem(B4AMenuItem item) {
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
}
