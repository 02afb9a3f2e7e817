// Replaces the B4A runtime's Msgbox: the message box shown by Common.Msgbox, closed when its activity pauses.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.content.Context;

public class Msgbox {
    public static boolean isDismissing;
    private static AlertDialog current;

    public static void show(Context context, String message, String title) {
        dismiss(false);
        current = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void dismiss(boolean activityPaused) {
        if (current != null)
            current.dismiss();
        current = null;
    }
}
