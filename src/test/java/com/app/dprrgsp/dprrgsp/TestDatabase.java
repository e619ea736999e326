/*
 * Shared fixtures for the Robolectric tests. reset starts the database server the first time it
 * runs and truncates all six tables on every call. execute and rows each open and close their own
 * connection through ConnectionClass. The screen helpers build activities, type into and read
 * views, click and confirm dialogs while running the main looper, lay out lists, and report which
 * screen an activity started. The dprrgsp.db.port system property also marks whether the server is
 * running, so a test that changes it must put it back.
 */
package com.app.dprrgsp.dprrgsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test helper: starts a throwaway PostgreSQL 15 once per test run on a free loopback port, loads
 * the shipped schema, points ConnectionClass at it through its settings, and stops it at exit.
 */
final class TestDatabase {

    /**
     * The server binaries are expected at this fixed install path.
     */
    private static final String BIN = "/usr/lib/postgresql/15/bin/";

    /** Starts the server on first use, then empties every table. */
    static synchronized void reset() throws Exception {
        // Only start sets the port property, so a non-null value means the server is already
        // running.
        if (System.getProperty("dprrgsp.db.port") == null) {
            start();
        }
        // RESTART IDENTITY resets the ID counters, so the first row each test inserts is ID 1.
        execute("TRUNCATE Users_tbl, Disaster_tbl, DisasterPrep_tbl, NewsandUpdates_tbl,"
                + " Evacuation_tbl, Hotline_tbl RESTART IDENTITY");
    }

    private static void start() throws Exception {
        Path dir = Files.createTempDirectory("dprrgsp-pg");
        // PostgreSQL's initdb refuses to run as root, so when the tests run as root the server
        // commands run as the postgres user and the temp directory is handed to that user.
        boolean root = "root".equals(System.getProperty("user.name"));
        if (root) {
            run(false, "chown", "postgres", dir.toString());
        }
        int port;
        // Binding port 0 lets the system pick a free loopback port; the socket is closed right
        // away so that the server can bind the same port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String data = dir.resolve("data").toString();
        // Trust authentication lets the postgres user connect without a password.
        run(root, BIN + "initdb", "-D", data, "-U", "postgres", "-A", "trust");
        // -w waits until the server accepts connections, -k puts its Unix socket in the temp
        // directory, and listen_addresses keeps it on loopback.
        run(root, BIN + "pg_ctl", "-D", data, "-l", dir.resolve("log").toString(), "-w", "start",
                "-o", "-p " + port + " -k " + dir + " -c listen_addresses=127.0.0.1");
        // At JVM exit the server is stopped immediately and its directory is deleted; failures are
        // ignored.
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                run(root, BIN + "pg_ctl", "-D", data, "-m", "immediate", "stop");
                run(false, "rm", "-rf", dir.toString());
            } catch (Exception ignored) {
                // The run is ending anyway.
            }
        }));
        // These properties are set before the first execute, because execute connects through
        // ConnectionClass, which reads them.
        System.setProperty("dprrgsp.db.host", "127.0.0.1");
        System.setProperty("dprrgsp.db.port", String.valueOf(port));
        System.setProperty("dprrgsp.db.user", "postgres");
        // The first connection goes to the default postgres database to create dprrgsp; the name
        // is switched afterwards so that the schema and all later connections use the new
        // database.
        System.setProperty("dprrgsp.db.name", "postgres");
        execute("CREATE DATABASE dprrgsp");
        System.setProperty("dprrgsp.db.name", "dprrgsp");
        // The whole schema file is sent in one execute call, read as UTF-8.
        execute(new String(Files.readAllBytes(Paths.get("src/main/sql/schema.sql")), "UTF-8"));
    }

    private static void run(boolean asPostgres, String... command) throws Exception {
        List<String> cmd = new ArrayList<>();
        // runuser switches to the postgres user, and "--" ends its own options so the command
        // follows unchanged.
        if (asPostgres) {
            cmd.add("runuser");
            cmd.add("-u");
            cmd.add("postgres");
            cmd.add("--");
        }
        for (String c : command) {
            cmd.add(c);
        }
        // Each run overwrites target/postgres.out with the command's combined output, so only the
        // last command's output is kept.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true)
                .redirectOutput(new File("target/postgres.out")).start();
        // A non-zero exit fails the setup with the full command in the message.
        if (p.waitFor() != 0) {
            throw new IllegalStateException("failed: " + cmd);
        }
    }

    static void execute(String sql, String... values) throws Exception {
        try (Connection con = new ConnectionClass().CONN(); PreparedStatement st = con.prepareStatement(sql)) {
            // The values are bound as strings to the ? placeholders in order, so the first value
            // fills placeholder 1.
            for (int i = 0; i < values.length; i++) {
                st.setString(i + 1, values[i]);
            }
            st.execute();
        }
    }

    /** Each row of the query as its columns joined by "|". */
    static List<String> rows(String sql) throws Exception {
        List<String> rows = new ArrayList<>();
        // A new connection is opened per call and closed with the result set, so each read sees
        // committed data.
        try (Connection con = new ConnectionClass().CONN(); ResultSet rs = con.createStatement().executeQuery(sql)) {
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                // The first column starts the row and each later column is added after "|", so a
                // row with columns 1, Flood and Rising water becomes "1|Flood|Rising water".
                StringBuilder row = new StringBuilder(rs.getString(1));
                for (int i = 2; i <= n; i++) {
                    row.append('|').append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the activity through create, start and resume, so onCreate's queries have
        // already run when it returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The intent is delivered to the activity, so edit screens can read the row they were
        // started for.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the main looper until idle lets work posted by the click finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers Yes to the confirmation dialog that the last click opened. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again runs whatever the positive button triggered, such as the save and the
        // screen it starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list screen's RecyclerView, laid out so that each of its rows has a view holder. */
    static RecyclerView laidOut(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycler_view);
        // An exact 2000 by 2000 size is large enough to bind every row the tests seed; without
        // layout, findViewHolderForAdapterPosition returns null.
        int spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 2000, 2000);
        return rv;
    }

    /** The screen that the activity started last, or null. */
    static String started(Activity activity) {
        // This takes the intent off the activity's started queue, so a second call returns the
        // next start or null.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
