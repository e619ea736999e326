/*
 * Signs a user in against Users_tbl on one connection, which is opened in onCreate, kept in con
 * for the activity's whole life and closed in onDestroy. A login trims both fields and refuses to
 * run if either is empty or if no connection exists. It then reads every row with that username
 * and hashes the typed password with the salt in each row's stored value. The first row that
 * matches decides the next screen: Admin_Main_Activity for "Admin", User_Main_Activity for "User".
 * The sign-up button only opens SignUpActivity.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.security.MessageDigest;

/**
 * The launcher. Logs an account in and opens the admin or the user menu by its Access.
 */
public class LoginActivity extends AppCompatActivity {

    ConnectionClass connectionClass;
    Connection con;

    EditText txtUsername,txtPassword;
    Button btn_login,btn_signup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        connectionClass = new ConnectionClass();
        // Every later login attempt reuses this one connection. It is null when CONN() failed, and
        // the click handler checks for that before each query.
        con = connectionClass.CONN();

        txtUsername = (EditText)findViewById(R.id.txtUsername);
        txtPassword = (EditText)findViewById(R.id.txtPassword);
        btn_login = (Button)findViewById(R.id.btn_login);
        btn_signup = (Button)findViewById(R.id.btn_signup);

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(i);
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = txtUsername.getText().toString().trim();
                // Spaces at either end of the password are dropped before it is hashed, so "pw "
                // and "pw" produce the same hash.
                String password = txtPassword.getText().toString().trim();

                if (username.equals("") || password.equals("")) {
                    Toast.makeText(LoginActivity.this, "Please fill-up empty fields", Toast.LENGTH_LONG).show();
                } else if (con == null) {
                    Toast.makeText(LoginActivity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        String qry = "SELECT Access, Password FROM Users_tbl WHERE Username=?";
                        PreparedStatement pstatement = con.prepareStatement(qry);
                        pstatement.setString(1, username);
                        ResultSet rs = pstatement.executeQuery();

                        // The stored password is the salt and the hash that SignUpActivity made.
                        String access = null;
                        // Rows are tried in turn until one matches. For example, if two rows share
                        // the username and only the second hash matches, access comes from the
                        // second row.
                        while (access == null && rs.next()) {
                            String stored = rs.getString("Password");
                            // The salt is the text before the first ':' in the stored value, or
                            // the whole value if there is no ':'. The match holds only when
                            // hashPassword returns exactly the stored string for that salt.
                            // MessageDigest.isEqual takes the same time no matter where the bytes
                            // first differ.
                            if (stored != null && MessageDigest.isEqual(stored.getBytes("UTF-8"),
                                    SignUpActivity.hashPassword(password, stored.split(":")[0]).getBytes("UTF-8"))) {
                                access = rs.getString("Access");
                            }
                        }
                        // Closing the statement also closes its ResultSet.
                        pstatement.close();

                        // An Access value other than "Admin" or "User" still counts as a good
                        // login, but no screen opens and no message appears.
                        if (access != null) {
                            if (access.equals("Admin")) {
                                Intent i = new Intent(LoginActivity.this, Admin_Main_Activity.class);
                                startActivity(i);
                            } else if (access.equals("User")) {
                                Intent i = new Intent(LoginActivity.this, User_Main_Activity.class);
                                startActivity(i);
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, "Invalid username or password", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any failure, such as a dropped connection, is only logged. The user sees
                        // no toast.
                        Log.e("error", e.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The connection is closed before the framework's own teardown runs; ConnectionClass.close
        // does nothing when con is null.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
