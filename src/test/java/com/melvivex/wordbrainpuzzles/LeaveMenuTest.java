/*
 * Starts the activity against a local app-list server that serves a JSON stub, then checks the
 * list fetched at start and what back does on the menu. The server's address reaches the app
 * through the system property that ServiceBuilder reads, so it must be set before Player builds
 * the activity, and it is cleared after each test. With the list loaded, one start's back press
 * finishes the activity while the next start's shows the more-apps dialog. With no server
 * answering, back still finishes. After three games, back shows a rate dialog whose button is
 * saved as a choice.
 */
package com.melvivex.wordbrainpuzzles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import applist.AppListServer;

import com.melvivex.wordbrainpuzzles.api.service.ServiceBuilder;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The app list asked for at start, and the back key on the menu. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMenuTest {
    AppListServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
        // Clearing the property sends later tests back to the default address.
        System.clearProperty(ServiceBuilder.URL_PROPERTY);
    }

    Player startWithServer() throws Exception {
        // The server is given port 0, and the port it reports through getPort is what gets written
        // into the URL.
        server = new AppListServer(0, "stubs/applist/apps.json");
        System.setProperty(ServiceBuilder.URL_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        Player p = new Player();
        // The list arrives asynchronously, so this polls up to 100 times at 100 ms, roughly ten
        // seconds in total, before requiring it.
        for (int i = 0; i < 100 && p.activity.appList == null; i++) Thread.sleep(100);
        assertNotNull(p.activity.appList);
        return p;
    }

    @Test
    public void appListAtStartHoldsTheOtherApps() throws Exception {
        Player p = startWithServer();
        assertEquals(2, p.activity.appList.size());
        assertEquals("com.melvivex.sudoku", p.activity.appList.get(0).getPackageName());
    }

    @Test
    public void everySecondBackShowsMoreAppsAndATapOpensThatAppsPage() throws Exception {
        Player p = startWithServer();
        p.activity.onBackPressed();
        assertTrue(p.activity.isFinishing());
        p = startWithServer();
        p.activity.onBackPressed();
        assertFalse(p.activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.custom_list);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Crossword Mini", ((TextView) row.findViewById(R.id.app_name)).getText().toString());
        // The row's icon is only required to be some ColorDrawable, not an image decoded from the
        // stub's icon address.
        assertTrue(((ImageView) row.findViewById(R.id.app_icon)).getDrawable() instanceof ColorDrawable);
        row.performClick();
        assertEquals("market://details?id=com.melvivex.crossword",
                shadowOf(p.activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withTheServerDownBackClosesTheApp() throws Exception {
        int port;
        // The socket is opened and closed at once only to learn a free port number, leaving
        // nothing listening there, so the fetch fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        System.setProperty(ServiceBuilder.URL_PROPERTY, "http://127.0.0.1:" + port + "/");
        Player p = new Player();
        p.activity.onBackPressed();
        p = new Player();
        // The pause gives the failed request time to finish before the second start's back press.
        Thread.sleep(500);
        p.activity.onBackPressed();
        assertTrue(p.activity.isFinishing());
        assertTrue(p.activity.appList == null);
    }

    @Test
    public void rateDialogAfterThreeGamesKeepsTheChoice() {
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        int[] choices = {2, 1, 0};
        for (int i = 0; i < 3; i++) {
            Player p = new Player();
            for (int game = 0; game < 3; game++) {
                p.tap(12);
                p.activity.onBackPressed();
            }
            p.activity.onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(buttons[i]).performClick();
            // Running pending main-looper tasks makes the button handler's effects visible before
            // the saved choice is read.
            p.wait(0);
            // Positive, negative and neutral map to choices 2, 1 and 0. Only the positive button
            // opens the store page; the other two finish the activity.
            assertEquals(choices[i], p.activity.getRateChoise());
            if (i == 0) assertEquals(ShopTest.STORE_PAGE, shadowOf(p.activity).getNextStartedActivity().getDataString());
            else assertTrue(p.activity.isFinishing());
            // Resetting the saved choice lets each round start from the same state as the first.
            p.activity.setRateChoise(0);
        }
    }
}
