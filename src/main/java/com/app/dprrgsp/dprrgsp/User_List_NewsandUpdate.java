/*
 * Shows news rows from NewsandUpdates_tbl in a vertical RecyclerView and lets the user narrow them
 * by keyword. onCreate opens one JDBC connection, binds the adapter to the shared list and fills
 * it through loadAllRows. The find button's listener then empties that same list and refills it,
 * either from loadAllRows or from a parameterized LIKE search. Each refill changes
 * disinformationlist in place and then calls notifyDataSetChanged, so the adapter must keep
 * working on that list instance. The connection stays open until onDestroy closes it.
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

public class User_List_NewsandUpdate extends AppCompatActivity {
    /**
     * Backing list handed to the adapter. It is cleared and appended to but never replaced,
     * because the adapter was built around this instance.
     */
    private List<DataFactory_NewsandUpdate> disinformationlist= new ArrayList<>();
    private RecyclerView recyclerView;
    private User_Adapter_NewsandUpdate  mAdapter;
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
        txtkeyword= (TextView) findViewById(R.id.txtkeyword);

        connectionClass = new ConnectionClass();
        // May be null; the click listener checks for this and toasts instead of querying.
        con=connectionClass.CONN();
        mAdapter = new User_Adapter_NewsandUpdate (disinformationlist);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        // Runs after setAdapter, so notifyDataSetChanged reaches an attached adapter.
        loadAllRows();

        btn_find.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                String keyword = txtkeyword.getText().toString().trim();
                // Clearing before the branch means a null connection or a failed search leaves the
                // list empty rather than showing stale results.
                disinformationlist.clear();
                mAdapter.notifyDataSetChanged();
                if (con == null) {

                    Toast.makeText(v.getContext(), "Connection Error!", Toast.LENGTH_SHORT).show();
                }
                else if  (keyword.equals("")) {

                    loadAllRows();

                } else {

                    try {

                     // The keyword is bound twice, once per placeholder, with % on both sides, so
                     // "flood" matches any title or text that contains it anywhere.
                     String query = "SELECT News_ID,News_Title, News_Information, Posted FROM NewsandUpdates_tbl where News_Title LIKE ? OR News_Information LIKE ?";
                     PreparedStatement stmt = con.prepareStatement(query);
                     stmt.setString(1, "%"+keyword+"%");
                     stmt.setString(2, "%"+keyword+"%");
                     ResultSet rs = stmt.executeQuery();
                       if (rs != null) {
                       while (rs.next()) {

                       // Constructor argument order is title, information, posted, id, which
                       // differs from the SELECT column order.
                       DataFactory_NewsandUpdate dis = new DataFactory_NewsandUpdate(rs.getString("News_Title"),
                            rs.getString("News_Information"),
                            rs.getString("Posted"),rs.getString("News_ID"));
                            disinformationlist.add(dis);
                            }

                        }
                         mAdapter.notifyDataSetChanged();
                         stmt.close();

                    } catch (Exception e) {

                         // A failure toasts "Connection Error!", and the list shows whatever rows
                         // were added before it.
                         Log.e("error", e.toString());
                         Toast.makeText(User_List_NewsandUpdate.this, "Connection Error!", Toast.LENGTH_SHORT).show();
                         mAdapter.notifyDataSetChanged();
                    }

                  }
                }

                                    });

    }

    /**
     * Appends every row of the table to the list without clearing it, so a refresh must clear
     * first. onCreate calls it on an empty list, and the blank-keyword branch calls it after the
     * clear. A null connection makes createStatement throw, and the catch turns that into the same
     * toast.
     */
    private void loadAllRows() {


        try {

            String query = "SELECT News_ID,News_Title, News_Information, Posted FROM NewsandUpdates_tbl";
            Statement stmt = con   .createStatement();
            ResultSet rs = stmt.executeQuery(query);

            if (rs != null) {
                while (rs.next()) {
                    DataFactory_NewsandUpdate dis= new DataFactory_NewsandUpdate(rs.getString("News_Title"),
                            rs.getString("News_Information"),
                            rs.getString("Posted"),rs.getString("News_ID"));
                    disinformationlist.add(dis);
                }
            }
            mAdapter.notifyDataSetChanged();
            stmt.close();

        } catch (Exception e) {

            Log.e("error", e.toString());
            Toast.makeText(User_List_NewsandUpdate.this, "Connection Error!", Toast.LENGTH_SHORT).show();
            mAdapter.notifyDataSetChanged();
        }




    }




    @Override
    protected void onDestroy() {
        // Closes the connection opened in onCreate before the activity is torn down.
        ConnectionClass.close(con);
        super.onDestroy();
    }
}
