/*
 * Drives the app under Robolectric with its own stack of ActivityControllers, the last one being
 * on top. run resets the static fields of the three activity classes by reflection to imitate a
 * new process, launches main and performs each step. After each step, settle pumps the main looper
 * until things are quiet. It starts activities the app asked for, pops the top one when it
 * finishes, and prints the screen: title, list rows, web page, shown dialogs and intents aimed
 * outside the app. The start test is the command-line entry point and can save a PNG of the top
 * window.
 */
package com.norvelix.inavteq.metarnotamfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * The phone under Robolectric: launches main, performs -Dsteps ("tap N", "menu TITLE", "back", split by ";"),
 * prints the screen after each. Run: mvn -q test -Dtest=Device -Dsteps="tap 1" [-Dshot=FILE.png]
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    private final ArrayList<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Intents aimed outside the app since the last printed screen; settle prints and clears it.
     */
    private String intents = "";

    @Test
    public void start() throws Exception {
        run(System.getProperty("steps", ""));
        if (System.getProperty("shot") != null) {
            View v = top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(System.getProperty("shot")));
        }
    }

    /** Starts the app in a new process, performs the steps and returns the last screen. */
    public String run(String steps) throws Exception {
        stack.clear();
        for (Class<?> c : new Class<?>[] {main.class, choicesactivity.class, webviewactivity.class}) {
            for (Field f : c.getDeclaredFields()) {
                f.setAccessible(true);
                // isFirst becomes true and processGlobalsRun false; a class without one of these
                // names is left alone.
                if (f.getName().matches("isFirst|processGlobalsRun"))
                    f.set(null, f.getName().equals("isFirst"));
                else if (f.getName().matches("mostCurrent|previousOne|processBA"))
                    f.set(null, null);
            }
        }
        start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(RuntimeEnvironment.getApplication(), main.class));
        String screen = settle("start");
        // An empty steps string splits to one empty step, which does nothing and prints nothing
        // more.
        for (String step : steps.split(";")) {
            step = step.trim();
            Activity a = top();
            if (step.startsWith("tap ")) {
                ListView list = find(a.getWindow().getDecorView(), ListView.class);
                int row = Integer.parseInt(step.substring(4));
                // The first ListView found gets the click, with a freshly built row view and the
                // row number as position and id.
                list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            } else if (step.startsWith("menu ")) {
                // A new menu is built for each step; every item with that title is clicked, and
                // with no match nothing happens.
                RoboMenu menu = new RoboMenu(a);
                a.onCreateOptionsMenu(menu);
                a.onPrepareOptionsMenu(menu);
                for (int i = 0; i < menu.size(); i++)
                    if (menu.getItem(i).getTitle().toString().equals(step.substring(5)))
                        ((RoboMenuItem) menu.getItem(i)).click();
            } else if (step.equals("back")) {
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (!step.isEmpty()) {
                throw new IllegalArgumentException(step);
            }
            if (!step.isEmpty())
                screen = settle(step);
        }
        return screen;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and the downloads until all is quiet, opening and closing activities; prints the screen. */
    private String settle(String step) throws Exception {
        // Ends after 3 rounds in a row with no activity, or after 3000 rounds of 10 ms of looper
        // time.
        for (int quiet = 0, i = 0; quiet < 3 && i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            boolean busy = false;
            // A live thread named httputils2service counts as a download in progress.
            for (Thread t : Thread.getAllStackTraces().keySet())
                busy |= t.getName().equals("httputils2service");
            Intent next;
            // Consumes the activity starts recorded since the last round; each one counts as
            // activity.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                start(next);
                busy = true;
            }
            // Only the top is checked, one per round. The one below resumes before the closing one
            // stops and is destroyed.
            if (top() != null && top().isFinishing()) {
                ActivityController<? extends Activity> closing = stack.remove(stack.size() - 1);
                closing.pause();
                if (!stack.isEmpty())
                    stack.get(stack.size() - 1).restart().resume();
                closing.stop().destroy();
                busy = true;
            }
            if (busy)
                Thread.sleep(5);
            quiet = busy ? 0 : quiet + 1;
        }
        StringBuilder s = new StringBuilder("== after " + step + "\n");
        Activity a = top();
        if (a != null) {
            s.append(a.getClass().getSimpleName()).append(": ").append(a.getTitle());
            if (a.getActionBar().getSubtitle() != null)
                s.append(" / ").append(a.getActionBar().getSubtitle());
            s.append("\n");
            views(a.getWindow().getDecorView(), s);
        } else {
            s.append("(no activity)\n");
        }
        // Only dialogs still showing are printed, not every dialog ever shown.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing())
                s.append("dialog: ").append(shadowOf((AlertDialog) d).getTitle()).append(" | ").append(shadowOf((AlertDialog) d).getMessage()).append("\n");
        s.append(intents);
        intents = "";
        System.out.print(s);
        return s.toString();
    }

    /**
     * An intent without a component, or for another package, is only recorded, for example a share
     * chooser.
     */
    private void start(Intent intent) throws Exception {
        ComponentName c = intent.getComponent();
        if (c == null || !c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            intents += "intent: " + describe(intent) + "\n";
            return;
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        // The one below pauses before the new activity is set up and stops after, as on a device.
        if (below != null)
            below.pause();
        stack.add(Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class), intent).setup());
        if (below != null)
            below.stop();
    }

    /**
     * Follows EXTRA_INTENT, so a chooser prints as "...CHOOSER ... of ...SEND ...".
     */
    private static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + " " + intent.getDataString() + " " + intent.getType() + " " + intent.getExtras()
                + (inner == null ? "" : " of " + describe(inner));
    }

    /**
     * A row prints the text of its direct TextView children joined by " | ", and a WebView the
     * data last loaded into it.
     */
    private static void views(View v, StringBuilder s) {
        if (v instanceof ListView) {
            ListView list = (ListView) v;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
                s.append("row ").append(i);
                for (int j = 0; j < row.getChildCount(); j++)
                    if (row.getChildAt(j) instanceof TextView)
                        s.append(" | ").append(((TextView) row.getChildAt(j)).getText());
                s.append("\n");
            }
        } else if (v instanceof WebView) {
            s.append("page: ").append(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data).append("\n");
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                views(((ViewGroup) v).getChildAt(i), s);
        }
    }

    /**
     * Depth-first in child order; returns the first match or null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v))
            return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null)
                return found;
        }
        return null;
    }
}
