/*
 * Composes and sends one SMS to a hotline contact. onCreate fills the contact fields from the
 * extras of the launching Intent. The send button then reads the number and message fields and
 * hands them to the default SmsManager. After a successful send, or when the back button is
 * tapped, the user is taken to User_List_Hotline.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class User_SendMessage extends AppCompatActivity {


    ImageButton btnback;
    Button btnsendmessage;
    private static final int PERMISSION_REQUEST_CODE = 1;
    EditText txtcontactperson;
    EditText txtcontactnumber;
    EditText txtaddress;
    EditText txtmessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sendmessage);

        txtcontactperson=(EditText)  findViewById(R.id.txtcontactperson);
        txtcontactnumber=(EditText)  findViewById(R.id.txtcontactnumber);
        txtaddress=(EditText)  findViewById(R.id.txtaddress);
        txtmessage=(EditText)  findViewById(R.id.txtmessage);
        btnback=(ImageButton)  findViewById(R.id.btnback);
        btnsendmessage=(Button)  findViewById(R.id.btnsendmessage);


         // Extras are optional; without them the fields keep their layout contents and the user
         // types the number.
         Intent intent = getIntent();
         Bundle extras = intent.getExtras();



        if (extras != null) {

        // A leading "0" is prepended to the "contactnumber" extra, e.g. "9171234567" becomes
        // "09171234567". A missing key gives "0null".
        txtcontactnumber.setText("0"+extras.getString("contactnumber"));

        txtcontactperson.setText(extras.getString("contactperson"));
        txtaddress.setText(extras.getString("address"));

        }


        btnback.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                Intent i = new Intent(User_SendMessage.this, User_List_Hotline.class);
                startActivity(i);

            }
        });



        btnsendmessage.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Reads the field text at tap time, so any edits to the prefilled number are used.
                String phoneNo = txtcontactnumber.getText().toString();
                String sms = txtmessage.getText().toString();

                try {

                    SmsManager smsManager = SmsManager.getDefault();
                    // No sent or delivery PendingIntents are passed, so the "SMS Sent!" toast only
                    // means the call returned without throwing, not that the message went out. An
                    // empty number or message makes this throw IllegalArgumentException, which
                    // lands in the catch.
                    smsManager.sendTextMessage(phoneNo, null, sms, null, null);
                    Toast.makeText(getApplicationContext(), "SMS Sent!",Toast.LENGTH_LONG).show();

                    // Navigation to the hotline list happens only on the success path; after a
                    // failure the user stays here to retry.
                    Intent i = new Intent(User_SendMessage.this, User_List_Hotline.class);
                    startActivity(i);
                } catch (Exception ex) {
                    Log.e("error", ex.toString());
                    Toast.makeText(getApplicationContext(),"SMS faild, please try again later!",Toast.LENGTH_LONG).show();
                    ex.printStackTrace();
                }
            }
        });
    }

}
