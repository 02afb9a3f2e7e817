/*
 * Builds and drives the per-airport options screen: it parses the selected airport string from
 * `main`, shows an ad banner, and lists favorite, METAR, NOTAM, info, map and flight-status
 * actions. Row clicks either open a cached HTML page in `webviewactivity` or start a download
 * through `run`. `_jobdone` receives the finished HTTP job, cuts the wanted sections out of the
 * page, caches them, and opens the viewer. The shared statics `_pagetext` and `_pagetype` pass the
 * page and its kind to the viewer. The Android lifecycle methods create the B4A context, wait for
 * the first layout pass, and then raise `activity_create` and `activity_resume` in that order.
 */
package com.norvelix.inavteq.metarnotamfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StdActionBar;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class choicesactivity extends Activity implements B4AActivity{
	/**
	 * The instance currently in front; set in `onCreate` and `onResume`, cleared in `onPause`.
	 * Every static event sub reaches views and fields through it, so it is null while the activity
	 * is paused.
	 */
	public static choicesactivity mostCurrent;
	/**
	 * False until `WaitForLayout` sees a measured layout; it stops a second poll from running
	 * `afterFirstLayout` twice.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first `afterFirstLayout` in the process finishes, so `activity_create`
	 * gets `firsttime=true` once per process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Held only when this activity paused without finishing, so a recreated instance can finish
     * the old one in `onCreate`.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Null means the `activity_keypress` lookup has not been done yet; after the first key it
     * caches the answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Static page state read by `webviewactivity`: `_pagetext` holds the cached HTML, and
     * `_pagetype` is one of `AirportInfo`, `METAR`, `NOTAM`, `FlightStatus` or `FLIGHTSTATS`.
     */
    public static String _pagehtml = "";
public static String _extrahtml = "";
public static String _pagetype = "";
public static String _pagetext = "";
public static String _airportname = "";
/**
 * Set to 1 by `_activity_create` when the selected airport is found among the favorites. It
 * decides both the first row's text and what row 0 does on click.
 */
public static int _isfavorite = 0;
public static String _currentairport = "";
public static String _airportsubtitle = "";
public static String _htmlheader = "";
/**
 * Sign-up sentences that are removed from downloaded pages before caching.
 */
public static String _frequencynote = "";
public static String _runwaynote = "";
public Common __c = null;
public AdViewWrapper _adview = null;
public ListViewWrapper _listviewchoices = null;
public CanvasWrapper.BitmapWrapper _starbitmap = null;
public CanvasWrapper.BitmapWrapper _closebitmap = null;
public CanvasWrapper.BitmapWrapper _metarbitmap = null;
public CanvasWrapper.BitmapWrapper _notambitmap = null;
public CanvasWrapper.BitmapWrapper _infobitmap = null;
public CanvasWrapper.BitmapWrapper _locationbitmap = null;
public CanvasWrapper.BitmapWrapper _statusbitmap = null;
public StdActionBar _actionbar = null;
public httputils2service _httpservice = null;
public com.norvelix.inavteq.metarnotamfree.main _main = null;
public com.norvelix.inavteq.metarnotamfree.webviewactivity _webviewactivity = null;
public com.norvelix.inavteq.metarnotamfree.run _run = null;

/**
 * Reflectively calls the static `initializeProcessGlobals` on `<package>.main`; any lookup or
 * invocation failure is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
	}
public static String  _aboutapp_click() throws Exception{
Common.Msgbox("World Airports, previously METAR and NOTAM Free is a lightweight app that can provide you with the latest MET info and NOTAMS for almost all known airports in the world. Most of its information is derived from 'ourairports.com' and 'flightsats.com' so you'll be assured of getting updated information for your next flight." + "\n" + "\n" + "Please exercise caution in using the information provided by this app. It's always recommended to check with appropriate authorities and offical data sources.","About World Airports app",mostCurrent.activityBA);
return "";
}
/**
 * Lays out the screen. It parses the airport out of `main._selecteditem`, sets the title and
 * subtitle, adds the menu items, and fills the list. The list rows must be added in the exact
 * order that `_listviewchoices_itemclick` maps by position.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _adheight = 0;
mostCurrent._activity.LoadLayout("choiceLayout",mostCurrent.activityBA);
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"Ad","ca-app-pub-0000000000000000/0000000000",AdViewWrapper.SIZE_SMART_BANNER);
// Smaller banner in landscape on phone-sized screens
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (Common.PerXToCurrent(100,mostCurrent.activityBA)>Common.PerYToCurrent(100,mostCurrent.activityBA)) { 
_adheight = Common.DipToCurrent(50);
 }else {
_adheight = Common.DipToCurrent(90);
 };
 }else {
_adheight = Common.DipToCurrent(90);
 };
// The banner is pinned to the bottom edge. For example, on a 1000 px tall screen with a 90 dip
// (say 135 px) ad, it starts at y=865, and the list is shortened by the same height so the two do
// not overlap.
mostCurrent._activity.AddView(mostCurrent._adview.getObject(),Common.DipToCurrent(0),Common.PerYToCurrent(100,mostCurrent.activityBA)-_adheight,Common.PerXToCurrent(100,mostCurrent.activityBA),_adheight);
mostCurrent._listviewchoices.setHeight(mostCurrent._listviewchoices.getHeight()-_adheight);
mostCurrent._adview.LoadAd();
mostCurrent._frequencynote = "Members can add and update frequencies.";
mostCurrent._runwaynote = "Members can add and update runway information.";
// The asset text becomes the page prefix for every cached page; each writer appends the body and a
// closing `</body></html>`.
mostCurrent._htmlheader = File.ReadString(File.getDirAssets(),"html.txt")+"<body>";
mostCurrent._currentairport = mostCurrent._main._selecteditem;
// Subtitle is the part before the first "| ", the airport name follows it
mostCurrent._airportsubtitle = mostCurrent._currentairport.substring(0,mostCurrent._currentairport.indexOf("| "));
// Example: `ABC| Some Field/Alt|X` gives the subtitle `ABC`. This line yields `Some Field/Alt|X`,
// the next cuts at `|` to `Some Field/Alt`, and the slash check leaves `Some Field`. Both `| ` and
// a later `|` must be present, or `substring` throws.
mostCurrent._airportname = mostCurrent._currentairport.substring(mostCurrent._currentairport.indexOf("| "),mostCurrent._currentairport.length()).replace("| ","");
mostCurrent._airportname = mostCurrent._airportname.substring(0,mostCurrent._airportname.indexOf("|"));
if (mostCurrent._airportname.contains("/")) { 
mostCurrent._airportname = mostCurrent._airportname.substring(0,mostCurrent._airportname.indexOf("/"));};
// The trimmed name is also the cache folder and file prefix, so renaming it here changes which
// cached pages are found.
mostCurrent._activity.setTitle(mostCurrent._airportname);
mostCurrent._actionbar.Initialize("ActionBar",mostCurrent.activityBA);
mostCurrent._actionbar.setSubtitle(mostCurrent._airportsubtitle);
// The event names become the `shareapp_click`, `rateapp_click` and `aboutapp_click` subs after the
// menu listener lowercases them and appends `_click`.
mostCurrent._activity.AddMenuItem("Share this app","shareApp");
mostCurrent._activity.AddMenuItem("Rate this app","rateApp");
mostCurrent._activity.AddMenuItem("About","aboutApp");
mostCurrent._starbitmap.Initialize(File.getDirAssets(),"starblack.png");
mostCurrent._closebitmap.Initialize(File.getDirAssets(),"xcircle.png");
mostCurrent._metarbitmap.Initialize(File.getDirAssets(),"cloudblack.png");
mostCurrent._notambitmap.Initialize(File.getDirAssets(),"notam.png");
mostCurrent._infobitmap.Initialize(File.getDirAssets(),"airportinfo.png");
mostCurrent._locationbitmap.Initialize(File.getDirAssets(),"location.png");
mostCurrent._statusbitmap.Initialize(File.getDirAssets(),"status.png");
mostCurrent._listviewchoices.getTwoLinesAndBitmap().Label.setTextColor(Color.DKGRAY);
// Both text lines of the row template are shifted right by 20 px.
mostCurrent._listviewchoices.getTwoLinesAndBitmap().Label.setLeft(mostCurrent._listviewchoices.getTwoLinesAndBitmap().Label.getLeft()+20);
mostCurrent._listviewchoices.getTwoLinesAndBitmap().SecondLabel.setLeft(mostCurrent._listviewchoices.getTwoLinesAndBitmap().SecondLabel.getLeft()+20);
// `_isfavorite` is reset first so a previous airport's state does not carry over.
_isfavorite = 0;
// Mark as favorite if the selected airport is in the saved list
for (int i = 0; i < mostCurrent._main._favoritelist.getSize(); i++) {
// `_currentairport` is reused to hold each favorite entry. After the loop it holds the last entry,
// or stays the selected item when the list is empty. The match is by substring, so any entry
// containing the selected text counts.
mostCurrent._currentairport = BA.ObjectToString(mostCurrent._main._favoritelist.Get(i));
if (mostCurrent._currentairport.contains(mostCurrent._main._selecteditem)) { 
_isfavorite = 1;
 };
 }
if (_isfavorite==0) { 
mostCurrent._listviewchoices.AddTwoLinesAndBitmap("Add to favorite airports list",mostCurrent._airportname,mostCurrent._starbitmap.getObject());
 }else {
mostCurrent._listviewchoices.AddTwoLinesAndBitmap("Remove from favorite airports list",mostCurrent._airportname,mostCurrent._closebitmap.getObject());
 };
// Rows 1 to 5 are fixed; only row 0 changes text and icon with `_isfavorite`.
mostCurrent._listviewchoices.AddTwoLinesAndBitmap("View METAR","MET info for "+mostCurrent._airportname,mostCurrent._metarbitmap.getObject());
mostCurrent._listviewchoices.AddTwoLinesAndBitmap("View NOTAM","NOTAM for "+mostCurrent._airportname,mostCurrent._notambitmap.getObject());
mostCurrent._listviewchoices.AddTwoLinesAndBitmap("Airport information","View available information for this airport",mostCurrent._infobitmap.getObject());
mostCurrent._listviewchoices.AddTwoLinesAndBitmap("Show in map","Display this airport's location in map",mostCurrent._locationbitmap.getObject());
mostCurrent._listviewchoices.AddTwoLinesAndBitmap("Flight Status","Show flight status for this airport",mostCurrent._statusbitmap.getObject());
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Shows a non-cancelable wait dialog whenever `webviewactivity` reports a pending reload.
 */
public static String  _activity_resume() throws Exception{
if (webviewactivity._reloadpending) { 
Common.ProgressDialogShow2(mostCurrent.activityBA,"Please wait..",false);
 };
return "";
}
/**
 * Recreates the view wrappers and resets the per-activity fields. It is raised as `globals` from
 * `afterFirstLayout` before `activity_create` runs.
 */
public static String  _globals() throws Exception{
mostCurrent._adview = new AdViewWrapper();
mostCurrent._listviewchoices = new ListViewWrapper();
mostCurrent._starbitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._closebitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._metarbitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._notambitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._infobitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._locationbitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._statusbitmap = new CanvasWrapper.BitmapWrapper();
_isfavorite = 0;
mostCurrent._currentairport = "";
mostCurrent._airportsubtitle = "";
mostCurrent._htmlheader = "";
mostCurrent._frequencynote = "";
mostCurrent._runwaynote = "";
mostCurrent._actionbar = new StdActionBar();
return "";
}
/**
 * Handles a finished download. On success, the job name picks the parser; on failure, it shows a
 * network message. In every case the job is released at the end. A name matching none of the four
 * cases does nothing but release.
 */
public static String  _jobdone(httpjob _job) throws Exception{
if (_job._success /*boolean*/ ) { 
switch (BA.switchObjectToInt(_job._jobname /*String*/ ,"jobAirportInfo","jobMETAR","jobNotam","jobFlightStatus")) {
case 0: {
mostCurrent._pagehtml = _job._getstring();
// Keep the general, frequency, runway and navaid sections and strip the sign-up prompts
mostCurrent._pagehtml = mostCurrent._pagehtml.substring(mostCurrent._pagehtml.indexOf("<section id=\"general\""),mostCurrent._pagehtml.indexOf("<section id=\"notam\""))+"<br><br>"+mostCurrent._pagehtml.substring(mostCurrent._pagehtml.indexOf("<section id=\"comm\""),mostCurrent._pagehtml.indexOf("<section id=\"links\"")).replace("<a href=\"/signup.html\">Create an account</a> or <a","").replace("href=\"/login\">login</a> to update airport frequencies.","")+"<br><br>"+mostCurrent._pagehtml.substring(mostCurrent._pagehtml.indexOf("<section id=\"runways\""),mostCurrent._pagehtml.indexOf("<section id=\"navaids\"")).replace("<a href=\"/signup.html\">Create an account</a> or <a","").replace("href=\"/login\">login</a> to update runway","").replace("information.","")+"<br><br>"+mostCurrent._pagehtml.substring(mostCurrent._pagehtml.indexOf("<section id=\"navaids\""),mostCurrent._pagehtml.indexOf("<section id=\"comm\"")).replace("/images/maps/","http://ourairports.com/images/maps/");
// Strips every opening anchor tag; the next line drops the closing tags. For example, `<a
// href="x">Map</a>` becomes `Map`.
mostCurrent._pagehtml = _regexreplace("<a[^>]*>",mostCurrent._pagehtml,"");
mostCurrent._pagehtml = mostCurrent._pagehtml.replace("</a>","");
// The cache lives at `<internal>/<name>/<name>_INFO`, the same path the item click checks before
// downloading.
File.MakeDir(File.getDirInternal(),mostCurrent._airportname);
// `_extrahtml` is appended after the note sentences are removed; this method never sets it.
File.WriteString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_INFO",mostCurrent._htmlheader+"\n"+mostCurrent._pagehtml.replace(mostCurrent._frequencynote,"").replace(mostCurrent._runwaynote,"")+mostCurrent._extrahtml.replace("/images/maps/","http://ourairports.com/images/maps/")+"</body></html>");
// The cached file is read back so `_pagetext` holds exactly what a later cached open would show.
mostCurrent._pagetext = File.ReadString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_INFO");
mostCurrent._pagetype = "AirportInfo";
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 break; }
case 1: {
mostCurrent._pagehtml = _job._getstring();
// Keeps everything from the `"metar"` attribute up to `</main`. The next step removes the leftover
// `"metar">` prefix before caching.
mostCurrent._pagehtml = mostCurrent._pagehtml.substring(mostCurrent._pagehtml.indexOf("\"metar\""),mostCurrent._pagehtml.indexOf("</main"));
mostCurrent._pagehtml = _regexreplace("<a[^>]*>",mostCurrent._pagehtml,"");
mostCurrent._pagehtml = mostCurrent._pagehtml.replace("</a>","");
File.MakeDir(File.getDirInternal(),mostCurrent._airportname);
File.WriteString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_METAR",mostCurrent._htmlheader+"\n"+mostCurrent._pagehtml.replace("\"metar\">","")+"</body></html>");
mostCurrent._pagetext = File.ReadString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_METAR");
mostCurrent._pagetype = "METAR";
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 break; }
case 2: {
mostCurrent._pagehtml = _job._getstring();
// Keeps only the notam section, up to where the runways section starts.
mostCurrent._pagehtml = mostCurrent._pagehtml.substring(mostCurrent._pagehtml.indexOf("<section id=\"notam\""),mostCurrent._pagehtml.indexOf("<section id=\"runways\""));
mostCurrent._pagehtml = _regexreplace("<a[^>]*>",mostCurrent._pagehtml,"");
mostCurrent._pagehtml = mostCurrent._pagehtml.replace("</a>","");
File.MakeDir(File.getDirInternal(),mostCurrent._airportname);
File.WriteString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_NOTAM",mostCurrent._htmlheader+"\n"+mostCurrent._pagehtml.replace(mostCurrent._frequencynote,"").replace(mostCurrent._runwaynote,"")+"</body></html>");
mostCurrent._pagetext = File.ReadString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_NOTAM");
mostCurrent._pagetype = "NOTAM";
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 break; }
case 3: {
mostCurrent._pagehtml = _job._getstring();
// A page containing `airport is invalid` is treated as having no status. Otherwise nothing is
// cached, and only `_pagetype` is set before opening the viewer.
if (mostCurrent._pagehtml.contains("airport is invalid")) { 
Common.ProgressDialogHide();
Common.Msgbox("There may be no available flight status for this airport.","Unable to download status",mostCurrent.activityBA);
 }else {
mostCurrent._pagetype = "FlightStatus";
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 };
 break; }
}
;
 }else {
// The progress dialog is hidden on this path too, so a failed download does not leave it showing.
Common.ProgressDialogHide();
Common.Msgbox("There seems to be a problem with the network. Please try again later.","Connection error",mostCurrent.activityBA);
 };
_job._release();
return "";
}
/**
 * Dispatches on the row position, which must match the add order in `_activity_create`: 0
 * favorite, 1 METAR, 2 NOTAM, 3 info, 4 map, 5 flight status.
 */
public static String  _listviewchoices_itemclick(int _position,Object _value) throws Exception{
switch (_position) {
case 0: {
if (_isfavorite==0) { 
// The full selected item string is stored, not the trimmed name, so later substring checks can
// match it again.
mostCurrent._main._favoritelist.Add(mostCurrent._main._selecteditem);
 }else {
mostCurrent._main._favoritelist.RemoveAt(mostCurrent._main._favoritelist.IndexOf(mostCurrent._main._selecteditem));
 };
// The whole list is rewritten to internal storage after each toggle. The activity then finishes,
// so reopening it rebuilds row 0 from the saved list.
File.WriteList(File.getDirInternal(),"myAirportNamesList.dat",mostCurrent._main._favoritelist);
mostCurrent._listviewchoices.Clear();
mostCurrent._activity.Finish();
 break; }
case 1: {
// Show the cached page if present, otherwise download it
if (File.Exists(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_METAR")) { 
mostCurrent._pagetext = File.ReadString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_METAR");
mostCurrent._pagetype = "METAR";
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 }else {
mostCurrent._pagetype = "METAR";
// With no cached file, `_pagetype` is set before the download starts so the request knows which
// page to fetch; the result comes back through `_jobdone`.
mostCurrent._run._startdownload(mostCurrent.activityBA);
 };
 break; }
case 2: {
if (File.Exists(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_NOTAM")) { 
mostCurrent._pagetext = File.ReadString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_NOTAM");
mostCurrent._pagetype = "NOTAM";
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 }else {
mostCurrent._pagetype = "NOTAM";
mostCurrent._run._startdownload(mostCurrent.activityBA);
 };
 break; }
case 3: {
if (File.Exists(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_INFO")) { 
mostCurrent._pagetext = File.ReadString(File.getDirInternal(),"/"+mostCurrent._airportname+"/"+mostCurrent._airportname+"_INFO");
mostCurrent._pagetype = "AirportInfo";
Common.ProgressDialogHide();
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 }else {
mostCurrent._pagetype = "AirportInfo";
mostCurrent._run._startdownload(mostCurrent.activityBA);
 };
 break; }
case 4: {
// Coordinates are looked up by the selected airport's index
List _alatlong = File.ReadList(File.getDirAssets(),"airport_latlong.txt");
final IntentWrapper _in = new IntentWrapper();
// `_selectedindex` is a numeric string. For example, `"12"` parses to 12.0, then 12, and picks
// entry 12 (zero-based) of the asset list, which becomes the `q=` part of a `geo:0,0` view intent
// handled by a maps app.
_in.Initialize("android.intent.action.VIEW","geo:0,0?q="+BA.ObjectToString(_alatlong.Get((int) Double.parseDouble(mostCurrent._main._selectedindex))));
Common.StartActivity(mostCurrent.activityBA,_in.getObject());
 break; }
case 5: {
// Flight status is never cached here; the viewer starts straight away with a wait dialog already
// showing.
mostCurrent._pagetype = "FLIGHTSTATS";
Common.ProgressDialogShow2(mostCurrent.activityBA,"Loading flight status..",false);
Common.StartActivity(mostCurrent.activityBA,mostCurrent._webviewactivity.getObject());
 break; }
}
;
return "";
}
/**
 * Resets the static page state; the other statics keep their values between activities.
 */
public static String  _process_globals() throws Exception{
_pagehtml = "";
_extrahtml = "";
_pagetype = "";
_pagetext = "";
_airportname = "";
return "";
}
public static String  _rateapp_click() throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
_i.Initialize2("https://play.google.com/store/apps/details?id=com.norvelix.inavteq.metarnotamfree",0);
Common.StartActivity(mostCurrent.activityBA,_i.getObject());
return "";
}
/**
 * Replaces every match of `_expression` in `_source`, e.g. `("<a[^>]*>", "x<a href=y>z", "")`
 * returns `xz`. The replacement is passed unchanged to `replaceAll`, so `$` and `\` in it keep
 * their regex meaning.
 */
public static String  _regexreplace(String _expression,String _source,String _replacement) throws Exception{
Regex.MatcherWrapper _m = null;
Reflection _r = null;
_m = Regex.Matcher(_expression,_source);
// Calls replaceAll on the underlying java.util.regex.Matcher
_r = new Reflection();
_r.Target = _m.getObject();
// `RunMethod2` passes one argument of the named type and returns the result as an Object, which is
// then turned into a String.
return BA.ObjectToString(_r.RunMethod2("replaceAll",_replacement,"java.lang.String"));
}
public static String  _shareapp_click() throws Exception{
IntentWrapper _sharingintent = null;
_sharingintent = new IntentWrapper();
_sharingintent.Initialize("android.intent.action.SEND","");
_sharingintent.SetType("text/plain");
_sharingintent.PutExtra("android.intent.extra.TEXT","https://play.google.com/store/apps/details?id=com.norvelix.inavteq.metarnotamfree");
_sharingintent.PutExtra("android.intent.extra.SUBJECT","World Airports (MET & NOTAM)");
// Wrapping in a chooser makes the system show the app picker titled `Share via` each time.
_sharingintent.WrapAsIntentChooser("Share via");
Common.StartActivity(mostCurrent.activityBA,_sharingintent.getObject());
return "";
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The lookup runs once per instance; later keys reuse the cached Boolean.
        if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // Back key is handled asynchronously on newer platforms
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // On API 18+, Back is posted to the handler and reported as consumed at once. The
                // sub then runs later and may finish the activity from there.
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
    			// Other keys, or Back on older APIs, run the sub synchronously so its answer can
    			// decide whether the key is consumed.
    			if (new HandleKeyDelayed().runDirectly(keyCode))
    				return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Carries the key code so the same decision logic can run either posted or inline.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// A null or true result means the sub consumed the key. A false result on Back
			// finishes the activity; a false result on any other key passes it to the default
			// handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
	}
@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Same cached-lookup pattern as `onKeyDown`, but with no special Back handling.
    if (onKeyUpSubExist == null)
        onKeyUpSubExist = processBA.subExists("activity_keyup");
    if (onKeyUpSubExist) {
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        if (res == null || res == true)
            return true;
    }
    return super.onKeyUp(keyCode, event);
}
@Override
 public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so later `getIntent` calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
 }
 @Override
 public void onPause() {
 	super.onPause();
    // Pausing before `afterFirstLayout` has built `_activity` skips the B4A pause event entirely.
    if (_activity == null)
        return;
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (choicesactivity) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
        // Cleared after `activity_pause` is raised, so the sub still sees this instance. Any
        // posted `ResumeMessage` for the old instance then becomes a no-op.
        mostCurrent = null;
        // Kept only when the system, not the user or `finish`, is pausing this instance.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
 }
	
 @Override
 public void onDestroy() {
     super.onDestroy();
	 previousOne = null;
     processBA.runHook("ondestroy", this, null);
 }
 @Override
 public void onResume() {
     super.onResume();
     mostCurrent = this;
     Msgbox.isDismissing = false;
     // `activityBA` is null on a fresh instance, so the first resume is raised by
     // `afterFirstLayout` instead of here.
     if (activityBA != null) {
         BA.handler.post(new ResumeMessage(mostCurrent));
     }
     processBA.runHook("onresume", this, null);
 }
	/**
	 * Posted on resume and held by weak reference so it does not keep a destroyed activity alive;
	 * it acts only if that activity is still the current one.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (choicesactivity) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
		    processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object, which other modules pass to `StartActivity`, as this file does
     * with `webviewactivity`.
     */
    public static Class<?> getObject() {
		return choicesactivity.class;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first instance in the process builds the process-wide BA and sets the device scale.
        // A later instance instead finishes any other paused instance it still holds.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.norvelix.inavteq.metarnotamfree", "com.norvelix.inavteq.metarnotamfree.choicesactivity");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (choicesactivity).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		
        mostCurrent = this;
		// Cleared until `afterFirstLayout` stores a weak reference to the new activity context.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the helper returns true, the layout poll is scheduled here after 5 ms; otherwise
        // this method does not schedule it.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params
	 * to the measured size and runs `afterFirstLayout` once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pinning the measured pixels keeps the layout from being resized after views are
			// placed by percentage.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs process globals and then `globals`, raises
	 * `activity_create`, then `activity_resume`. Another instance having become current in the
	 * meantime stops it at either check.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.norvelix.inavteq.metarnotamfree", "com.norvelix.inavteq.metarnotamfree.choicesactivity");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this activity is about to create.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode, extra `SHELL` and `CREATE` events are raised and the wrapper is
        // rebuilt.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.norvelix.inavteq.metarnotamfree.choicesactivity", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (choicesactivity) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first create, so any later instance in the process receives
		// `firsttime=false`.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (choicesactivity) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11+, the options menu is invalidated because `activity_create` has just added
        // items through `addMenuItem`; this forces `onCreateOptionsMenu` to rebuild with them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an `activity_actionbarhomeclick` sub
            // exists to receive its clicks.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);                
            }
        } catch (Exception e) {
			e.printStackTrace();
        }
        // A hook returning true takes over the menu, and the stored items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null) {
				mi.setIcon(bmi.drawable);
			}
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with `BA.cul` before `_click` is appended. For example,
			// `shareApp` becomes `shareapp_click`, the name of the static sub above.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
		return true;
	}	 

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled here; items added from `menuItems` use their own click
    // listeners.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
@Override
public void addMenuItem(B4AMenuItem item) {
	// Items are kept in insertion order, which is the order `onCreateOptionsMenu` adds them to the
	// menu.
	if (menuItems == null)
		menuItems = new ArrayList<B4AMenuItem>();
	menuItems.add(item);
}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The result goes to the process BA first, then to any registered hook with the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the `globals` sub, which resets the per-activity fields before `activity_create`.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
}
