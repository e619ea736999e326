/*
 * Robolectric tests that drive the admin menu and its content screens against the real test
 * database, which TestDatabase.reset empties before each test. The shared helper
 * listSearchAddEditDelete runs one table through listing, searching, editing, deleting and adding,
 * and it is reused for disaster info, preparedness and news. Other tests close a screen's
 * connection or point the port setting at an unreachable port, then check the error toasts. Each
 * row ID asserted below follows from reset restarting the identity counters at 1.
 */
package com.app.dprrgsp.dprrgsp;

import static com.app.dprrgsp.dprrgsp.TestDatabase.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdminContentTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    @Test
    public void menuOpensEachAdminScreenAndBackGoesToLogin() {
        Admin_Main_Activity menu = open(Admin_Main_Activity.class);
        int[] buttons = {R.id.btndisinformation, R.id.btndispreparation, R.id.btnnewsupdate,
                R.id.btnevacuationmap, R.id.btnhotline, R.id.btnweatherupdate, R.id.btnback};
        Class<?>[] screens = {Admin_List_DisasterInfo.class, Admin_List_DisasterPrep.class,
                Admin_List_NewsandUpdate.class, Admin_List_Evacuation.class, Admin_List_Hotline.class,
                WeatherActivity.class, LoginActivity.class};
        // The buttons and screens arrays are paired by index, so the i-th button must start the
        // i-th screen class.
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i]);
            // started takes the next started intent off the queue, so each iteration sees only the
            // screen opened by its own click.
            assertEquals(screens[i].getName(), started(menu));
        }
    }

    @Test
    public void disasterInfoIsListedSearchedAddedEditedAndDeleted() throws Exception {
        listSearchAddEditDelete(Admin_List_DisasterInfo.class, Admin_DisasterInfo_Activity.class,
                "Disaster_tbl", "DSS_ID", "DSS_Title,DSS_Info");
    }

    @Test
    public void preparednessIsListedSearchedAddedEditedAndDeleted() throws Exception {
        listSearchAddEditDelete(Admin_List_DisasterPrep.class, Admin_DisasterPrep_Activity.class,
                "DisasterPrep_tbl", "DP_ID", "DP_Title,DP_Information");
    }

    @Test
    public void newsIsListedSearchedAddedEditedAndDeletedAndSavesItsUpdate() throws Exception {
        listSearchAddEditDelete(Admin_List_NewsandUpdate.class, Admin_NewsUpdate_Activity.class,
                "NewsandUpdates_tbl", "News_ID", "News_Title,News_Information");
        // The news form has an update field that the shared helper does not touch, so it is filled
        // in and checked separately here.
        Activity form = open(Admin_NewsUpdate_Activity.class);
        type(form, R.id.txttitle, "Storm");
        type(form, R.id.txtinformation, "Signal 2");
        type(form, R.id.txtupdate, "Classes suspended");
        click(form, R.id.btnsave);
        confirm();
        // Worked from the helper's run: the seeded rows are IDs 1 and 2, row 2 is deleted and
        // Quake becomes 3, so Storm is saved as ID 4.
        String storm = "SELECT News_Title,News_Information,News_Update FROM NewsandUpdates_tbl WHERE News_ID=4";
        assertEquals("[Storm|Signal 2|Classes suspended]", rows(storm).toString());

        // Editing the row from its list keeps its update text.
        Activity list = open(Admin_List_NewsandUpdate.class);
        type(list, R.id.txtkeyword, "Storm");
        click(list, R.id.btn_find);
        // Searching "Storm" leaves a single row, so position 0 is the Storm row.
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The form is built from the intent that the list item started, so it opens in edit mode
        // on that row.
        form = open(Admin_NewsUpdate_Activity.class, shadowOf(list).getNextStartedActivity());
        type(form, R.id.txtinformation, "Signal 3");
        click(form, R.id.btnupdate);
        confirm();
        assertEquals("[Storm|Signal 3|Classes suspended]", rows(storm).toString());
    }

    @Test
    public void aSearchThatFailsEmptiesTheShownRowsAndSaysSo() throws Exception {
        execute("INSERT INTO DisasterPrep_tbl (DP_Title,DP_Information,Posted) VALUES ('Kit','Water','p')");
        execute("INSERT INTO NewsandUpdates_tbl (News_Title,News_Information,Posted) VALUES ('Storm','Signal 2','p')");
        // Each of the three screens is given one row, so the list is expected to show exactly one
        // child before the connection closes.
        execute("INSERT INTO Evacuation_tbl (Evacuation_Title,Lat,Long,Information,Posted) VALUES ('Gym','1','2','x','p')");
        for (Class<? extends Activity> screen : Arrays.asList(Admin_List_DisasterPrep.class,
                Admin_List_NewsandUpdate.class, Admin_List_Evacuation.class)) {
            Activity list = open(screen);
            assertEquals(1, laidOut(list).getChildCount());
            // The connection drops.
            ((Connection) screen.getDeclaredField("con").get(list)).close();
            ShadowToast.reset();
            type(list, R.id.txtkeyword, "a");
            click(list, R.id.btn_find);
            // The list was cleared before the failing query, so no rows remain on screen.
            assertEquals(0, laidOut(list).getChildCount());
            assertEquals("Connection Error!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void withoutAServerFindAndSaveSaySo() {
        // The current port is saved so that it can be restored; if it stayed at 1, reset would see
        // the property as set, skip restarting the server, and every later test would fail to
        // connect.
        String port = System.getProperty("dprrgsp.db.port");
        System.setProperty("dprrgsp.db.port", "1");
        try {
            Activity list = open(Admin_List_DisasterInfo.class);
            ShadowToast.reset();
            // No keyword is typed, but with the server unreachable Find must still report a
            // connection error.
            click(list, R.id.btn_find);
            assertEquals("Connection Error!", ShadowToast.getTextOfLatestToast());
            Activity form = open(Admin_DisasterInfo_Activity.class);
            type(form, R.id.txttitle, "Flood");
            type(form, R.id.txtinformation, "Rising water");
            click(form, R.id.btnsave);
            // Saving reports a different message from the list screen's connection error.
            assertEquals("Error in server connection", ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored in finally so that the remaining tests reach the server even when an
            // assertion above fails.
            System.setProperty("dprrgsp.db.port", port);
        }
    }

    /** One admin content job, from its list through its form, on two seeded rows. */
    private void listSearchAddEditDelete(Class<? extends Activity> listScreen,
            Class<? extends Activity> formScreen, String table, String id, String cols) throws Exception {
        // The two rows are written in this order, so Flood gets ID 1 and Fire gets ID 2.
        execute("INSERT INTO " + table + " (" + cols + ",Posted) VALUES"
                + " ('Flood','Rising water','p1'),('Fire','Smoke alarm','p2')");
        // Rows are ordered by the ID column so that the joined string comparisons below do not
        // depend on storage order.
        String all = "SELECT " + id + "," + cols + " FROM " + table + " ORDER BY 1";
        Activity list = open(listScreen);
        RecyclerView rv = laidOut(list);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Matches only the info column, and in another case than the row's.
        type(list, R.id.txtkeyword, "WATER");
        click(list, R.id.btn_find);
        // Only "Rising water" contains the keyword, so exactly the Flood row is left.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Flood", ((TextView) laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        // A blank keyword is expected to bring back both seeded rows.
        type(list, R.id.txtkeyword, " ");
        click(list, R.id.btn_find);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Position 1 is expected to be Fire, so the form below opens with ID 2.
        laidOut(list).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        Activity form = open(formScreen, edit);
        assertEquals("2|Fire|Smoke alarm", text(form, R.id.txtid) + "|" + text(form, R.id.txttitle)
                + "|" + text(form, R.id.txtinformation));
        type(form, R.id.txttitle, "Wildfire");
        click(form, R.id.btnupdate);
        confirm();
        assertEquals("[1|Flood|Rising water, 2|Wildfire|Smoke alarm]", rows(all).toString());
        // A new form built from the same edit intent is used for the delete, so it targets row 2
        // again.
        click(open(formScreen, edit), R.id.btndelete);
        confirm();
        assertEquals("[1|Flood|Rising water]", rows(all).toString());

        click(list, R.id.btnadd);
        assertEquals(formScreen.getName(), started(list));
        // A form opened without an intent has empty fields and is in add mode.
        form = open(formScreen);
        assertEquals("", text(form, R.id.txttitle));
        type(form, R.id.txtinformation, "Shaking");
        click(form, R.id.btnsave);
        assertEquals("Please fill-up empty fields", ShadowToast.getTextOfLatestToast());
        // The refused save left the table unchanged, with one row.
        assertEquals(1, rows(all).size());
        type(form, R.id.txttitle, "Quake");
        click(form, R.id.btnsave);
        confirm();
        // The new row gets ID 3 and not 2 because the identity counter does not reuse the deleted
        // ID.
        assertEquals("[1|Flood|Rising water, 3|Quake|Shaking]", rows(all).toString());
        // After a successful save, the form starts the list screen for that content.
        assertEquals(listScreen.getName(), started(form));
    }
}
