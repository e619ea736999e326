/*
 * Lists Evacuation_tbl rows, including latitude and longitude, for the admin and filters them by
 * keyword. onCreate opens one JDBC connection, binds the adapter to disinformationlist and loads
 * all rows via loadAllRows. Pressing find clears the list, then reloads everything for a blank
 * keyword or only rows whose Evacuation_Title or Information contains it. notifyDataSetChanged
 * follows each change, and onDestroy closes the connection.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class Admin_List_Evacuation extends AppCompatActivity {
    /**
     * Handed to the adapter at construction. It is only cleared and appended to, each time
     * followed by notifyDataSetChanged.
     */
    private List<DataFactory_Evacuation> disinformationlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private Admin_Adapter_Evacuation mAdapter;
    public Button btn_find;

    public ImageButton btnadd ,btnback,btnexit;
    public TextView txtkeyword;

    /**
     * Opened in onCreate and closed in onDestroy. It can be null, which only the find handler
     * tests up front.
     */
    Connection con;

    ConnectionClass connectionClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin_recyclerview);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        btnback=(ImageButton) findViewById(R.id.btnback);
        btnadd=(ImageButton) findViewById(R.id.btnadd);
        btnexit=(ImageButton) findViewById(R.id.btnexit);



        btn_find = (Button) findViewById(R.id.btn_find);
        txtkeyword = (TextView) findViewById(R.id.txtkeyword);

        connectionClass = new ConnectionClass();
        // Has to precede the loadAllRows call below, which queries through con.
        con=connectionClass.CONN();


        mAdapter = new Admin_Adapter_Evacuation(disinformationlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // Runs once with an empty list. A null connection throws inside the try, so the screen
        // starts empty and toasts "Connection Error!".
        loadAllRows();

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back starts a new Admin_Main_Activity rather than finishing this screen.
                Intent i=new Intent(Admin_List_Evacuation.this,Admin_Main_Activity.class);
                startActivity(i);
            }
        });
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add starts Admin_MapsActivity. New rows appear in this list only after onCreate
                // or the next find.
                Intent i=new Intent(Admin_List_Evacuation.this,Admin_MapsActivity.class);
                startActivity(i);

            }
        });

        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming makes a whitespace-only entry equal "", which reloads every row.
                final String keyword=txtkeyword.getText().toString().trim();

                // Clearing up front hides stale rows when the search cannot run. It also keeps the
                // appending loadAllRows from doubling the list.
                disinformationlist.clear();
                mAdapter.notifyDataSetChanged();

                if (con==null)
                {
                    Toast.makeText(v.getContext(),"Connection Error!",Toast.LENGTH_SHORT).show();


                }else if (keyword.equals("")){

                    loadAllRows();

                }
                else{

                    try{
                        // Only title and information are searched, so typing a coordinate matches
                        // only if it also appears in one of those two columns.
                        String query="SELECT Evacuation_ID,Evacuation_Title,Lat,Long,Information,Posted FROM Evacuation_tbl where Evacuation_Title LIKE ? OR Information LIKE ?";
                        PreparedStatement stmt=con.prepareStatement(query);
                        // Keyword river becomes %river% for both placeholders. A % or _ in the
                        // input acts as a LIKE wildcard as well.
                        stmt.setString(1,"%"+keyword+"%");
                        stmt.setString(2,"%"+keyword+"%");
                        ResultSet rs=stmt.executeQuery();

                        if (rs!=null){
                            while (rs.next()){
                                // Lat and Long are read as strings and passed unchanged. Values
                                // are taken by column name in constructor order: title, lat, long,
                                // information, posted, id.
                                DataFactory_Evacuation dis=new DataFactory_Evacuation(rs.getString("Evacuation_Title"),rs.getString("Lat"),rs.getString("Long"),rs.getString("Information"),rs.getString("Posted"),rs.getString("Evacuation_ID"));
                                disinformationlist.add(dis);

                            }

                        }

                        mAdapter.notifyDataSetChanged();
                        stmt.close();

                    }catch (Exception ex){
                        // Any exception is logged under the tag error and shown as a toast. Rows
                        // added before it remain and are redrawn.
                        Log.e("error",ex.toString());
                        Toast.makeText(Admin_List_Evacuation.this, "Connection Error!", Toast.LENGTH_SHORT).show();
                        mAdapter.notifyDataSetChanged();

                    }

                }
            }
        });


    }

    /**
     * Appends all Evacuation_tbl rows to disinformationlist without clearing it, so the list must
     * be empty on entry. It blocks the calling thread until the query finishes.
     */
    private void loadAllRows() {

        try{
            String query="SELECT Evacuation_ID,Evacuation_Title,Lat,Long,Information,Posted FROM Evacuation_tbl";
            Statement stmt=con.createStatement();
            ResultSet rs=stmt.executeQuery(query);

            if (rs!=null){
                while (rs.next()){
                    DataFactory_Evacuation dis=new DataFactory_Evacuation(rs.getString("Evacuation_Title"),rs.getString("Lat"),rs.getString("Long"),rs.getString("Information"),rs.getString("Posted"),rs.getString("Evacuation_ID"));
                    disinformationlist.add(dis);

                }

            }

            mAdapter.notifyDataSetChanged();
            stmt.close();

        }catch (Exception ex){
            // A null con reaches here as a NullPointerException, giving an empty startup list with
            // the error toast.
            Log.e("error",ex.toString());
            Toast.makeText(Admin_List_Evacuation.this, "Connection Error!", Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();

        }
    }




    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
