/*
 * Reads six text fields (ID, contact person, hotline number, address, latitude and longitude) and
 * turns button clicks into INSERT, UPDATE or DELETE statements on Hotline_tbl. They all use one
 * Connection, obtained in onCreate and released in onDestroy. Each write waits for a Yes in an
 * AlertDialog and binds the values captured when the button was clicked. On success it clears the
 * form and starts Admin_List_Hotline; on failure it logs the error, shows a toast and leaves the
 * form as it was. Latitude and longitude are plain text throughout and are stored as strings
 * without parsing.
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

/**
 * Form to add, edit and delete Hotline_tbl rows. It opens blank, or prefilled from
 * Admin_Adapter_HotlineInfo.
 */
public class Admin_Hotline_Activity extends AppCompatActivity {

    /**
     * txtlat and txtlong are free text; nothing here checks that they are numeric before they are
     * bound.
     */
    EditText txtid,txtcontactperson,txthotlinenumber,txtaddress,txtlat,txtlong;
    ImageButton btnsave,btnclear,btndelete,btnback,btnupdate;
    /**
     * Shared by every dialog handler for the activity's lifetime; save checks it for null before
     * opening its dialog.
     */
    Connection con;
    ConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_hotline);

        connectionClass = new ConnectionClass();
        // One connection per activity instance, requested here and not on each click.
        con = connectionClass.CONN();

        txtid = (EditText)findViewById(R.id.txtid);
        txtcontactperson = (EditText)findViewById(R.id.txtcontactperson);
        txthotlinenumber = (EditText)findViewById(R.id.txthotlinenumber);
        txtaddress = (EditText)findViewById(R.id.txtaddress);
        txtlat = (EditText)findViewById(R.id.txtlat);
        txtlong = (EditText)findViewById(R.id.txtlong);
        btnsave = (ImageButton)findViewById(R.id.btnsave);
        btnclear = (ImageButton)findViewById(R.id.btnclear);
        btnback = (ImageButton)findViewById(R.id.btnback);
        btnupdate = (ImageButton)findViewById(R.id.btnupdate);
        btndelete = (ImageButton)findViewById(R.id.btndelete);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // These extra keys differ from the other admin forms ("ids", "contactperson",
        // "contactnumber", "address", "v_lat", "v_long"). A sender must use exactly these names,
        // or the matching field is left without a value.
        if (extras != null)
        {
            txtid.setText(extras.getString("ids"));
            txtcontactperson.setText(extras.getString("contactperson"));
            txthotlinenumber.setText(extras.getString("contactnumber"));
            txtaddress.setText(extras.getString("address"));
            txtlat.setText(extras.getString("v_lat"));
            txtlong.setText(extras.getString("v_long"));
        }


        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the ID here first, then reuses clear_data for the rest, because
                // clear_data deliberately keeps txtid.
                txtid.setText("");
                clear_data();
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the list screen on top of this one instead of finishing this one.
                Intent i = new Intent(Admin_Hotline_Activity.this,Admin_List_Hotline.class);
                startActivity(i);

            }
        });


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Final locals snapshot the form at click time for use inside the anonymous Yes
                // handler.
                final String contactperson = txtcontactperson.getText().toString();
                final String hotlinenumber = txthotlinenumber.getText().toString();
                final String address = txtaddress.getText().toString();
                final String lat = txtlat.getText().toString();
                final String lng = txtlong.getText().toString();
                // The 12-hour pattern with an AM/PM marker renders 21:30:00 as "09:30:00 PM" after
                // the date; the marker wording depends on the device locale.
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());

                // Only contact person and hotline number are required; a blank address or blank
                // coordinates are inserted as empty strings.
                if (txtcontactperson.getText().toString().trim().equals("") || txthotlinenumber.getText().toString().trim().equals(""))
                {
                    Toast.makeText(Admin_Hotline_Activity.this, "Please fill-up empty fields", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // A null connection is reported before the confirmation dialog, so nothing is
                    // attempted.
                    if(con == null)
                    {
                        Toast.makeText(Admin_Hotline_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        new AlertDialog.Builder(Admin_Hotline_Activity.this)
                                .setTitle("DPRRGSP: Confimation Message.")
                                .setMessage("Are you sure you want to save?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        try
                                        {
                                            // Six placeholders follow this column list, and the
                                            // setString indices below must keep the same order:
                                            // person, number, address, lat, long, posted.
                                            String qry = "INSERT INTO Hotline_tbl (Contact_Person,Hotline_Number,Address,Lat,Long,Posted) VALUES (?,?,?,?,?,?)";

                                            PreparedStatement psstatement = con.prepareStatement(qry);
                                            psstatement.setString(1, contactperson);
                                            psstatement.setString(2, hotlinenumber);
                                            psstatement.setString(3, address);
                                            psstatement.setString(4, lat);
                                            psstatement.setString(5, lng);
                                            psstatement.setString(6, currentdate);
                                            // Its affected-row count is ignored; success is
                                            // assumed when no exception is thrown.
                                            psstatement.executeUpdate();
                                            psstatement.close();

                                            Toast.makeText(Admin_Hotline_Activity.this, "Hotline Successfully Saved!", Toast.LENGTH_SHORT).show();
                                            // Keeps txtid, then the list activity is started on
                                            // top of this form.
                                            clear_data();

                                            Intent i = new Intent(Admin_Hotline_Activity.this,Admin_List_Hotline.class);
                                            startActivity(i);
                                        }
                                        catch (Exception e)
                                        {
                                            // Any failure, whether a rejected statement or a
                                            // dropped connection, gets the same "server
                                            // connection" toast; the details are only in the log.
                                            Log.e("error", e.toString());
                                            Toast.makeText(Admin_Hotline_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                        }

                                    }})
                                .setNegativeButton("No", null).show();

                    }
                }
            }
        });



        // Update skips the empty-field and null-connection checks that save performs. A null con
        // fails inside the Yes handler, and the catch reports it.
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String contactperson = txtcontactperson.getText().toString();
                final String hotlinenumber = txthotlinenumber.getText().toString();
                final String address = txtaddress.getText().toString();
                final String lat = txtlat.getText().toString();
                final String lng = txtlong.getText().toString();
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());
                // Trimmed and bound as the seventh parameter, the WHERE key; the other values are
                // bound untrimmed.
                final String id = txtid.getText().toString().trim();


                new AlertDialog.Builder(Admin_Hotline_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to update?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {
                                    // Every editable column is rewritten, and Posted is set to the
                                    // update time.
                                    String qry = "Update Hotline_tbl set Contact_Person=?,Hotline_Number=?,Address=?,Lat=?,Long=?,Posted=? where Hotline_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, contactperson);
                                    psstatement.setString(2, hotlinenumber);
                                    psstatement.setString(3, address);
                                    psstatement.setString(4, lat);
                                    psstatement.setString(5, lng);
                                    psstatement.setString(6, currentdate);
                                    psstatement.setString(7, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_Hotline_Activity.this, "Hotline Successfully Updated!", Toast.LENGTH_SHORT).show();
                                    clear_data();

                                    Intent i = new Intent(Admin_Hotline_Activity.this,Admin_List_Hotline.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_Hotline_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();

            }
        });


        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the ID is read; the row to remove is chosen solely by Hotline_ID.
                final String id = txtid.getText().toString().trim();


                new AlertDialog.Builder(Admin_Hotline_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {
                                    // Removes every row whose Hotline_ID matches the bound string.
                                    String qry = "delete from Hotline_tbl where Hotline_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_Hotline_Activity.this, "Hotline Successfully Deleted!", Toast.LENGTH_SHORT).show();
                                    // Runs only when the delete did not throw; the list screen is
                                    // then opened fresh.
                                    clear_data();

                                    Intent i = new Intent(Admin_Hotline_Activity.this,Admin_List_Hotline.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_Hotline_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Closes the connection shared by the handlers before the superclass teardown.
        ConnectionClass.close(con);
        super.onDestroy();
    }

    /**
     * Empties every input except txtid; the Clear button handles the ID separately.
     */
    public void clear_data()
    {
        txtcontactperson.setText("");
        txthotlinenumber.setText("");
        txtaddress.setText("");
        txtlat.setText("");
        txtlong.setText("");
    }
}
