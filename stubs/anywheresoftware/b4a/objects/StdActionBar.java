// Replaces the B4A library StdActionBar: the activity's own action bar.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class StdActionBar {
    private Activity activity;

    public void Initialize(String eventName, BA ba) {
        activity = ba.activity;
    }

    public void setSubtitle(String subtitle) {
        activity.getActionBar().setSubtitle(subtitle);
    }
}
