/*
 * Runs the same save, update and delete flow as the other admin forms, each with a confirmation
 * dialog, against Evacuation_tbl, plus a MapView that shows and edits the coordinates. onCreate
 * gets the connection, fills the fields from extras, then creates the MapView and asks for the map
 * asynchronously. onMapReady places a marker at the prefilled coordinates. It also sets a click
 * listener that moves that marker and writes the tapped position into txtlat and txtlong, which
 * save and update read as text. The activity forwards its lifecycle calls to the MapView and
 * releases the connection in onDestroy.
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Form to add, edit and delete Evacuation_tbl rows; tapping the map sets the latitude and longitude.
 */
public class Admin_MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * txtlat and txtlong are filled either from extras or by map taps, and are bound as strings
     * without validation.
     */
    EditText txtid,txttitle,txtinformation,txtlat,txtlong;
    ImageButton btnsave,btnclear,btndelete,btnback,btnupdate;
    MapView mapView;
    /**
     * Null until onMapReady runs; only onMapReady and the click listener it installs use it.
     */
    GoogleMap mMap;
    /**
     * The marker this activity placed; each tap removes it and adds a new one, so this code keeps
     * at most one marker on the map.
     */
    Marker marker;
    Connection con;
    ConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_maps);

        connectionClass = new ConnectionClass();
        con = connectionClass.CONN();

        txtid = (EditText)findViewById(R.id.txtid);
        txttitle = (EditText)findViewById(R.id.txttitle);
        txtinformation = (EditText)findViewById(R.id.txtinformation);
        txtlat = (EditText)findViewById(R.id.txtlat);
        txtlong = (EditText)findViewById(R.id.txtlong);
        btnsave = (ImageButton)findViewById(R.id.btnsave);
        btnclear = (ImageButton)findViewById(R.id.btnclear);
        btnback = (ImageButton)findViewById(R.id.btnback);
        btnupdate = (ImageButton)findViewById(R.id.btnupdate);
        btndelete = (ImageButton)findViewById(R.id.btndelete);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The fields are filled before getMapAsync, so onMapReady, which reads txtlat and txtlong,
        // sees the coordinates passed in.
        if (extras != null)
        {
            txtid.setText(extras.getString("v_id"));
            txttitle.setText(extras.getString("v_title"));
            txtinformation.setText(extras.getString("v_info"));
            txtlat.setText(extras.getString("v_lat"));
            txtlong.setText(extras.getString("v_long"));
        }

        mapView = (MapView)findViewById(R.id.mapView);
        // MapView must receive the activity's onCreate state itself; the other lifecycle forwards
        // below continue this contract.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);


        btnclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear empties the coordinate fields but leaves any marker on the map.
                txtid.setText("");
                txttitle.setText("");
                txtinformation.setText("");
                txtlat.setText("");
                txtlong.setText("");

            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the evacuation list on top of this form without finishing it.
                Intent i = new Intent(Admin_MapsActivity.this,Admin_List_Evacuation.class);
                startActivity(i);

            }
        });


        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Snapshot at click time for the anonymous Yes handler; a map tap made while the
                // dialog is open does not change what is saved.
                final String title = txttitle.getText().toString();
                final String info = txtinformation.getText().toString();
                final String lat = txtlat.getText().toString();
                final String lng = txtlong.getText().toString();
                // 12-hour clock with an AM/PM marker, e.g. 08:00:00 becomes "08:00:00 AM"; it is
                // stored as text in Posted.
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());

                // Only title and information are required; a location can be saved with empty lat
                // and long strings.
                if (txttitle.getText().toString().trim().equals("") || txtinformation.getText().toString().trim().equals(""))
                {
                    Toast.makeText(Admin_MapsActivity.this, "Please fill-up empty fields", Toast.LENGTH_LONG).show();
                }
                else
                {
                    // A missing connection is reported before any dialog is shown.
                    if(con == null)
                    {
                        Toast.makeText(Admin_MapsActivity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        new AlertDialog.Builder(Admin_MapsActivity.this)
                                .setTitle("DPRRGSP: Confimation Message.")
                                .setMessage("Are you sure you want to save?")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        try
                                        {
                                            // The columns run title, lat, long, info, posted, not
                                            // the on-screen field order, so the setString indices
                                            // follow this list.
                                            String qry = "INSERT INTO Evacuation_tbl (Evacuation_Title,Lat,Long,Information,Posted) VALUES (?,?,?,?,?)";

                                            PreparedStatement psstatement = con.prepareStatement(qry);
                                            psstatement.setString(1, title);
                                            psstatement.setString(2, lat);
                                            psstatement.setString(3, lng);
                                            psstatement.setString(4, info);
                                            psstatement.setString(5, currentdate);
                                            psstatement.executeUpdate();
                                            psstatement.close();

                                            Toast.makeText(Admin_MapsActivity.this, "Evacuation Center Successfully Saved!", Toast.LENGTH_SHORT).show();
                                            // Clears coordinates too, but the marker stays on the
                                            // map until the list activity replaces this screen.
                                            clear_data();

                                            Intent i = new Intent(Admin_MapsActivity.this,Admin_List_Evacuation.class);
                                            startActivity(i);
                                        }
                                        catch (Exception e)
                                        {
                                            // Any exception, including a rejected insert, is
                                            // logged and shown as a connection error; the form
                                            // keeps its values.
                                            Log.e("error", e.toString());
                                            Toast.makeText(Admin_MapsActivity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                        }

                                    }})
                                .setNegativeButton("No", null).show();

                    }
                }
            }
        });


        // Update opens its dialog without the empty-field and null-connection checks used by save;
        // a failure inside the Yes handler is caught and shown as a toast.
        btnupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String title = txttitle.getText().toString();
                final String info = txtinformation.getText().toString();
                final String lat = txtlat.getText().toString();
                final String lng = txtlong.getText().toString();
                final String currentdate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.getDefault()).format(new Date());
                // Trimmed and bound sixth as Evacuation_ID; the other values go in untrimmed.
                final String id = txtid.getText().toString().trim();

                new AlertDialog.Builder(Admin_MapsActivity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to update?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {
                                    // Every column is rewritten, and Posted takes the update time.
                                    String qry = "Update Evacuation_tbl set Evacuation_Title=?,Lat=?,Long=?,Information=?,Posted=? where Evacuation_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, title);
                                    psstatement.setString(2, lat);
                                    psstatement.setString(3, lng);
                                    psstatement.setString(4, info);
                                    psstatement.setString(5, currentdate);
                                    psstatement.setString(6, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_MapsActivity.this, "Evacuation Center Successfully Updated!", Toast.LENGTH_SHORT).show();
                                    clear_data();

                                    Intent i = new Intent(Admin_MapsActivity.this,Admin_List_Evacuation.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_MapsActivity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();

            }
        });


        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete reads only the ID; the coordinates and text fields are ignored.
                final String id = txtid.getText().toString().trim();

                new AlertDialog.Builder(Admin_MapsActivity.this)
                        .setTitle("DPRRGSP: Confimation Message.")
                        .setMessage("Are you sure you want to delete?")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                try
                                {
                                    // Removes every row whose Evacuation_ID matches the bound
                                    // string.
                                    String qry = "delete from Evacuation_tbl where Evacuation_ID=?";

                                    PreparedStatement psstatement = con.prepareStatement(qry);
                                    psstatement.setString(1, id);
                                    psstatement.executeUpdate();
                                    psstatement.close();

                                    Toast.makeText(Admin_MapsActivity.this, "Evacuation Center Successfully Deleted!", Toast.LENGTH_SHORT).show();
                                    clear_data();

                                    Intent i = new Intent(Admin_MapsActivity.this,Admin_List_Evacuation.class);
                                    startActivity(i);
                                }
                                catch (Exception e)
                                {
                                    Log.e("error", e.toString());
                                    Toast.makeText(Admin_MapsActivity.this, "Error in server connection", Toast.LENGTH_LONG).show();
                                }

                            }})
                        .setNegativeButton("No", null).show();
            }
        });

    }

    // Not called when Google Play services is missing; the form works without it.
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so the click listener can add markers later.
        mMap = googleMap;

        try
        {
            // Parses the prefilled text. When adding a new entry the fields are blank,
            // Double.parseDouble("") throws NumberFormatException, and the map opens with no
            // marker at its default camera. "14.5" parses, but "14,5" throws the same way.
            LatLng latLng = new LatLng(Double.parseDouble(txtlat.getText().toString().trim()), Double.parseDouble(txtlong.getText().toString().trim()));
            marker = mMap.addMarker(new MarkerOptions().position(latLng));
            // Centres the map on the stored point at zoom level 15.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
        catch (NumberFormatException e)
        {
            Log.e("error", e.toString());
        }

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // Null before the first marker exists, for example when the prefilled coordinates
                // did not parse.
                if (marker != null)
                {
                    marker.remove();
                }
                marker = mMap.addMarker(new MarkerOptions().position(latLng));
                // Taps only update the text fields; nothing reaches the database until save or
                // update is confirmed.
                txtlat.setText(String.valueOf(latLng.latitude));
                txtlong.setText(String.valueOf(latLng.longitude));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs these forwarded calls to start and stop its rendering with the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused before the superclass, mirroring onResume's order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        ConnectionClass.close(con);
        // The connection is closed first, then the MapView is torn down before the superclass.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Lets the MapView drop its caches when the system is short of memory.
        mapView.onLowMemory();
    }

    /**
     * Clears text and coordinates but not txtid and not the map marker.
     */
    public void clear_data()
    {
        txttitle.setText("");
        txtinformation.setText("");
        txtlat.setText("");
        txtlong.setText("");
    }
}
