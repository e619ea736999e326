/*
 * Fills a RecyclerView from Hotline_tbl through one shared list. disinformationlist is handed to
 * Admin_Adapter_HotlineInfo once. After that, loading only clears that list, appends to it and
 * calls notifyDataSetChanged; the adapter is never rebuilt. onCreate loads every row. The find
 * button clears the list, then reloads either all rows for a blank keyword or the matches of a
 * LIKE search. The connection lives until onDestroy.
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

/**
 * Admin screen listing Hotline_tbl rows. A keyword search matches on number, contact person or
 * address. Add opens the editor and back returns to the admin menu.
 */
public class Admin_List_Hotline extends AppCompatActivity {

    /**
     * The one list instance given to the adapter; both loaders add to it and find clears it, and
     * it is never reassigned.
     */
    private List<Datafactory_Hotline> disinformationlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private Admin_Adapter_HotlineInfo mAdapter;
    public Button btn_find;

    public ImageButton btnadd ,btnback,btnexit;
    public TextView txtkeyword;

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
        con=connectionClass.CONN();

        mAdapter = new Admin_Adapter_HotlineInfo(disinformationlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // If con is null, createStatement throws inside loadAllRows, and the catch shows the error
        // toast, leaving the list empty.
        loadAllRows();


        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Admin_List_Hotline.this,Admin_Main_Activity.class);
                startActivity(i);
            }
        });

        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(Admin_List_Hotline.this,Admin_Hotline_Activity.class);
                startActivity(i);
            }
        });

        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String keyword=txtkeyword.getText().toString().trim();

                // Cleared before branching, so every path, the null-connection one included, drops
                // rows from the previous search.
                disinformationlist.clear();
                mAdapter.notifyDataSetChanged();

                if (con==null)
                {
                    Toast.makeText(v.getContext(),"Connection Error!",Toast.LENGTH_SHORT).show();

                }else if (keyword.equals("")){

                    // A keyword that is blank after trimming counts as "show everything".
                    loadAllRows();

                }
                else{

                    try{
                        String query="SELECT Hotline_ID, Hotline_Name,Hotline_Number, Address, Contact_Person,Posted,Lat,Long FROM Hotline_tbl where Hotline_Number LIKE ? OR Contact_Person LIKE ?  OR Address LIKE ?";
                        PreparedStatement stmt=con.prepareStatement(query);
                        // The keyword is wrapped in % on both sides for a substring match: "911"
                        // becomes "%911%" and matches any row whose number, contact person or
                        // address contains it. A % or _ typed by the user also acts as a LIKE
                        // wildcard.
                        stmt.setString(1,"%"+keyword+"%");
                        stmt.setString(2,"%"+keyword+"%");
                        stmt.setString(3,"%"+keyword+"%");
                        ResultSet rs=stmt.executeQuery();

                        if (rs!=null){
                            while (rs.next()){
                                // The constructor arguments are positional: contact person,
                                // number, posted, ID, address, lat, long. This order must match
                                // Datafactory_Hotline's constructor and the copy in loadAllRows.
                                Datafactory_Hotline dis=new Datafactory_Hotline(rs.getString("Contact_Person"),rs.getString("Hotline_Number"),rs.getString("Posted"),rs.getString("Hotline_ID"),rs.getString("Address"),rs.getString("Lat"),rs.getString("Long"));
                                disinformationlist.add(dis);

                            }

                        }

                        mAdapter.notifyDataSetChanged();
                        stmt.close();

                    }catch (Exception ex){
                        Log.e("error",ex.toString());
                        Toast.makeText(Admin_List_Hotline.this, "Connection Error!", Toast.LENGTH_SHORT).show();
                        // Notifying here shows any rows added before the failure.
                        mAdapter.notifyDataSetChanged();

                    }

                }
            }
        });


    }

    /**
     * Appends all rows without clearing first, so callers must start from an empty list.
     * onCreate's list starts empty, and find clears it before calling.
     */
    private void loadAllRows() {

        try{
            String query="SELECT Hotline_ID, Hotline_Name,Hotline_Number, Address, Contact_Person,Posted,Lat,Long FROM Hotline_tbl";
            Statement stmt=con.createStatement();
            ResultSet rs=stmt.executeQuery(query);

            if (rs!=null){
                while (rs.next()){
                    Datafactory_Hotline dis=new Datafactory_Hotline(rs.getString("Contact_Person"),rs.getString("Hotline_Number"),rs.getString("Posted"),rs.getString("Hotline_ID"),rs.getString("Address"),rs.getString("Lat"),rs.getString("Long"));
                    disinformationlist.add(dis);

                }

            }

            mAdapter.notifyDataSetChanged();
            // The statement is closed after the rows have been copied out of its ResultSet.
            stmt.close();

        }catch (Exception ex){
            Log.e("error",ex.toString());
            Toast.makeText(Admin_List_Hotline.this, "Connection Error!", Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the connection used by both the initial load and the searches.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
