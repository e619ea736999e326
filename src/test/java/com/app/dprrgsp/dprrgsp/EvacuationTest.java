/*
 * Robolectric tests of evacuation centres: an admin adds, edits and deletes a centre through the
 * map form reached from the admin list, a title made only of spaces is refused, and the user list
 * finds centres by title or information. The database is emptied before each test, so IDs start at
 * 1 and the inserted rows decide the values checked.
 */
package com.app.dprrgsp.dprrgsp;

import static com.app.dprrgsp.dprrgsp.TestDatabase.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvacuationTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Reads the text of one view inside the row at adapter position i; the RecyclerView must be
     * laid out first or the view holder is null.
     */
    private static String row(RecyclerView rv, int i, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Reaches the admin list through the menu to check the button wiring, then builds the list
     * directly, because Robolectric only records started activities instead of launching them.
     */
    private static Admin_List_Evacuation adminList() {
        Admin_Main_Activity menu = open(Admin_Main_Activity.class);
        click(menu, R.id.btnevacuationmap);
        assertEquals(Admin_List_Evacuation.class.getName(), started(menu));
        return open(Admin_List_Evacuation.class);
    }

    @Test
    public void adminAddsEditsAndDeletesACentre() throws Exception {
        // The seeded Gym row takes ID 1, so the centre added below becomes ID 2.
        execute("INSERT INTO Evacuation_tbl (Evacuation_Title,Lat,Long,Information,Posted) VALUES ('Gym','1','2','x','p')");
        Admin_List_Evacuation list = adminList();
        click(list, R.id.btnadd);
        assertEquals(Admin_MapsActivity.class.getName(), started(list));
        Admin_MapsActivity map = open(Admin_MapsActivity.class);
        type(map, R.id.txttitle, "School");
        type(map, R.id.txtinformation, "Room 1");
        type(map, R.id.txtlat, "14.5");
        type(map, R.id.txtlong, "121.0");
        click(map, R.id.btnsave);
        confirm();
        assertEquals(Admin_List_Evacuation.class.getName(), started(map));
        // Lat and Long are compared as text, so "121.0" must be stored exactly as typed.
        assertEquals("[Gym|1|2|x, School|14.5|121.0|Room 1]", rows("SELECT Evacuation_Title,Lat,Long,Information"
                + " FROM Evacuation_tbl ORDER BY Evacuation_ID").toString());

        // A fresh list is opened so that it reloads from the database and includes the newly saved
        // School row at position 1.
        RecyclerView rv = laidOut(list = open(Admin_List_Evacuation.class));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("School", row(rv, 1, R.id.title));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        map = open(Admin_MapsActivity.class, edit);
        // The edit intent carries the row's ID and all four fields into the form.
        assertEquals("2|School|Room 1|14.5|121.0", String.join("|", text(map, R.id.txtid), text(map, R.id.txttitle),
                text(map, R.id.txtinformation), text(map, R.id.txtlat), text(map, R.id.txtlong)));
        type(map, R.id.txttitle, "High School");
        type(map, R.id.txtlat, "14.6");
        click(map, R.id.btnupdate);
        confirm();
        assertEquals("[Gym|1|2|x, High School|14.6|121.0|Room 1]", rows("SELECT Evacuation_Title,Lat,Long,Information"
                + " FROM Evacuation_tbl ORDER BY Evacuation_ID").toString());

        // A new form built from the same edit intent is used for the delete, so it targets row 2
        // again.
        map = open(Admin_MapsActivity.class, edit);
        click(map, R.id.btndelete);
        confirm();
        assertEquals("[Gym]", rows("SELECT Evacuation_Title FROM Evacuation_tbl").toString());
    }

    @Test
    public void aBlankTitleIsRefused() throws Exception {
        Admin_MapsActivity map = open(Admin_MapsActivity.class);
        // A title made only of spaces counts as empty, so the save must start nothing and write no
        // row.
        type(map, R.id.txttitle, " ");
        type(map, R.id.txtinformation, "Room 1");
        click(map, R.id.btnsave);
        assertEquals("Please fill-up empty fields", ShadowToast.getTextOfLatestToast());
        assertNull(started(map));
        assertEquals(0, rows("SELECT * FROM Evacuation_tbl").size());
    }

    @Test
    public void userListsAndFindsCentres() throws Exception {
        execute("INSERT INTO Evacuation_tbl (Evacuation_Title,Lat,Long,Information,Posted) VALUES"
                + " ('Gym','1','2','covered court','p'),('School','3','4','Room 1','p')");
        User_Main_Activity menu = open(User_Main_Activity.class);
        click(menu, R.id.btnevacuationmap);
        assertEquals(User_List_Evacuation.class.getName(), started(menu));
        User_List_Evacuation list = open(User_List_Evacuation.class);
        assertEquals(2, laidOut(list).getAdapter().getItemCount());
        // "court" appears only in Gym's information text, so this checks matching on the
        // Information column.
        type(list, R.id.txtkeyword, "court");
        click(list, R.id.btn_find);
        RecyclerView rv = laidOut(list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Gym|1|2", row(rv, 0, R.id.title) + "|" + row(rv, 0, R.id.addlat) + "|" + row(rv, 0, R.id.addlong));
        // "school" differs in case from the title "School", and the test expects it to match
        // anyway.
        type(list, R.id.txtkeyword, "school");
        click(list, R.id.btn_find);
        assertEquals("School", row(laidOut(list), 0, R.id.title));
    }
}
