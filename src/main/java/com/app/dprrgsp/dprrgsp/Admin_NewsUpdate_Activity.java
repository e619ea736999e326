/*
 * Lets an admin create, edit or delete one row of NewsandUpdates_tbl over a JDBC connection that
 * is opened in onCreate and closed in onDestroy. When the news list starts it with extras, the id,
 * title and information fields are filled from them, and News_Update is read from the table by
 * that id. Without extras the form starts empty for a new entry. Save inserts a new row, while
 * update and delete act on the row named by the id field. Each asks for confirmation first, and on
 * success clears the form and opens the news list, all through the one connection held in con.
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
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Admin_NewsUpdate_Activity extends AppCompatActivity {
    ImageButton btnback,btnclear,btnupdate,btndelete,btnsave;
    EditText txttitle,txtinformation,txtid,txtupdate;
    ConnectionClass connectionClass;
    /**
     * Opened once in onCreate and null if CONN() fails. Save checks for null before its dialog. On
     * the other paths a null con makes the call throw inside the try, and the catch logs it or
     * shows the connection-error toast.
     */
    Connection con;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_newsupdate);
        connectionClass = new ConnectionClass();
        con = connectionClass.CONN();

        txtid = (EditText)findViewById(R.id.txtid);
        txttitle = (EditText)findViewById(R.id.txttitle);
        txtinformation = (EditText)findViewById(R.id.txtinformation);
        txtupdate = (EditText)findViewById(R.id.txtupdate);

        btnsave = (ImageButton)findViewById(R.id.btnsave);
        btnclear = (ImageButton)findViewById(R.id.btnclear);
        btnback = (ImageButton)findViewById(R.id.btnback);
        btnupdate =(ImageButton)findViewById(R.id.btnupdate);
        btndelete = (ImageButton)findViewById(R.id.btndelete);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // Extras are present when an existing row is opened from the list. With none, the id field
        // stays empty and the form works as a blank new entry.
        if(extras != null) {
            txtid.setText(extras.getString("v_id")); //id
            txttitle.setText(extras.getString("v_title")); //title
            txtinformation.setText(extras.getString("v_info")); //info
            // The list passes no News_Update, so it is read here, or an update would blank it.
            try {
                // Keyed by the same v_id string that filled the id field. If no row matches, the
                // update field stays empty. A null con throws here and is only logged.
                PreparedStatement psstatement = con.prepareStatement("SELECT News_Update FROM NewsandUpdates_tbl WHERE News_ID=?");
                psstatement.setString(1, extras.getString("v_id"));
                ResultSet rs = psstatement.executeQuery();
                if (rs.next()) txtupdate.setText(rs.getString("News_Update"));
                // Closing the statement also closes rs under JDBC rules.
                psstatement.close();
            } catch (Exception e) {
                Log.e("error", e.toString());
            }

        }

        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only title and information are cleared. The id and update fields keep their
                // values, so a later update still targets the same News_ID.
                txttitle.setText("");
                txtinformation.setText("");
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is started afresh and this activity is not finished, so it stays
                // beneath the list on the back stack.
                Intent i = new Intent(Admin_NewsUpdate_Activity.this, Admin_List_NewsandUpdate.class);
                startActivity(i);
            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = txttitle.getText().toString();
                final String info = txtinformation.getText().toString();
                final String update = txtupdate.getText().toString();
                // hh together with the a marker gives a 12-hour clock plus the locale's AM/PM
                // text. For example, 14:05:09 becomes 02:05:09 PM after the date part. The result
                // is stored as plain text in Posted.
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());

                // The blank check uses trimmed text, but the stored title and info are the
                // untrimmed strings read above, so surrounding spaces are kept. The update text is
                // not required.
                if (!txttitle.getText().toString().trim().equals("") && !txtinformation.getText().toString().trim().equals(""))  {
                    // Save is the only handler here that tests con before showing its dialog.
                    if (con == null) {
                        Toast.makeText(Admin_NewsUpdate_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                    }
                    else {
                        new AlertDialog.Builder(Admin_NewsUpdate_Activity.this)
                                .setTitle("DPRRGSP: Confimation Message.")
                                .setMessage("Are you sure you want to save?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try{
                                            // No News_ID is bound, so the id field's contents play
                                            // no part in creating a row.
                                            String qry = "INSERT INTO NewsandUpdates_tbl (News_Title,News_Information,News_Update,Posted) VALUES (?,?,?,?)";
                                            PreparedStatement psstatement = con.prepareStatement(qry);
                                            psstatement.setString(1, title);
                                            psstatement.setString(2, info);
                                            psstatement.setString(3, update);
                                            psstatement.setString(4, currentdate);
                                            psstatement.executeUpdate();
                                            psstatement.close();

                                            Toast.makeText(Admin_NewsUpdate_Activity.this,"News and Update Successfully Saved!",Toast.LENGTH_SHORT).show();

                                            // Empties all four fields, id included, before the
                                            // list is opened.
                                            clear_data();

                                            Intent i = new Intent(Admin_NewsUpdate_Activity.this, Admin_List_NewsandUpdate.class);
                                            startActivity(i);

                                        } catch (Exception e) {
                                            Log.e("error",e.toString());
                                            Toast.makeText(Admin_NewsUpdate_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show(); }

                                    }

                                })
                                .setNegativeButton("No", null)
                                .show();

                    }
                }
                else {
                    Toast.makeText(Admin_NewsUpdate_Activity.this, "Please fill-up empty fields", Toast.LENGTH_LONG).show();
                }


            }
        });

        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = txttitle.getText().toString();
                final String info = txtinformation.getText().toString();
                final String update = txtupdate.getText().toString();
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());
                // All five values, the id among them, are captured when the button is pressed, so
                // edits made while the dialog is open are not used.
                final String id = txtid.getText().toString().trim();
                new AlertDialog.Builder(Admin_NewsUpdate_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to update?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try{
                                    // Every editable column and Posted are overwritten, which is
                                    // why News_Update has to be loaded in onCreate. Posted takes
                                    // the time of this update.
                                    String qry = "Update NewsandUpdates_tbl set News_Title=?,News_Information=?,News_Update=? , Posted=? where News_ID=?";
                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, title);
                                    psstatement.setString(2, info);
                                    psstatement.setString(3, update);
                                    psstatement.setString(4, currentdate);
                                    psstatement.setString(5, id);
                                    // The returned row count is not read, so the success toast and
                                    // navigation follow whenever no exception is thrown, even if
                                    // no row had this id.
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_NewsUpdate_Activity.this,"News and Update Successfully Updated!",Toast.LENGTH_SHORT).show();

                                    clear_data();

                                    Intent i = new Intent(Admin_NewsUpdate_Activity.this, Admin_List_NewsandUpdate.class);
                                    startActivity(i);

                                } catch (Exception e) {
                                    Log.e("error",e.toString());
                                    Toast.makeText(Admin_NewsUpdate_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show(); }

                            }

                        })
                        .setNegativeButton("No", null)
                        .show();

            }
        });

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is needed. Title and information may be empty when deleting.
                final String id = txtid.getText().toString().trim();

                new AlertDialog.Builder(Admin_NewsUpdate_Activity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try{
                                    String qry = "delete from NewsandUpdates_tbl where News_ID=?";
                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_NewsUpdate_Activity.this,"News and Update Successfully Deleted!",Toast.LENGTH_SHORT).show();

                                    // Clears the form before leaving, the same as after save and
                                    // update.
                                    clear_data();

                                    Intent i = new Intent(Admin_NewsUpdate_Activity.this, Admin_List_NewsandUpdate.class);
                                    startActivity(i);

                                } catch (Exception e) {
                                    Log.e("error",e.toString());
                                    Toast.makeText(Admin_NewsUpdate_Activity.this, "Error in server connection", Toast.LENGTH_LONG).show(); }

                            }

                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Closes the connection shared by every handler, before the activity itself is torn down.
        ConnectionClass.close(con);
        super.onDestroy();
    }

    /**
     * Empties all four inputs. It runs after each successful save, update or delete, just before
     * the list is opened.
     */
    public void clear_data(){
        txtid.setText("");
        txtinformation.setText("");
        txttitle.setText("");
        txtupdate.setText("");
    }
}
