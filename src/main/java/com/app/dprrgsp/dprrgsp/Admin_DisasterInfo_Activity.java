/*
 * Provides an edit form for rows of Disaster_tbl. Fields are prefilled from the extras sent by
 * Admin_Adapter_DisasterInfo, and the form can insert, update or delete through JDBC. One
 * Connection is obtained from ConnectionClass in onCreate, shared by the three button handlers,
 * and closed in onDestroy. Each write first asks for confirmation in an AlertDialog and runs its
 * PreparedStatement inside the dialog's Yes callback. On success it shows a toast, calls
 * clear_data and starts Admin_List_DisasterInfo. Any exception is logged and shown as a generic
 * connection error.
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

public class Admin_DisasterInfo_Activity extends AppCompatActivity {

    EditText txtid,txttitle,txtinformation;
    ImageButton btnsave,btnclear,btndelete,btnback,btnupdate;
    /**
     * This is the single connection for this activity. Save checks it for null before prompting,
     * while update and delete call it directly inside their dialogs.
     */
    Connection con;
    ConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_disasterinfo);

        connectionClass = new ConnectionClass();
        con = connectionClass.CONN();


        txtid = (EditText)findViewById(R.id.txtid);
        txttitle = (EditText)findViewById(R.id.txttitle);
        txtinformation = (EditText)findViewById(R.id.txtinformation);
        btnsave = (ImageButton)findViewById(R.id.btnsave);
        btnclear = (ImageButton)findViewById(R.id.btnclear);
        btnback = (ImageButton)findViewById(R.id.btnback);
        btnupdate = (ImageButton)findViewById(R.id.btnupdate);
        btndelete = (ImageButton)findViewById(R.id.btndelete);

        // Extras exist when the screen is opened from a tapped list row, in which case v_id,
        // v_title and v_info fill the form. Without extras, getExtras returns null and the fields
        // stay empty for a new entry.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null)
        {
            txtid.setText(extras.getString("v_id"));
            txttitle.setText(extras.getString("v_title"));
            txtinformation.setText(extras.getString("v_info"));
        }


        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike clear_data, this also empties txtid. txtid holds the DSS_ID that update
                // and delete use as their key.
                txtid.setText("");
                txttitle.setText("");
                txtinformation.setText("");

            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new list activity is started and this one is not finished, so it remains on
                // the back stack.
                Intent i = new Intent(Admin_DisasterInfo_Activity.this,Admin_List_DisasterInfo.class);
                startActivity(i);

            }
        });


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Final copies are required so the anonymous dialog listener can capture them.
                // They keep the text untrimmed, while the emptiness test below trims it.
                final String title = txttitle.getText().toString();

                final String info = txtinformation.getText().toString();
                // The timestamp uses the device locale with a 12-hour clock and AM/PM marker; for
                // example, 2:05:09 in the afternoon gives the time part "02:05:09 PM". It is
                // stored as a string in Posted.
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());



                // Whitespace-only input counts as empty: "   " trims to "". In that case the
                // fill-up toast is shown and the database is not touched.
                if (txttitle.getText().toString().trim().equals("") || txtinformation.getText().toString().trim().equals(""))
                {
                    Toast.makeText(Admin_DisasterInfo_Activity.this, "Please fill-up empty fields", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Checking here means no confirmation dialog appears when the connection could
                    // not be obtained.
                    if(con == null)
                    {
                        Toast.makeText(Admin_DisasterInfo_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        new AlertDialog.Builder(Admin_DisasterInfo_Activity.this)
                                .setTitle("DPRRGSP: Confimation Message.")
                                .setMessage("Are you sure you want to save?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        try
                                        {

                                            // DSS_ID is not in the column list. The three
                                            // placeholders are bound by position to title, info
                                            // and the timestamp in that order.
                                            String qry = "INSERT INTO Disaster_tbl (DSS_Title,DSS_Info,Posted) VALUES (?,?,?)";

                                            PreparedStatement psstatement = con.prepareStatement(qry);
                                            psstatement.setString(1, title);
                                            psstatement.setString(2, info);
                                            psstatement.setString(3, currentdate);
                                            psstatement.executeUpdate();
                                            psstatement.close();

                                            // The toast, clearing and navigation run only after
                                            // executeUpdate returns. On any exception the error is
                                            // shown in a toast and the form stays as it is.
                                            Toast.makeText(Admin_DisasterInfo_Activity.this, "Disaster Information Successfully Saved!", Toast.LENGTH_SHORT).show();
                                            clear_data();

                                            Intent i = new Intent(Admin_DisasterInfo_Activity.this,Admin_List_DisasterInfo.class);
                                            startActivity(i);
                                        }
                                        catch (Exception e)
                                        {
                                            // The exception text is logged under the tag "error",
                                            // while the user sees the same connection message for
                                            // any failure, including SQL errors.
                                            Log.e("error", e.toString());
                                            Toast.makeText(Admin_DisasterInfo_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                        }

                                    }})
                                .setNegativeButton("No", null).show();

                    }
                }
            }
        });



        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The values are captured before the dialog, just as in save. No empty-field or
                // null-connection check runs before the prompt.
                final String title = txttitle.getText().toString();

                final String info = txtinformation.getText().toString();
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());


                // The key is the trimmed txtid text, bound as a string. executeUpdate's row count
                // is not read, so the success path runs even when no row has that DSS_ID.
                final String id = txtid.getText().toString().trim();


                new AlertDialog.Builder(Admin_DisasterInfo_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to update?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {

                                    // Posted is overwritten with the current time, so after an
                                    // update it records the last edit rather than the creation
                                    // time.
                                    String qry = "Update Disaster_tbl set DSS_Title=?,DSS_Info=? , Posted=? where DSS_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, title);
                                    psstatement.setString(2, info);
                                    psstatement.setString(3, currentdate);
                                    psstatement.setString(4, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_DisasterInfo_Activity.this, "Disaster Information Successfully Updated!", Toast.LENGTH_SHORT).show();
                                    clear_data();

                                    Intent i = new Intent(Admin_DisasterInfo_Activity.this,Admin_List_DisasterInfo.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_DisasterInfo_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();

            }
        });


        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The key is the trimmed id captured at tap time. As with update, a missing or
                // empty id still reaches the success toast because the affected row count is
                // ignored.
                final String id = txtid.getText().toString().trim();


                new AlertDialog.Builder(Admin_DisasterInfo_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {

                                    // Only DSS_ID decides which row is removed, and the title and
                                    // information fields play no part.
                                    String qry = "delete from Disaster_tbl where DSS_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_DisasterInfo_Activity.this, "Disaster Information Successfully Deleted!", Toast.LENGTH_SHORT).show();
                                    clear_data();

                                    Intent i = new Intent(Admin_DisasterInfo_Activity.this,Admin_List_DisasterInfo.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_DisasterInfo_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The shared connection is released when the activity is destroyed. Any handler of this
        // instance that runs later would use a closed connection.
        ConnectionClass.close(con);
        super.onDestroy();
    }

    /**
     * This clears title and information but leaves txtid as it is. It is called after each
     * successful save, update and delete, just before the list activity is started.
     */
    public void clear_data()
    {
        txttitle.setText("");
        txtinformation.setText("");
    }
}
