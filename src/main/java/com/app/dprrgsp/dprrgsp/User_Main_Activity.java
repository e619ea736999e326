/*
 * Serves as the user-side home screen: onCreate inflates activity_main_user, looks up its buttons
 * and attaches a navigating click listener to several of them. Every listener builds an explicit
 * Intent from this activity to one target screen and starts it, so that screen opens on top of
 * this one. The back image button reaches LoginActivity by the same route rather than by finishing
 * this activity.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

public class User_Main_Activity extends AppCompatActivity {


    /**
     * View references filled in onCreate; only the ones given a listener below respond when
     * tapped.
     */
    Button btnevacuationmap;
    Button btnhotline;
    ImageButton btnback;
    Button btnnewsupdate;
    Button btndisinformation;
    Button btndispreparation;
    Button btnweatherupdate;
    ImageButton btnweatherdownload;
    ImageButton btnadd;
    ImageButton btnexit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_user);
        btnevacuationmap=(Button) findViewById(R.id.btnevacuationmap);
        btndisinformation=(Button) findViewById(R.id.btndisinformation);
        btnnewsupdate=(Button) findViewById(R.id.btnnewsupdate);
        btnweatherupdate=(Button) findViewById(R.id.btnweatherupdate);
        btndispreparation=(Button) findViewById(R.id.btndispreparation);
        btnhotline=(Button) findViewById(R.id.btnhotline);
        btnback=(ImageButton) findViewById(R.id.btnback);
        btnadd=(ImageButton) findViewById(R.id.btnadd);
        btnexit=(ImageButton) findViewById(R.id.btnexit);


        // Each listener below follows one pattern: a new explicit Intent naming one target class
        // is passed to startActivity. Adding a screen means adding a lookup above and a listener
        // like these.
        btndisinformation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_Main_Activity.this, User_List_DisasterInfo.class);
                startActivity(i);

            }
        });

        btndispreparation.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_Main_Activity.this, User_List_DisasterPrep.class);
                startActivity(i);

            }
        });

        btnweatherupdate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_Main_Activity.this, WeatherActivity.class);
                startActivity(i);

            }
        });


        btnnewsupdate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_Main_Activity.this, User_List_NewsandUpdate.class);
                startActivity(i);

            }
        });


        btnevacuationmap.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_Main_Activity.this, User_List_Evacuation.class);
                startActivity(i);

            }
        });


        btnhotline.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_Main_Activity.this, User_List_Hotline.class);
                startActivity(i);

            }
        });


        // Starts LoginActivity as a new screen. This activity is not finished here, so it stays
        // beneath it.
        btnback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_Main_Activity.this, LoginActivity.class);
                startActivity(i);

            }
        });
    }
}
