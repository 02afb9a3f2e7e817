// Stand-in for the B4A AdMob library: a blank banner view; there is no ad service here and LoadAd asks nothing.
package anywheresoftware.b4a.admobwrapper;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
    public static final Object SIZE_SMART_BANNER = "SMART_BANNER";
    private View view;

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        view = new View(ba.context);
        view.setBackgroundColor(Color.LTGRAY);
    }

    public View getObject() {
        return view;
    }

    /**
     * Unlike AdMob, loads no ad.
     */
    public void LoadAd() {
    }
}
