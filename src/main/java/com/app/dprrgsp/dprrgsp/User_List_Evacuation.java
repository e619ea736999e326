/*
 * Shows every evacuation centre in a RecyclerView list and lets the user filter it by a keyword
 * that is matched against the title or the information text. One database connection is opened in
 * onCreate, reused by each query the screen runs, and handed to ConnectionClass.close in
 * onDestroy. Both the full load and the keyword search write rows into the same list object that
 * the adapter holds, then call notifyDataSetChanged so the view redraws from it. A failed query
 * logs the exception and shows a "Connection Error!" toast instead of throwing.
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
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class User_List_Evacuation extends AppCompatActivity {
    /**
     * The adapter keeps this same list object, so rows become visible only after it changes and
     * notifyDataSetChanged is called; replacing the object would disconnect the adapter from it.
     */
    private List<DataFactory_Evacuation> disinformationlist = new ArrayList<>();
    private RecyclerView recyclerView;
    private User_Adapter_Evacuation mAdapter;
    /**
     * Opened once in onCreate and never reopened, so after a failure every later query on this
     * screen uses the same connection.
     */
    Connection con;
    ConnectionClass connectionClass;
    public Button btn_find;
    public TextView txtkeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_recyclerview);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        btn_find = (Button) findViewById(R.id.btn_find);
        txtkeyword = (TextView) findViewById(R.id.txtkeyword);

        connectionClass = new ConnectionClass();
        // If this yields null, loadAllRows below throws a NullPointerException, which its catch
        // turns into the connection toast and an empty list.
        con = connectionClass.CONN();
        // The adapter must exist before loadAllRows runs, because loadAllRows calls
        // notifyDataSetChanged on it.
        mAdapter = new User_Adapter_Evacuation(disinformationlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        loadAllRows();

        btn_find.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Trimming makes a keyword of only spaces, such as " ", count as empty, so it
                // reloads every row instead of searching.
                String keyword = txtkeyword.getText().toString().trim();
                // The list is cleared before any query runs, so a search that fails or matches
                // nothing leaves the list empty; the empty-keyword branch relies on this because
                // loadAllRows appends without clearing.
                disinformationlist.clear();
                mAdapter.notifyDataSetChanged();
                // A null connection is reported here before any query is attempted, so neither
                // branch below runs on it.
                if (con == null) {

                    Toast.makeText(v.getContext(), "Connection Error!", Toast.LENGTH_SHORT).show();
                }
                else if (keyword.equals("")) {

                    loadAllRows();

                } else {

                    try {

                        String query = "SELECT Evacuation_ID,Evacuation_Title,Lat,Long,Information,Posted FROM Evacuation_tbl where Evacuation_Title LIKE ? OR Information LIKE ?";
                        PreparedStatement stmt = con.prepareStatement(query);
                        // The keyword is wrapped as a substring pattern and bound as a parameter,
                        // so "court" becomes "%court%" and matches anywhere in the text.
                        stmt.setString(1, "%"+keyword+"%");
                        // The second placeholder gets the same pattern for the Information column,
                        // so a row matches when either column contains the keyword.
                        stmt.setString(2, "%"+keyword+"%");
                        ResultSet rs = stmt.executeQuery();
                        if (rs != null) {
                            while (rs.next()) {
                                // Columns are read by name because the constructor takes title,
                                // Lat, Long, Information and Posted first and the ID last, an
                                // order that differs from the SELECT.
                                DataFactory_Evacuation dis = new DataFactory_Evacuation(rs.getString("Evacuation_Title"),rs.getString("Lat"),rs.getString("Long"),rs.getString("Information"),rs.getString("Posted"),rs.getString("Evacuation_ID"));
                                disinformationlist.add(dis);
                            }
                        }
                        // Called after the loop so the whole result set is shown in one refresh.
                        mAdapter.notifyDataSetChanged();
                        stmt.close();

                    } catch (Exception e) {

                        Log.e("error", e.toString());
                        Toast.makeText(User_List_Evacuation.this, "Connection Error!", Toast.LENGTH_SHORT).show();
                        // Rows added before the exception stay in the list, and this refresh shows
                        // them together with the cleared state.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    // Appends every row without clearing.
    private void loadAllRows() {

        // When the connection is null, createStatement throws here and the catch below handles it
        // like any other query failure.
        try {

            // The query has no filter and no ORDER BY, so the rows appear in whatever order the
            // database returns them.
            String query = "SELECT Evacuation_ID,Evacuation_Title,Lat,Long,Information,Posted FROM Evacuation_tbl";
            Statement stmt = con.createStatement();
            ResultSet rs = stmt.executeQuery(query);

            if (rs != null) {
                while (rs.next()) {
                    DataFactory_Evacuation dis = new DataFactory_Evacuation(rs.getString("Evacuation_Title"),rs.getString("Lat"),rs.getString("Long"),rs.getString("Information"),rs.getString("Posted"),rs.getString("Evacuation_ID"));
                    disinformationlist.add(dis);
                }
            }
            mAdapter.notifyDataSetChanged();
            stmt.close();

        } catch (Exception e) {

            Log.e("error", e.toString());
            Toast.makeText(User_List_Evacuation.this, "Connection Error!", Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // The connection is handed back before the superclass finishes destroying the activity, so
        // it is not held past the screen's lifetime.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
