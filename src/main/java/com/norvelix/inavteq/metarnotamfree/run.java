package com.norvelix.inavteq.metarnotamfree;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class run 
{
/**
 * Single shared instance through which the code module reaches the other activities; _startdownload
 * reads choicesactivity's static fields through choicesActivity, which is never set.
 */
private static run mostCurrent = new run();
	 //httpjob object for downloading METAR
	public static httpjob metarJob = null;	
	
	//httpjob object for downloading NOTAM
	public static httpjob notamJob = null;
	
	//httpjob object for downloading Airport Information
	public static httpjob airportInfoJob = null;
	
	
public Common common = null;
public httputils2service httpService = null;
public main mainActivity = null;
public choicesactivity choicesActivity = null;
public webviewactivity webViewActivity;

	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

/**
 * Creates the three jobs once per process; _startdownload calls methods on them, so this must run
 * first.
 */
public static String _process_globals() throws Exception{
	 //httpjob object for downloading Airport Information
	airportInfoJob = new httpjob();
	 //httpjob object for downloading METAR
	metarJob = new httpjob();
	 //httpjob object for downloading NOTAM
	notamJob = new httpjob();
	return "";
}

//method for starting download
public static String _startdownload(BA ba) throws Exception{
	
	// Maps _pagetype to a case index by position: "METAR" is 0, "NOTAM" is 1, "AirportInfo" is 2.
	// Any other value matches no case, so nothing is downloaded and no dialog is shown.
	switch (BA.switchObjectToInt(mostCurrent.choicesActivity._pagetype,"METAR","NOTAM","AirportInfo")) {
	case 0:
		//initialize metar job
		metarJob._initialize(ba.processBA != null ? ba.processBA:ba,"jobMETAR", mostCurrent.choicesActivity.getObject());
		
		//show the progress dialog box 
		Common.ProgressDialogShow2(ba, "Downloading METAR", false);
		//fetching html  from web
		metarJob._download("http://ourairports.com/airports/" + mostCurrent.choicesActivity._airportname + "/weather.html");
		break;
	case 1:
		//initialize notam job
		notamJob._initialize(ba.processBA != null ? ba.processBA:ba,"jobNotam", mostCurrent.choicesActivity.getObject());
		
		//show the progress dialog box 
		Common.ProgressDialogShow2(ba, "Downloading NOTAM", false);
		//fetching html  from web
		notamJob._download("http://ourairports.com/airports/" + mostCurrent.choicesActivity._airportname + "/pilot-info.html");
		break;
	// Airport information is fetched from the same pilot-info page as NOTAM; only the job name
	// differs, so the handler can tell the two results apart.
	case 2:
		//initialize airport information job
		airportInfoJob._initialize(ba.processBA != null ? ba.processBA:ba,"jobAirportInfo", mostCurrent.choicesActivity.getObject());
				
		//show the progress dialog box 
		Common.ProgressDialogShow2(ba, "Downloading airport information", false);
		//fetching html  from web
		airportInfoJob._download("http://ourairports.com/airports/" + mostCurrent.choicesActivity._airportname + "/pilot-info.html");
		break;
	}
	return "";
}

}
