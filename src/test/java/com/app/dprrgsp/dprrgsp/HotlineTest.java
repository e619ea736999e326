/*
 * Robolectric tests of the hotline screens on two seeded hotlines: an admin adds, edits and
 * deletes a hotline, saving refuses a blank contact person or number, both the admin and user
 * lists search by number, name or address, and a user texts a found hotline through the SMS
 * manager. The seeded rows get IDs 1 and 2, so the hotline that the admin adds is ID 3.
 */
package com.app.dprrgsp.dprrgsp;

import static com.app.dprrgsp.dprrgsp.TestDatabase.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotlineTest {

    /**
     * The last column checks that saving set Posted without comparing its value; PostgreSQL
     * returns the boolean as "t".
     */
    private static final String ROW = "SELECT Contact_Person,Hotline_Number,Address,Lat,Long,Posted IS NOT NULL"
            + " FROM Hotline_tbl WHERE Hotline_ID=3";

    @Before
    public void setUp() throws Exception {
        reset();
        execute("INSERT INTO Hotline_tbl (Contact_Person,Hotline_Number,Address,Lat,Long) VALUES"
                + " ('Fire Dept','9171111111','Quezon City','14.6','121.0'),('Red Cross','143','Manila','14.5','120.9')");
    }

    /**
     * Runs a search and returns the resulting row count, so the list must be laid out before the
     * adapter is read.
     */
    private static int find(Activity screen, String keyword) {
        type(screen, R.id.txtkeyword, keyword);
        click(screen, R.id.btn_find);
        return laidOut(screen).getAdapter().getItemCount();
    }

    /**
     * Clicks the first row and returns the intent it started, which the caller uses to build the
     * next screen.
     */
    private static Intent tap(Activity screen) {
        laidOut(screen).findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Each value is followed by "|", including the last, which is why the expected strings end
     * with a bar.
     */
    private static String fields(Activity screen, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(text(screen, id)).append('|');
        }
        return s.toString();
    }

    @Test
    public void adminAddsEditsAndDeletesAHotline() throws Exception {
        Admin_Main_Activity menu = open(Admin_Main_Activity.class);
        click(menu, R.id.btnhotline);
        assertEquals(Admin_List_Hotline.class.getName(), started(menu));
        Admin_List_Hotline list = open(Admin_List_Hotline.class);
        assertEquals(2, laidOut(list).getAdapter().getItemCount());
        click(list, R.id.btnadd);
        assertEquals(Admin_Hotline_Activity.class.getName(), started(list));

        Admin_Hotline_Activity form = open(Admin_Hotline_Activity.class);
        int[] ids = {R.id.txtcontactperson, R.id.txthotlinenumber, R.id.txtaddress, R.id.txtlat, R.id.txtlong};
        String[] values = {"PNP", "117", "Pasig", "14.57", "121.06"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        click(form, R.id.btnsave);
        confirm();
        assertEquals(Admin_List_Hotline.class.getName(), started(form));
        assertEquals("[PNP|117|Pasig|14.57|121.06|t]", rows(ROW).toString());

        list = open(Admin_List_Hotline.class);
        // "pasig" in lower case is expected to find the address "Pasig".
        assertEquals(1, find(list, "pasig"));
        form = open(Admin_Hotline_Activity.class, tap(list));
        assertEquals("3|PNP|117|Pasig|14.57|121.06|", fields(form, R.id.txtid, R.id.txtcontactperson,
                R.id.txthotlinenumber, R.id.txtaddress, R.id.txtlat, R.id.txtlong));
        type(form, R.id.txthotlinenumber, "911");
        type(form, R.id.txtlong, "121.1");
        click(form, R.id.btnupdate);
        confirm();
        assertEquals(Admin_List_Hotline.class.getName(), started(form));
        assertEquals("[PNP|911|Pasig|14.57|121.1|t]", rows(ROW).toString());

        list = open(Admin_List_Hotline.class);
        // The count is not checked here; the search is used only to put the PNP row at position 0
        // for tap.
        find(list, "pnp");
        form = open(Admin_Hotline_Activity.class, tap(list));
        click(form, R.id.btndelete);
        confirm();
        assertEquals(Admin_List_Hotline.class.getName(), started(form));
        // After the delete, only the two seeded contacts remain.
        assertEquals("[Fire Dept, Red Cross]", rows("SELECT Contact_Person FROM Hotline_tbl ORDER BY 1").toString());
    }

    @Test
    public void saveRefusesABlankContactPersonOrNumber() throws Exception {
        Admin_Hotline_Activity form = open(Admin_Hotline_Activity.class);
        // The contact person is left empty first; the second attempt below makes the number blank
        // with spaces instead.
        type(form, R.id.txthotlinenumber, "117");
        click(form, R.id.btnsave);
        assertEquals("Please fill-up empty fields", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(form, R.id.txtcontactperson, "PNP");
        type(form, R.id.txthotlinenumber, "  ");
        click(form, R.id.btnsave);
        assertEquals("Please fill-up empty fields", ShadowToast.getTextOfLatestToast());
        // Neither refused save wrote a row, so only the two seeded hotlines exist.
        assertEquals(2, rows("SELECT Hotline_ID FROM Hotline_tbl").size());
    }

    @Test
    public void bothListsFindByNumberContactPersonOrAddress() {
        // Both lists are given the same searches and must return the same counts.
        for (Activity screen : new Activity[] {open(Admin_List_Hotline.class), open(User_List_Hotline.class)}) {
            assertEquals(1, find(screen, "1111"));
            assertEquals(1, find(screen, "cross"));
            assertEquals(1, find(screen, "Manila"));
            // The whole keyword is one pattern, so words taken from two different rows match
            // nothing.
            assertEquals(0, find(screen, "Dept 143"));
            // A keyword of only spaces is expected to list both rows again.
            assertEquals(2, find(screen, " "));
        }
    }

    @Test
    public void userTextsAHotlineFoundInTheList() {
        User_Main_Activity menu = open(User_Main_Activity.class);
        click(menu, R.id.btnhotline);
        assertEquals(User_List_Hotline.class.getName(), started(menu));
        User_List_Hotline list = open(User_List_Hotline.class);
        assertEquals(2, laidOut(list).getAdapter().getItemCount());
        assertEquals(1, find(list, "quezon"));

        User_SendMessage send = open(User_SendMessage.class, tap(list));
        // The stored number 9171111111 is expected to appear with a leading 0, and the SMS below
        // goes to that form of the number.
        assertEquals("Fire Dept|09171111111|Quezon City|",
                fields(send, R.id.txtcontactperson, R.id.txtcontactnumber, R.id.txtaddress));
        type(send, R.id.txtmessage, "Fire on our street");
        click(send, R.id.btnsendmessage);
        // Robolectric's SMS shadow records the last text sent, so the destination and body can be
        // checked without a device.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("09171111111", sms.getDestinationAddress());
        assertEquals("Fire on our street", sms.getText());
        // After sending, the screen starts the user hotline list.
        assertEquals(User_List_Hotline.class.getName(), started(send));
    }
}
