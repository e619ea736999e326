/*
 * Shows hotline entries from Hotline_tbl in a RecyclerView and lets the user filter them by
 * keyword. onCreate opens the connection, wires a User_Adapter_Hotline over disinformationlist,
 * and fills that list with every row through loadAllRows. The find button empties the list, then
 * either reloads all rows for a blank keyword or runs a LIKE search on number, contact person and
 * address. Either way, rows are added to the same list and the adapter is refreshed. onDestroy
 * closes the connection.
 */
package com.app.dprrgsp.dprrgsp;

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

public class User_List_Hotline extends AppCompatActivity {
    private RecyclerView recyclerView;
    /**
     * The adapter reads this same list object. Rows are added to or cleared from it here and then
     * notifyDataSetChanged is called; the object is never replaced.
     */
    private List<Datafactory_Hotline> disinformationlist = new ArrayList<>();
    private User_Adapter_Hotline mAdapter;
    ConnectionClass connectionClass;
    Connection con;
    public TextView txtkeyword;
    public Button btn_find;
    public ImageButton btnadd,btnexit,btnback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_recyclerview);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btn_find = (Button) findViewById(R.id.btn_find);
        txtkeyword = (TextView) findViewById(R.id.txtkeyword);

        connectionClass = new ConnectionClass();
        con = connectionClass.CONN();

        mAdapter = new User_Adapter_Hotline(disinformationlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // Runs without a null check on con. If CONN() returned null, the call throws inside
        // loadAllRows and the error toast shows over an empty list.
        loadAllRows();

        btn_find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = txtkeyword.getText().toString().trim();
                // Clearing first stops a search from appending to the last results, since both
                // branches below only add rows. The immediate notify blanks the screen even when
                // the connection check then fails.
                disinformationlist.clear();
                mAdapter.notifyDataSetChanged();

                if (con == null) {
                    Toast.makeText(v.getContext(), "Connection Error!",Toast.LENGTH_SHORT).show();
                } else {

                    if (keyword.equals("")) {
                        loadAllRows();
                    } else {
                        try {
                            // The keyword is matched as a substring of three columns; Hotline_Name
                            // is selected but not searched.
                            String query = "SELECT Hotline_ID, Hotline_Name,Hotline_Number, Address, Contact_Person,Posted,Lat,Long FROM Hotline_tbl where Hotline_Number LIKE ? OR Contact_Person LIKE ?  OR Address LIKE ?";
                            PreparedStatement stmt = con.prepareStatement(query);
                            // A keyword of 12 gives %12%, which matches 12 anywhere in a field. A
                            // % or _ inside the keyword still acts as a LIKE wildcard, since only
                            // the outer % signs are added.
                            String pattern = "%" + keyword + "%";
                            stmt.setString(1, pattern);
                            stmt.setString(2, pattern);
                            stmt.setString(3, pattern);
                            ResultSet rs = stmt.executeQuery();

                            if (rs != null) {
                                while (rs.next()) {
                                    // Columns are passed in the same order as in loadAllRows, so
                                    // searched and full-list entries are built alike.
                                    Datafactory_Hotline dis = new Datafactory_Hotline(
                                            rs.getString("Contact_Person"),
                                            rs.getString("Hotline_Number"),
                                            rs.getString("Posted"),
                                            rs.getString("Hotline_ID"),
                                            rs.getString("Address"),
                                            rs.getString("Lat"),
                                            rs.getString("Long")
                                    );
                                    disinformationlist.add(dis);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            stmt.close();

                        } catch (Exception e) {
                            Log.e("error", e.toString());
                            Toast.makeText(User_List_Hotline.this, "Connection Error!", Toast.LENGTH_SHORT).show();
                            // Rows added before the failure are still shown.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }

            }
        });



    }

    /**
     * Appends every row of Hotline_tbl without clearing the list first. Callers must therefore
     * start from an empty list, as onCreate and the blank-keyword path do.
     */
    private void loadAllRows() {
        try {
            String query = "SELECT Hotline_ID, Hotline_Name,Hotline_Number, Address, Contact_Person,Posted,Lat,Long FROM Hotline_tbl";
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(query);
            if (rs != null) {
                while (rs.next()) {
                    Datafactory_Hotline dis = new Datafactory_Hotline(
                            rs.getString("Contact_Person"),
                            rs.getString("Hotline_Number"),
                            rs.getString("Posted"),
                            rs.getString("Hotline_ID"),
                            rs.getString("Address"),
                            rs.getString("Lat"),
                            rs.getString("Long")
                    );
                    disinformationlist.add(dis);
                }
            }
            mAdapter.notifyDataSetChanged();
            // Closing the statement also releases its result set.
            stmt.close();
        } catch (Exception e) {
            Log.e("error", e.toString());
            Toast.makeText(User_List_Hotline.this, "Connection Error!", Toast.LENGTH_SHORT).show();
            // Refreshes so that any rows read before the exception appear.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the one connection used by the first load and by every search.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
