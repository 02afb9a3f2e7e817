// Replaces the B4A runtime's ActivityWrapper: loads layouts into the activity, adds views and menu items.
package anywheresoftware.b4a.objects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    /** Inflates res/layout/name, binds each view to the activity's field _id, then runs the layout's designer script. */
    @SuppressWarnings("unchecked")
    public void LoadLayout(String name, BA ba) throws Exception {
        String layout = name.toLowerCase(BA.cul);
        String pkg = ba.context.getPackageName();
        View view = LayoutInflater.from(ba.context).inflate(ba.context.getResources().getIdentifier(layout, "layout", pkg), new FrameLayout(ba.context), false);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        boolean fill = lp.width == ViewGroup.LayoutParams.MATCH_PARENT && lp.height == ViewGroup.LayoutParams.MATCH_PARENT;
        AddView(view, 0, 0, fill ? ba.vg.getWidth() : lp.width, fill ? ba.vg.getHeight() : lp.height);
        String id = ba.context.getResources().getResourceEntryName(view.getId());
        ViewWrapper<View> wrapper = (ViewWrapper<View>) ba.activity.getClass().getField("_" + id).get(ba.activity);
        wrapper.setObject(view);
        wrapper.innerInitialize(ba, id);
        // Only the layout's root view is bound and handed to the designer script here, unlike B4A,
        // which builds every view in the layout, binds each one the activity declares, and passes
        // all of them to the script.
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
        views.put(id, new LayoutBuilder.ViewWrapperAndAnchor(view, fill));
        Class.forName(pkg + ".designerscripts.LS_" + layout).getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                .invoke(null, views, ba.vg.getWidth(), ba.vg.getHeight(), Common.Density);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        ba.vg.addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void setTitle(CharSequence title) {
        ba.activity.setTitle(title);
    }

    public void AddMenuItem(String title, String eventName) {
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, null, eventName, false));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
