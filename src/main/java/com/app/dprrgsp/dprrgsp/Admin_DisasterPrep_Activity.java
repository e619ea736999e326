/*
 * Runs the admin form for DisasterPrep_tbl rows, with a title, an information text and an ID.
 * onCreate gets one Connection that every button handler shares, fills the fields from intent
 * extras when there are any, and wires five buttons. Save, update and delete each read the fields
 * when clicked and ask for a Yes in an AlertDialog. Only then do they run a parameterised
 * statement, clear the form and start Admin_List_DisasterPrep. onDestroy passes the connection to
 * ConnectionClass.close.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Admin_DisasterPrep_Activity extends AppCompatActivity {

    /**
     * txtid holds the key that update and delete bind to DP_ID. Save never reads it, because its
     * INSERT lists no ID column.
     */
    EditText txtid,txttitle,txtinformation;
    ImageButton btnsave,btnclear,btndelete,btnback,btnupdate;
    /**
     * Opened once in onCreate and reused by all three dialog handlers; save checks it for null
     * before showing its dialog.
     */
    Connection con;
    ConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_disasterprep);

        connectionClass = new ConnectionClass();
        // The connection is requested here, once for the activity's lifetime, not once per click.
        con = connectionClass.CONN();

        txtid = (EditText)findViewById(R.id.txtid);
        txttitle = (EditText)findViewById(R.id.txttitle);
        txtinformation = (EditText)findViewById(R.id.txtinformation);
        btnsave = (ImageButton)findViewById(R.id.btnsave);
        btnclear = (ImageButton)findViewById(R.id.btnclear);
        btnback = (ImageButton)findViewById(R.id.btnback);
        btnupdate = (ImageButton)findViewById(R.id.btnupdate);
        btndelete = (ImageButton)findViewById(R.id.btndelete);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras returns null when the intent carries no extras, for example when this form is
        // opened to add a new entry; the fields then start empty.
        if (extras != null)
        {
            txtid.setText(extras.getString("v_id"));
            txttitle.setText(extras.getString("v_title"));
            txtinformation.setText(extras.getString("v_info"));
        }

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear also empties txtid, which clear_data does not, so after Clear an update or
                // delete has no key to bind.
                txtid.setText("");
                txttitle.setText("");
                txtinformation.setText("");
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new list activity without finishing this one, so this form stays on the
                // back stack underneath.
                Intent i = new Intent(Admin_DisasterPrep_Activity.this,Admin_List_DisasterPrep.class);
                startActivity(i);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured as final locals before the dialog opens so the anonymous Yes handler
                // can use them; edits typed while the dialog is showing are not what gets saved.
                final String title = txttitle.getText().toString();
                final String info = txtinformation.getText().toString();
                // The timestamp is taken at click time, not at confirmation. hh is the 12-hour
                // clock with an AM/PM marker, so 15:05:09 is written after the date as "03:05:09
                // PM". The marker text follows the device locale. The value is bound as a string.
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());

                // The trimmed check rejects input that is only whitespace, but the untrimmed
                // values are inserted, so "  Flood " passes and is stored with its spaces.
                if (txttitle.getText().toString().trim().equals("") || txtinformation.getText().toString().trim().equals(""))
                {
                    Toast.makeText(Admin_DisasterPrep_Activity.this, "Please fill-up empty fields", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // A null con means onCreate got no connection; the user is told before any
                    // dialog opens.
                    if(con == null)
                    {
                        Toast.makeText(Admin_DisasterPrep_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        new AlertDialog.Builder(Admin_DisasterPrep_Activity.this)
                                .setTitle("DPRRGSP: Confimation Message.")
                                .setMessage("Are you sure you want to save?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        try
                                        {
                                            // Placeholders are bound by position in this column
                                            // order: title, information, posted timestamp.
                                            String qry = "INSERT INTO DisasterPrep_tbl (DP_Title,DP_Information,Posted) VALUES (?,?,?)";

                                            PreparedStatement psstatement = con.prepareStatement(qry);
                                            psstatement.setString(1, title);
                                            psstatement.setString(2, info);
                                            psstatement.setString(3, currentdate);
                                            psstatement.executeUpdate();
                                            psstatement.close();

                                            Toast.makeText(Admin_DisasterPrep_Activity.this, "Disaster Preparedness Successfully Saved!", Toast.LENGTH_SHORT).show();
                                            // Runs only after executeUpdate returns without
                                            // throwing, and leaves txtid untouched.
                                            clear_data();

                                            Intent i = new Intent(Admin_DisasterPrep_Activity.this,Admin_List_DisasterPrep.class);
                                            startActivity(i);
                                        }
                                        catch (Exception e)
                                        {
                                            // Any exception, SQL errors included, ends up here and
                                            // shows the same connection message; the form keeps
                                            // its contents and no navigation happens.
                                            Log.e("error", e.toString());
                                            Toast.makeText(Admin_DisasterPrep_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                        }

                                    }})
                                .setNegativeButton("No", null).show();
                    }
                }
            }
        });

        // Update goes straight to the confirmation dialog. If con is null, prepareStatement throws
        // a NullPointerException inside the Yes handler, and the catch turns it into the error
        // toast.
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String title = txttitle.getText().toString();
                final String info = txtinformation.getText().toString();
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());
                // The id is trimmed and bound as a string to DP_ID; title and info are taken as
                // typed.
                final String id = txtid.getText().toString().trim();

                new AlertDialog.Builder(Admin_DisasterPrep_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to update?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {
                                    // Posted is overwritten with the time of this update, so the
                                    // row records its last edit rather than its creation.
                                    String qry = "Update DisasterPrep_tbl set DP_Title=?,DP_Information=? , Posted=? where DP_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, title);
                                    psstatement.setString(2, info);
                                    psstatement.setString(3, currentdate);
                                    psstatement.setString(4, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_DisasterPrep_Activity.this, "Disaster Preparedness Successfully Updated!", Toast.LENGTH_SHORT).show();
                                    clear_data();

                                    Intent i = new Intent(Admin_DisasterPrep_Activity.this,Admin_List_DisasterPrep.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_DisasterPrep_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();
            }
        });

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete reads only the ID; the title and information fields play no part in which
                // row is removed.
                final String id = txtid.getText().toString().trim();

                new AlertDialog.Builder(Admin_DisasterPrep_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {
                                    // Removes every row whose DP_ID equals the bound value.
                                    String qry = "delete from DisasterPrep_tbl where DP_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_DisasterPrep_Activity.this, "Disaster Preparedness Successfully Deleted!", Toast.LENGTH_SHORT).show();
                                    clear_data();

                                    Intent i = new Intent(Admin_DisasterPrep_Activity.this,Admin_List_DisasterPrep.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_DisasterPrep_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Releases the shared connection before the superclass teardown; a handler running after
        // this point would use the released connection.
        ConnectionClass.close(con);
        super.onDestroy();
    }

    /**
     * Empties title and information only. txtid keeps its value, so the form still points at the
     * same row until Clear is pressed.
     */
    public void clear_data()
    {
        txttitle.setText("");
        txtinformation.setText("");
    }
}
