package com.app.dprrgsp.dprrgsp;

import android.os.StrictMode;
import android.util.Log;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Opens the PostgreSQL connection that every screen uses. The server is set by the system
 * properties dprrgsp.db.host, dprrgsp.db.port, dprrgsp.db.name, dprrgsp.db.user and
 * dprrgsp.db.password. CONN() returns null when no connection could be made.
 */
public class ConnectionClass {

    String host = System.getProperty("dprrgsp.db.host", "localhost");
    String port = System.getProperty("dprrgsp.db.port", "5432");
    String db = System.getProperty("dprrgsp.db.name", "dprrgsp");
    String user = System.getProperty("dprrgsp.db.user", "postgres");
    String password = System.getProperty("dprrgsp.db.password", "");

    public Connection CONN() {
        // The screens run their queries on the main thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        Connection conn = null;
        try {
            Class.forName("org.postgresql.Driver");
            // Every value, ids included, is bound with setString, so PostgreSQL must infer types.
            String url = "jdbc:postgresql://" + host + ":" + port + "/" + db + "?stringtype=unspecified";
            conn = DriverManager.getConnection(url, user, password);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
        return conn;
    }

    /** Closes a connection that CONN() made, unless it is null. Each screen calls it when destroyed. */
    public static void close(Connection conn) {
        try {
            if (conn != null) conn.close();
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
}
