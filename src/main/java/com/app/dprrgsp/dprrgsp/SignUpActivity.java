/*
 * Registers a new account by inserting one row into Users_tbl, with Access fixed to 'User'. The
 * sign-up button requires all eight fields to be non-blank after trimming and asks for
 * confirmation. It then reads the trimmed values, stores the password as the salted PBKDF2 string
 * built by hashPassword, and clears the form on success. The connection is opened in onCreate and
 * closed in onDestroy. Back opens the login screen and clear empties the form.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SignUpActivity extends AppCompatActivity {

    ConnectionClass connectionClass;
    /**
     * Null if CONN() fails. The sign-up path has no separate check, so a null here throws inside
     * the try and shows the connection-error toast.
     */
    Connection con;

    EditText txtfname,txtmname,txtlastname,txtbirthdate,txtcontactnumber,txtaddress,txtUsername,txtPassword;
    Button btn_signup;
    ImageButton btnback,btnclear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        connectionClass = new ConnectionClass();
        con = connectionClass.CONN();

        btn_signup = (Button)findViewById(R.id.btn_signup);
        btnback = (ImageButton)findViewById(R.id.btnback);
        btnclear = (ImageButton)findViewById(R.id.btnclear);

        txtfname = (EditText)findViewById(R.id.txtfname);
        txtmname = (EditText)findViewById(R.id.txtmname);
        txtlastname = (EditText)findViewById(R.id.txtlastname);
        txtbirthdate = (EditText)findViewById(R.id.txtbirthdate);
        txtcontactnumber = (EditText)findViewById(R.id.txtcontactnumber);
        txtaddress = (EditText)findViewById(R.id.txtaddress);
        txtUsername = (EditText)findViewById(R.id.txtUsername);
        txtPassword = (EditText)findViewById(R.id.txtPassword);

        // Starts the login screen without finishing this one, so sign-up stays on the back stack.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(SignUpActivity.this, LoginActivity.class);
                startActivity(i);
            }
        });

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear_data();
            }
        });

        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each of the eight fields must hold something other than whitespace, so a lone
                // space counts as empty. Only blankness is checked; the values are otherwise
                // stored as typed after trimming.
                if (!txtfname.getText().toString().trim().equals("") && !txtmname.getText().toString().trim().equals("") && !txtlastname.getText().toString().trim().equals("")  && !txtbirthdate.getText().toString().trim().equals("") && !txtcontactnumber.getText().toString().trim().equals("") && !txtaddress.getText().toString().trim().equals("") && !txtUsername.getText().toString().trim().equals("") && !txtPassword.getText().toString().trim().equals("") ) {
                    new AlertDialog.Builder(SignUpActivity.this)
                            .setTitle("DPRRGSP: Confimation Message.")
                            .setMessage("Are you sure?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Values are read when Yes is tapped, not when the button was
                                    // pressed. The password is trimmed too, so spaces around it
                                    // are not part of what gets hashed.
                                    final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());
                                    final String fname = txtfname.getText().toString().trim();
                                    final String mname = txtmname.getText().toString().trim();
                                    final String lname = txtlastname.getText().toString().trim();
                                    final String bdate = txtbirthdate.getText().toString().trim();
                                    final String contact = txtcontactnumber.getText().toString().trim();
                                    final String address = txtaddress.getText().toString().trim();
                                    final String username = txtUsername.getText().toString().trim();
                                    final String password = txtPassword.getText().toString().trim();

                                    try{
                                        // The literal 'User' fills Access, so this screen creates
                                        // only that access level. The nine placeholders are the
                                        // eight fields followed by Posted.
                                        String qry = "INSERT INTO Users_tbl (FirstName,MiddleName,LastName,BirthDate,ContactNumber,Address,Username,Password,Access,Posted) VALUES " +
                                                "(?,?,?,?,?,?,?,?,'User',?)";
                                        PreparedStatement pstatement = con.prepareStatement(qry);
                                        pstatement.setString(1, fname);
                                        pstatement.setString(2, mname);
                                        pstatement.setString(3, lname);
                                        pstatement.setString(4, bdate);
                                        pstatement.setString(5, contact);
                                        pstatement.setString(6, address);
                                        pstatement.setString(7, username);
                                        // A fresh 16-byte salt from SecureRandom is made per
                                        // account, so two users with the same password get
                                        // different stored strings.
                                        byte[] salt = new byte[16];
                                        new SecureRandom().nextBytes(salt);
                                        // The salt travels as Base64 text and is decoded again
                                        // inside hashPassword. The returned salt-and-hash string
                                        // fills the Password column.
                                        pstatement.setString(8, hashPassword(password, Base64.encodeToString(salt, Base64.NO_WRAP)));
                                        pstatement.setString(9, currentdate);
                                        pstatement.executeUpdate();
                                        pstatement.close();
                                        Toast.makeText(SignUpActivity.this,"User Account Successfully Saved!",Toast.LENGTH_SHORT).show();
                                        // Success keeps this screen open and only empties the
                                        // form; no other activity is started.
                                        clear_data();
                                    } catch (Exception e) {
                                        Log.e("error",e.toString());
                                        Toast.makeText(SignUpActivity.this, "Error in server connection", Toast.LENGTH_LONG).show(); }

                                }

                            })
                            .setNegativeButton("No", null)
                            .show();
                }
                else {
                    Toast.makeText(SignUpActivity.this, "Please fill-up empty fields", Toast.LENGTH_LONG).show();

                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Releases the connection opened in onCreate.
        ConnectionClass.close(con);
        super.onDestroy();
    }

    /**
     * The password as Users_tbl keeps it: the Base64 salt, ":", then the Base64 PBKDF2 hash of the
     * password with that salt.
     */
    static String hashPassword(String password, String salt) throws Exception {
        // Uses 10000 iterations and a 256-bit key length, so the derived key is 32 bytes.
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
        // The SHA1 in the algorithm name is the HMAC inside PBKDF2. The output length comes from
        // the spec's 256 bits.
        byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        // With NO_WRAP, the 16-byte salt encodes to 24 characters and the 32-byte hash to 44. The
        // stored value is therefore 69 characters, with the colon at index 24.
        return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
    }

    /**
     * Used by the clear button and after a successful insert. It empties all eight inputs, the
     * password included.
     */
    public void clear_data(){
        txtfname.setText("");
        txtmname.setText("");
        txtlastname.setText("");
        txtbirthdate.setText("");
        txtcontactnumber.setText("");
        txtaddress.setText("");
        txtUsername.setText("");
        txtPassword.setText("");
    }
}
