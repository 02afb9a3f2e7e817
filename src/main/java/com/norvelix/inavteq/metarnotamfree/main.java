/*
 * Shows the start screen: favorite airports read from internal storage first, then one row per
 * line of the asset airport_names.txt. A tap keeps the row's full text and its trailing index in
 * static fields and starts choicesactivity. The lifecycle methods run in a fixed order. onCreate
 * creates processBA once per process and polls with WaitForLayout until the layout has a width.
 * afterFirstLayout then creates activityBA and raises globals, activity_create and activity_resume
 * through processBA. Later resumes go through ResumeMessage, which is dropped if another instance
 * has become current.
 */
package com.norvelix.inavteq.metarnotamfree;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

/**
 * Start screen: the favorite airports, then every airport of the assets. A tap opens choicesactivity.
 */
public class main extends Activity{
	/**
	 * The running instance, or null while paused; the static subs reach _activity and _listview1
	 * only through it.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout of the process; it is the _firsttime argument of
	 * activity_create.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run once per process; the Device test sets it back to false
     * to simulate a new process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
public static List _favoritelist = null;
public static String _selecteditem = "";
public static String _selectedindex = "";
public ListViewWrapper _listview1 = null;
public com.norvelix.inavteq.metarnotamfree.choicesactivity _choicesactivity = null;

/**
 * The flag is set before the calls, so a module whose _process_globals throws is not retried on
 * the next call.
 */
public static void initializeProcessGlobals() {
             if (main.processGlobalsRun == false) {
	    	    main.processGlobalsRun = true;
		        try {
		            main._process_globals();
		            choicesactivity._process_globals();
		            webviewactivity._process_globals();
		            run._process_globals();
		        } catch (Exception e) {
			        throw new RuntimeException(e);
		        }
             }
	}
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("layout1",mostCurrent.activityBA);
// The favorites are read once per process. Each line is an item as _additem gets it.
if (_firsttime) { 
_favoritelist.Initialize();
if (File.Exists(File.getDirInternal(),"myAirportNamesList.dat")) { 
// An existing file's list replaces the initialized empty one; without the file, favorites stay
// empty.
_favoritelist = File.ReadList(File.getDirInternal(),"myAirportNamesList.dat");};
 };
return "";
}
/**
 * Favorites are added as stored, with no index appended, so each stored item must already end in
 * "|index" for _listview1_itemclick.
 */
public static String  _activity_resume() throws Exception{
List _names = null;
// Refilled on each resume, so a favorite added or removed in choicesactivity shows at once.
mostCurrent._listview1.Clear();
for (int i = 0; i < _favoritelist.getSize(); i++) {
_additem(BA.ObjectToString(_favoritelist.Get(i)));
 }
_names = File.ReadList(File.getDirAssets(),"airport_names.txt");
// Each item is the line, "|" and its index, which is also the airport's line in airport_latlong.txt.
for (int i = 0; i < _names.getSize(); i++) {
_additem(BA.ObjectToString(_names.Get(i))+"|"+BA.NumberToString(i));
 }
return "";
}
/**
 * Needs "| " and a later "|" in the item, or substring throws. Example: "Name| ID|7" gives first
 * line "Name", then "ID|7", cut at "|" to "ID".
 */
public static String  _additem(String _item) throws Exception{
String _ident = "";
_ident = _item.substring(_item.indexOf("| ")+2);
_ident = _ident.substring(0,_ident.indexOf("|"));
// The whole item is the row's value, which _listview1_itemclick receives.
mostCurrent._listview1.AddTwoLines2(_item.substring(0,_item.indexOf("| ")),_ident,_item);
return "";
}
/**
 * Raised before activity_create, so each new instance gets a fresh wrapper before the layout is
 * loaded.
 */
public static String  _globals() throws Exception{
mostCurrent._listview1 = new ListViewWrapper();
return "";
}
public static String  _listview1_itemclick(int _position,Object _value) throws Exception{
_selecteditem = BA.ObjectToString(_value);
// Example: value "Name| ID|7" gives "7", the text after the last "|".
_selectedindex = _selecteditem.substring(_selecteditem.lastIndexOf("|")+1);
Common.StartActivity(mostCurrent.activityBA,mostCurrent._choicesactivity.getObject());
return "";
}
public static String  _process_globals() throws Exception{
_favoritelist = new List();
_selecteditem = "";
_selectedindex = "";
return "";
}
 @Override
 public void onPause() {
 	super.onPause();
    // A pause before afterFirstLayout leaves mostCurrent set, so the pending WaitForLayout can
    // still finish.
    if (_activity == null)
        return;
		processBA.setActivityPaused(true);
        // With mostCurrent null, WaitForLayout and ResumeMessage do nothing.
        mostCurrent = null;
 }
 @Override
 public void onResume() {
     super.onResume();
     mostCurrent = this;
     // activityBA is still null on the first resume; afterFirstLayout raises activity_resume
     // itself then.
     if (activityBA != null) {
         BA.handler.post(new ResumeMessage(mostCurrent));
     }
 }
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			// The weak reference and the identity check drop a message whose instance was paused
			// or replaced before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.norvelix.inavteq.metarnotamfree", "com.norvelix.inavteq.metarnotamfree.main");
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
			// Width 0 means not laid out yet; it checks again every 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
		activityBA = new BA(this, layout, processBA, "com.norvelix.inavteq.metarnotamfree", "com.norvelix.inavteq.metarnotamfree.main");
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
		// globals comes before activity_create, so _listview1 is a new wrapper when the layout
		// loads.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current, or this one paused meanwhile, activity_resume is
		// skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
	}
}
