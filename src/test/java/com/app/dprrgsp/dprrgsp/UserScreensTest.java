/*
 * Exercises the user-side screens under Robolectric against a test database: menu buttons must
 * start the expected activity, each info list must show seeded rows and filter them by keyword,
 * the weather page must load its configured address, and an unreachable database port must give an
 * error toast and an empty list. listFinds drives one list screen through load, two searches and a
 * blank reload, and shown turns its rendered rows into comparable strings. setUp calls reset
 * before every test.
 */
package com.app.dprrgsp.dprrgsp;

import static com.app.dprrgsp.dprrgsp.TestDatabase.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Each shown row as "id|title|info|posted". */
    private static List<String> shown(Activity list) {
        RecyclerView rv = laidOut(list);
        List<String> rows = new ArrayList<>();
        // findViewHolderForAdapterPosition only returns holders that are laid out, so every row
        // must fit in the layout that laidOut produced.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder s = new StringBuilder();
            for (int id : new int[] {R.id.r_id, R.id.title, R.id.info, R.id.year}) {
                // The id field gets no leading separator, giving rows such as "1|Flood|Rising
                // water|p1".
                s.append(id == R.id.r_id ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            }
            rows.add(s.toString());
        }
        return rows;
    }

    /** Fills the table, then checks load on open, a find by either column and a blank reload. */
    private static void listFinds(int button, Class<? extends Activity> screen, String table, String columns)
            throws Exception {
        // columns names the table's title and info columns; the expected ids 1 to 3 assume rows
        // are numbered in this insertion order on a freshly reset table.
        execute("INSERT INTO " + table + " (" + columns + ",Posted) VALUES ('Flood','Rising water','p1'),"
                + "('Quake','Then a flood','p2'),('Fire','Smoke','p3')");
        Activity menu = open(User_Main_Activity.class);
        click(menu, button);
        assertEquals(screen.getName(), started(menu));
        Activity list = open(screen);
        String all = "[1|Flood|Rising water|p1, 2|Quake|Then a flood|p2, 3|Fire|Smoke|p3]";
        assertEquals(all, shown(list).toString());
        // " FLOOD " matches Flood by title and Quake by its info "Then a flood", so the search
        // must trim the keyword, ignore case and look at both columns.
        type(list, R.id.txtkeyword, " FLOOD ");
        click(list, R.id.btn_find);
        assertEquals("[1|Flood|Rising water|p1, 2|Quake|Then a flood|p2]", shown(list).toString());
        // Lower-case "smoke" matches only Fire's info.
        type(list, R.id.txtkeyword, "smoke");
        click(list, R.id.btn_find);
        assertEquals("[3|Fire|Smoke|p3]", shown(list).toString());
        // A keyword that is blank after trimming brings back all three rows.
        type(list, R.id.txtkeyword, " ");
        click(list, R.id.btn_find);
        assertEquals(all, shown(list).toString());
    }

    @Test
    public void userMenuOpensEachScreenAndBackGoesToLogin() {
        User_Main_Activity menu = open(User_Main_Activity.class);
        int[] buttons = {R.id.btndisinformation, R.id.btndispreparation, R.id.btnnewsupdate,
                R.id.btnevacuationmap, R.id.btnhotline, R.id.btnweatherupdate, R.id.btnback};
        Class<?>[] screens = {User_List_DisasterInfo.class, User_List_DisasterPrep.class,
                User_List_NewsandUpdate.class, User_List_Evacuation.class, User_List_Hotline.class,
                WeatherActivity.class, LoginActivity.class};
        // The two arrays are paired by index, ending with the back button expected to start
        // LoginActivity.
        for (int i = 0; i < buttons.length; i++) {
            click(menu, buttons[i]);
            assertEquals(screens[i].getName(), started(menu));
        }
    }

    @Test
    public void disasterInfoListShowsAndFinds() throws Exception {
        listFinds(R.id.btndisinformation, User_List_DisasterInfo.class, "Disaster_tbl", "DSS_Title,DSS_Info");
    }

    @Test
    public void disasterPrepListShowsAndFinds() throws Exception {
        listFinds(R.id.btndispreparation, User_List_DisasterPrep.class, "DisasterPrep_tbl",
                "DP_Title,DP_Information");
    }

    @Test
    public void newsListShowsAndFinds() throws Exception {
        listFinds(R.id.btnnewsupdate, User_List_NewsandUpdate.class, "NewsandUpdates_tbl",
                "News_Title,News_Information");
    }

    @Test
    public void weatherButtonOfBothMenusOpensTheWeatherPage() {
        // Only the admin menu's weather button is clicked here; the user menu's is checked in
        // userMenuOpensEachScreenAndBackGoesToLogin.
        Activity admin = open(Admin_Main_Activity.class);
        click(admin, R.id.btnweatherupdate);
        assertEquals(WeatherActivity.class.getName(), started(admin));
        WeatherActivity weather = open(WeatherActivity.class);
        // The page must load the address held in the weather_url string resource.
        assertEquals(weather.getString(R.string.weather_url),
                shadowOf((WebView) weather.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void withoutAServerTheListSaysConnectionError() throws Exception {
        execute("INSERT INTO Disaster_tbl (DSS_Title,DSS_Info) VALUES ('Flood','Water')");
        // The old port is kept so the finally block can restore it and later tests can reach the
        // database again.
        String port = System.getProperty("dprrgsp.db.port");
        System.setProperty("dprrgsp.db.port", "1");
        try {
            User_List_DisasterInfo list = open(User_List_DisasterInfo.class);
            type(list, R.id.txtkeyword, "Flood");
            // Clearing earlier toasts makes the latest toast the one raised by this search.
            ShadowToast.reset();
            click(list, R.id.btn_find);
            assertEquals("Connection Error!", ShadowToast.getTextOfLatestToast());
            // After the failed search no rows may be shown, although one matching row was
            // inserted.
            assertEquals(0, shown(list).size());
        } finally {
            System.setProperty("dprrgsp.db.port", port);
        }
    }
}
