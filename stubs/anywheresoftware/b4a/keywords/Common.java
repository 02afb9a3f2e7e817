// Replaces the B4A runtime's Common keywords that the app calls: dialogs, activity starts and screen units.
package anywheresoftware.b4a.keywords;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.DisplayMetrics;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;

public class Common {
    public static float Density = 1;
    private static ProgressDialog progressDialog;

    /**
     * Returns as soon as the box is shown, so the caller's next lines run while it is still open,
     * unlike B4A's Msgbox, which waits until the user closes it.
     */
    public static void Msgbox(String message, String title, BA ba) {
        Msgbox.show(ba.context, message, title);
    }

    public static void ProgressDialogShow2(BA ba, String text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = ProgressDialog.show(ba.context, "", text, true, cancelable);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void StartActivity(BA ba, Object activity) {
        ba.context.startActivity(activity instanceof Class ? new Intent(ba.context, (Class<?>) activity) : (Intent) activity);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(ba.context.getResources().getDisplayMetrics());
    }

    public static class LayoutValues {
        private final DisplayMetrics metrics;

        LayoutValues(DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        /** The screen's diagonal in inches. */
        public double getApproximateScreenSize() {
            return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        }
    }
}
