/*
 * Robolectric tests that drive the app through Device.run and check the printed screen text. Each
 * run starts at main with reset statics, but files in internal storage stay from earlier runs of
 * the same test, so favorites carry over.
 */
package com.norvelix.inavteq.metarnotamfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoicesTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.norvelix.inavteq.metarnotamfree";
    private final Device device = new Device();

    @Test
    public void mainListsAirportsAndOpensTheTappedOne() throws Exception {
        // With no favorites, asset rows start at 0, so row 1 is Heathrow.
        assertTrue(device.run("").contains("row 1 | London Heathrow Airport | EGLL/LHR\n"));
        String screen = device.run("tap 1");
        assertTrue(screen.startsWith("== after tap 1\nchoicesactivity: EGLL / London Heathrow Airport\nrow 0 | Add to favorite airports list | EGLL\n"));
        assertTrue(screen.endsWith("row 5 | Flight Status | Show flight status for this airport\n"));
        // The ad view's top equals the list's height, so it sits directly below the choices list.
        assertEquals(choicesactivity.mostCurrent._adview.getObject().getTop(), choicesactivity.mostCurrent._listviewchoices.getHeight());
    }

    @Test
    public void favoriteIsAddedListedFirstKeptAndRemoved() throws Exception {
        // Row 2 of main is KLAX; row 0 of choicesactivity adds it. Back on main, it comes first,
        // before asset row 0.
        assertTrue(device.run("tap 2;tap 0").contains("main: Airports\nrow 0 | Los Angeles International Airport | KLAX/LAX\nrow 1 | John F"));
        assertTrue(device.run("tap 0").contains("row 0 | Remove from favorite airports list | KLAX\n"));
        // Opening the favorite and tapping row 0 removes it, so asset row 0 is first again.
        assertTrue(device.run("tap 0;tap 0").contains("main: Airports\nrow 0 | John F"));
        assertTrue(device.run("tap 2").contains("row 0 | Add to favorite airports list | KLAX\n"));
    }

    @Test
    public void showInMapOpensTheAirportsCoordinates() throws Exception {
        // The map intent leaves the package, so Device records it instead of starting it.
        assertTrue(device.run("tap 3;tap 4").contains("intent: android.intent.action.VIEW geo:0,0?q=50.033333,8.570556 null"));
    }

    @Test
    public void menuSharesRatesAndShowsAbout() throws Exception {
        // The menu belongs to choicesactivity, so a row is tapped first.
        String screen = device.run("tap 0;menu Share this app");
        assertTrue(screen, screen.contains("intent: android.intent.action.CHOOSER null null"));
        assertTrue(screen, screen.contains("android.intent.extra.TITLE=Share via}] of android.intent.action.SEND null text/plain Bundle[{"
                + "android.intent.extra.SUBJECT=World Airports (MET & NOTAM), android.intent.extra.TEXT=" + STORE_PAGE + "}]"));
        assertTrue(device.run("tap 0;menu Rate this app").contains("intent: android.intent.action.VIEW " + STORE_PAGE + " null null"));
        assertTrue(device.run("tap 0;menu About").contains("dialog: About World Airports app | World Airports, previously"));
    }
}
