/*
 * Lists DisasterPrep_tbl rows for the admin and searches them by keyword. onCreate opens a JDBC
 * connection, binds the adapter to disinformationlist and loads every row through loadAllRows. A
 * find click empties the list, then refills it with all rows for a blank keyword or with rows
 * whose DP_Title or DP_Information contains the keyword. The adapter is notified after each
 * change, and the connection is closed in onDestroy.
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

public class Admin_List_DisasterPrep extends AppCompatActivity {

    /**
     * Shared with the adapter from construction onward. It is mutated in place and never replaced,
     * and notifyDataSetChanged follows each mutation.
     */
    private List<DataFactory_DisasterPrep> disinformationlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private Admin_Adapter_DisasterPrep mAdapter;
    public Button btn_find;

    public ImageButton btnadd ,btnback,btnexit;
    public TextView txtkeyword;

    /**
     * Set once in onCreate and may be null. The find handler tests it, while loadAllRows relies on
     * its own catch.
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
        // Must happen before the loadAllRows call below, which uses con.
        con=connectionClass.CONN();


        mAdapter = new Admin_Adapter_DisasterPrep(disinformationlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // Runs once with an empty list. A null connection throws inside the try, so the screen
        // starts empty and toasts "Connection Error!".
        loadAllRows();


        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Admin_DisasterPrep_Activity is started on top of this screen. This list
                // refreshes only on onCreate or a later find.
                Intent i=new Intent(Admin_List_DisasterPrep.this,Admin_DisasterPrep_Activity.class);
                startActivity(i);
            }
        });

        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back launches Admin_Main_Activity as a new activity instead of finishing this
                // one.
                Intent i=new Intent(Admin_List_DisasterPrep.this,Admin_Main_Activity.class);
                startActivity(i);
            }
        });

        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed, so "  " and "" both select the load-all branch.
                final String keyword=txtkeyword.getText().toString().trim();

                // Emptying first means a failed or refused search leaves no old rows visible. It
                // also lets loadAllRows append without producing duplicates.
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
                        // Binding the keyword as a parameter keeps it out of the SQL text. The
                        // same pattern goes to both placeholders, so either column can match.
                        String query="SELECT DP_ID,DP_Title, DP_Information, Posted FROM DisasterPrep_tbl where DP_Title LIKE ? OR DP_Information LIKE ?";
                        PreparedStatement stmt=con.prepareStatement(query);
                        // For keyword drill, %drill% is bound, matching a title or information
                        // that contains drill at any position.
                        stmt.setString(1,"%"+keyword+"%");
                        stmt.setString(2,"%"+keyword+"%");
                        ResultSet rs=stmt.executeQuery();

                        if (rs!=null){
                            while (rs.next()){
                                // Reading by column name lets the constructor take title,
                                // information, posted, id in an order different from the SELECT.
                                DataFactory_DisasterPrep dis=new DataFactory_DisasterPrep(rs.getString("DP_Title"),rs.getString("DP_Information"),rs.getString("Posted"),rs.getString("DP_ID"));
                                disinformationlist.add(dis);

                            }

                        }

                        mAdapter.notifyDataSetChanged();
                        stmt.close();

                    }catch (Exception ex){
                        // Every exception lands here, is logged under error and toasted. Rows
                        // appended before the failure stay and are redrawn.
                        Log.e("error",ex.toString());
                        Toast.makeText(Admin_List_DisasterPrep.this, "Connection Error!", Toast.LENGTH_SHORT).show();
                        mAdapter.notifyDataSetChanged();

                    }

                }
            }
        });


    }






    /**
     * Adds every DisasterPrep_tbl row to the end of disinformationlist. It does not clear first,
     * so the caller must pass an empty list. It runs synchronously on the calling thread.
     */
    private void loadAllRows() {

        try{
            String query="SELECT DP_ID,DP_Title, DP_Information, Posted FROM DisasterPrep_tbl";
            Statement stmt=con.createStatement();
            ResultSet rs=stmt.executeQuery(query);

            if (rs!=null){
                while (rs.next()){
                    DataFactory_DisasterPrep dis=new DataFactory_DisasterPrep(rs.getString("DP_Title"),rs.getString("DP_Information"),rs.getString("Posted"),rs.getString("DP_ID"));
                    disinformationlist.add(dis);

                }

            }

            mAdapter.notifyDataSetChanged();
            stmt.close();

        }catch (Exception ex){
            // A null con also ends up here as a NullPointerException, so startup shows an empty
            // list with the error toast.
            Log.e("error",ex.toString());
            Toast.makeText(Admin_List_DisasterPrep.this, "Connection Error!", Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();

        }
    }




    @Override
    protected void onDestroy() {
        // Releases the connection created in onCreate.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
