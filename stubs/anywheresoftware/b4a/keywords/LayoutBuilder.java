// Replaces the B4A runtime's LayoutBuilder: the designer scripts' scaling of a loaded layout.
package anywheresoftware.b4a.keywords;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BALayout;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final View view;
        public final boolean fill;

        public ViewWrapperAndAnchor(View view, boolean fill) {
            this.view = view;
            this.fill = fill;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales each view by 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1); views that fill their parent keep filling it. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        for (ViewWrapperAndAnchor v : views.values()) {
            View parent = (View) v.view.getParent();
            float scale = (float) (1 + scaleRate * ((parent.getWidth() + parent.getHeight()) / (750 * Common.Density) - 1));
            if (v.view instanceof TextView) {
                TextView t = (TextView) v.view;
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, t.getTextSize() * scale);
            }
            if (v.fill)
                continue;
            BALayout.LayoutParams lp = (BALayout.LayoutParams) v.view.getLayoutParams();
            lp.left = Math.round(lp.left * scale);
            lp.top = Math.round(lp.top * scale);
            lp.width = Math.round(lp.width * scale);
            lp.height = Math.round(lp.height * scale);
            v.view.setLayoutParams(lp);
        }
    }
}
