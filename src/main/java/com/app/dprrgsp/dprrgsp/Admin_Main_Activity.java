/*
 * Serves as the admin home screen: each wired button starts another activity through an explicit
 * Intent, and no data is loaded or held here. Four buttons lead to the list screens for
 * evacuation, disaster information, news and disaster preparation, and the others go to weather,
 * hotlines and back to login. Each of the four list screens opens and closes its own database
 * connection.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class Admin_Main_Activity extends AppCompatActivity {

    Button btnevacuationmap;
    Button  btndisinformation;
    Button  btnnewsupdate;
    Button  btnweatherupdate;
    Button  btndispreparation;
    Button btnhotline;
    ImageButton btnadd,btnback,btnexit,btnweatherdownload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_admin);


        // Each view is looked up by id in activity_main_admin. An id missing from that layout
        // would leave the field null, and setting its listener below would throw.
        btnevacuationmap=(Button)findViewById(R.id.btnevacuationmap);
        btndisinformation=(Button)findViewById(R.id.btndisinformation);
        btnnewsupdate=(Button)findViewById(R.id.btnnewsupdate);
        btnweatherupdate=(Button)findViewById(R.id.btnweatherupdate);
        btndispreparation=(Button)findViewById(R.id.btndispreparation);
        btnhotline=(Button)findViewById(R.id.btnhotline);

        btnback= (ImageButton) findViewById(R.id.btnback);
        btnadd= (ImageButton) findViewById(R.id.btnadd);
        btnexit=(ImageButton) findViewById(R.id.btnexit);

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back starts LoginActivity as a new activity instead of returning, so the login
                // screen appears again.
                Intent i=new Intent(Admin_Main_Activity.this,LoginActivity.class);
                startActivity(i);
            }
        });
        btnevacuationmap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Admin_List_Evacuation, which queries all Evacuation_tbl rows as it is
                // created.
                Intent i=new Intent(Admin_Main_Activity.this,Admin_List_Evacuation.class);
                startActivity(i);
            }
        });
        btnweatherupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Weather opens WeatherActivity.
                Intent i=new Intent(Admin_Main_Activity.this,WeatherActivity.class);
                startActivity(i);
            }
        });
        btndisinformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Admin_List_DisasterInfo, which loads Disaster_tbl on creation.
                Intent i=new Intent(Admin_Main_Activity.this,Admin_List_DisasterInfo.class);
                startActivity(i);
            }
        });
        btnnewsupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Admin_List_NewsandUpdate, which loads NewsandUpdates_tbl on creation.
                Intent i=new Intent(Admin_Main_Activity.this,Admin_List_NewsandUpdate.class);
                startActivity(i);
            }
        });
        btndispreparation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens Admin_List_DisasterPrep, which loads DisasterPrep_tbl on creation.
                Intent i=new Intent(Admin_Main_Activity.this,Admin_List_DisasterPrep.class);
                startActivity(i);
            }
        });
        btnhotline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hotline starts Admin_List_Hotline.
                Intent i=new Intent(Admin_Main_Activity.this,Admin_List_Hotline.class);
                startActivity(i);
            }
        });


    }
}
