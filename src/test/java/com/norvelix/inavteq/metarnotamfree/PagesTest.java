/*
 * Runs the app's downloads against a local page server instead of the real sites. Before each
 * test, the server starts on a free port serving stubs/pages, and the JVM proxy properties point
 * HTTP at it. After each test it is stopped. The tests check what each page keeps after download,
 * the cache in internal storage, the error dialogs, Refresh and the flight-status round trip
 * through webviewactivity.
 */
package com.norvelix.inavteq.metarnotamfree;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pageserver.PageServer;

/** Downloads through the page server, serving stubs/pages; airport 0 (KJFK) has pages, airport 1 (EGLL) only a flight status. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private final Device device = new Device();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back from getAddress.
        server = PageServer.start(0, "stubs/pages");
        // HTTP connections that use the JVM's default proxy settings then reach the page server,
        // which gets the full request URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void metarKeepsTheReportWithoutLinks() throws Exception {
        // Row 0 of main is KJFK; row 1 of choicesactivity is the METAR page.
        String screen = device.run("tap 0;tap 1");
        assertTrue(screen, screen.contains("webviewactivity: KJFK\npage: <html><head>"));
        assertTrue(screen, screen.contains("<body>\nKJFK 121251Z 31012KT 10SM FEW250 02/M08 A3012 RMK AO2 decode</div></section>\n</body></html>"));
    }

    @Test
    public void notamKeepsOnlyItsSection() throws Exception {
        String screen = device.run("tap 0;tap 2");
        assertTrue(screen, screen.contains("<body>\n<section id=\"notam\"><h2>NOTAMs</h2><p>A1234/26 RWY 04L/22R CLSD 0400-0800 DAILY</p></section>\n</body></html>"));
    }

    @Test
    public void airportInformationKeepsFourSectionsWithoutLinksOrNotes() throws Exception {
        String screen = device.run("tap 0;tap 3");
        assertTrue(screen, screen.contains("<body>\n<section id=\"general\">"));
        // The blank paragraph in the frequencies section is kept as served.
        assertTrue(screen, screen.contains("<p>United States</p></section>\n<br><br><section id=\"comm\"><h2>Frequencies</h2><p>TWR 119.100</p><p>  </p>"));
        assertTrue(screen, screen.contains("<br><br><section id=\"runways\">"));
        assertTrue(screen, screen.contains("<br><br><section id=\"navaids\"><h2>Navaids</h2><p>JFK VOR-DME 115.90</p><img src=\"http://ourairports.com/images/maps/KJFK.png\"></section>\n</body></html>"));
        assertFalse(screen, screen.contains("NOTAMs") || screen.contains("Links") || screen.contains("href"));
    }

    @Test
    public void aCachedPageIsShownWithoutTheServer() throws Exception {
        // The first run downloads and caches the page; the second succeeds with the server
        // stopped, with no error dialog.
        device.run("tap 0;tap 3");
        server.stop(0);
        String screen = device.run("tap 0;tap 3");
        assertTrue(screen, screen.contains("webviewactivity: KJFK\npage: ") && screen.contains("TWR 119.100"));
        assertFalse(screen, screen.contains("dialog:"));
    }

    @Test
    public void aMissingPageIsAConnectionError() throws Exception {
        // EGLL has no METAR page on the server, so the app stays on choicesactivity and shows the
        // network error.
        String screen = device.run("tap 1;tap 1");
        assertTrue(screen, screen.startsWith("== after tap 1\nchoicesactivity: EGLL"));
        assertTrue(screen, screen.endsWith("dialog: Connection error | There seems to be a problem with the network. Please try again later.\n"));
    }

    @Test
    public void refreshDownloadsTheShownPageAgain() throws Exception {
        device.run("tap 0;tap 1");
        // Overwrites the cached METAR file; the next opening shows "old page", so the cache is
        // used before any download.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "KJFK/KJFK_METAR").toPath(), "old page".getBytes());
        assertTrue(device.run("tap 0;tap 1").contains("page: old page\n"));
        // Refresh downloads again and replaces the cached text, and _reloadpending is false once
        // the new page shows.
        String screen = device.run("tap 0;tap 1;menu Refresh");
        assertTrue(screen, screen.startsWith("== after menu Refresh\nwebviewactivity: KJFK\npage: <html>") && screen.contains("02/M08"));
        assertFalse(screen, screen.contains("dialog:") || webviewactivity._reloadpending);
    }

    @Test
    public void flightStatusPageIsShown() throws Exception {
        // Row 5 goes through FLIGHTSTATS and then opens webviewactivity again with the downloaded
        // page.
        String screen = device.run("tap 0;tap 5");
        assertTrue(screen, screen.startsWith("== after tap 5\nwebviewactivity: KJFK\npage: <html><body><h1>KJFK flight status</h1>"));
        assertFalse(screen, screen.contains("dialog:"));
    }

    @Test
    public void invalidAirportHasNoFlightStatus() throws Exception {
        // EGLL has no flight-status page, so choicesactivity stays on top with the download error
        // dialog.
        String screen = device.run("tap 1;tap 5");
        assertTrue(screen, screen.startsWith("== after tap 5\nchoicesactivity: EGLL"));
        assertTrue(screen, screen.endsWith("row 5 | Flight Status | Show flight status for this airport\n"
                + "dialog: Unable to download status | There may be no available flight status for this airport.\n"));
    }
}
