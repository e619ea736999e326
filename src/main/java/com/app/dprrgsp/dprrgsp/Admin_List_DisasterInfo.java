/*
 * Lists Disaster_tbl rows for the admin in a RecyclerView and filters them by keyword. onCreate
 * opens one JDBC connection, hands disinformationlist to the adapter and fills it through
 * loadAllRows. The find button clears that list and refills it with every row when the box is
 * blank, or with rows whose title or info contains the keyword. Each change to the list is
 * followed by notifyDataSetChanged, and onDestroy closes the connection opened in onCreate.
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

public class Admin_List_DisasterInfo extends AppCompatActivity {

    /**
     * The adapter receives this list at creation. The list is only cleared and appended to, never
     * reassigned, and each change is followed by notifyDataSetChanged so the view redraws.
     */
    private List<DataFactory_DisasterInfo> disinformationlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private Admin_Adapter_DisasterInfo mAdapter;
    public Button btn_find;

    public ImageButton btnadd ,btnback,btnexit;
    public TextView txtkeyword;

    /**
     * One connection per screen, opened in onCreate and released in onDestroy. It can be null,
     * which the find handler checks before it queries.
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
        // Must be set before loadAllRows runs below, because that method reads con directly.
        con=connectionClass.CONN();


        mAdapter = new Admin_Adapter_DisasterInfo(disinformationlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // Runs once with an empty list. A null connection makes the call inside the try throw, so
        // the screen starts empty and toasts "Connection Error!".
        loadAllRows();


        // Back starts Admin_Main_Activity as a new activity. This screen is not finished here.
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Admin_List_DisasterInfo.this,Admin_Main_Activity.class);
                startActivity(i);
            }
        });

        // Rows saved in Admin_DisasterInfo_Activity show up here only after the next find, since
        // this class reloads only in onCreate and on find.
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Admin_List_DisasterInfo.this,Admin_DisasterInfo_Activity.class);
                startActivity(i);
            }
        });

        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming turns a spaces-only entry such as "   " into "", which takes the
                // load-all branch.
                final String keyword=txtkeyword.getText().toString().trim();

                // Clearing before any branch makes stale rows disappear even when the connection
                // is missing or the query fails. It also keeps loadAllRows, which only appends,
                // from duplicating rows.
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
                        // Placeholders keep the typed text out of the SQL string. Both get the
                        // same pattern, so a row matches when either column contains it.
                        String query="SELECT DSS_ID,DSS_Title, DSS_Info, Posted FROM Disaster_tbl where DSS_Title LIKE ? OR DSS_Info LIKE ?";
                        PreparedStatement stmt=con.prepareStatement(query);
                        // Example: keyword flood binds %flood% twice, matching any title or info
                        // with flood anywhere in it. A % or _ typed by the user also acts as a
                        // LIKE wildcard.
                        stmt.setString(1,"%"+keyword+"%");
                        stmt.setString(2,"%"+keyword+"%");
                        ResultSet rs=stmt.executeQuery();

                        if (rs!=null){
                            while (rs.next()){
                                // Columns are read by name, so the SELECT order can differ from
                                // the constructor order of title, info, posted, id.
                                DataFactory_DisasterInfo dis=new DataFactory_DisasterInfo(rs.getString("DSS_Title"),rs.getString("DSS_Info"),rs.getString("Posted"),rs.getString("DSS_ID"));
                                disinformationlist.add(dis);

                            }

                        }

                        mAdapter.notifyDataSetChanged();
                        stmt.close();

                    }catch (Exception ex){
                        // Any failure is logged under the tag error and toasted. Rows added before
                        // the failure stay in the list and are redrawn by the notify below.
                        Log.e("error",ex.toString());
                        Toast.makeText(Admin_List_DisasterInfo.this, "Connection Error!", Toast.LENGTH_SHORT).show();
                        mAdapter.notifyDataSetChanged();

                    }

                }
            }
        });


    }

    /**
     * Appends every Disaster_tbl row to disinformationlist without clearing it, so callers must
     * start from an empty list. The query runs synchronously on the caller's thread, which is the
     * UI thread for both onCreate and the find click.
     */
    private void loadAllRows() {

        try{
            String query="SELECT DSS_ID,DSS_Title, DSS_Info, Posted FROM Disaster_tbl";
            Statement stmt=con.createStatement();
            ResultSet rs=stmt.executeQuery(query);

            if (rs!=null){
                while (rs.next()){
                    DataFactory_DisasterInfo dis=new DataFactory_DisasterInfo(rs.getString("DSS_Title"),rs.getString("DSS_Info"),rs.getString("Posted"),rs.getString("DSS_ID"));
                    disinformationlist.add(dis);

                }

            }

            mAdapter.notifyDataSetChanged();
            stmt.close();

        }catch (Exception ex){
            // This also catches the NullPointerException from a null con, which is how the startup
            // call reports a missing connection.
            Log.e("error",ex.toString());
            Toast.makeText(Admin_List_DisasterInfo.this, "Connection Error!", Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the connection from onCreate before the activity is torn down.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
