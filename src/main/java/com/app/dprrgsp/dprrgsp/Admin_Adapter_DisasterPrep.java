/*
 * Lists DataFactory_DisasterPrep records and opens Admin_DisasterPrep_Activity for the row that is
 * tapped. Each holder is built on an inflated list_disasterprep view and keeps references to its
 * id, title, info and year TextViews. onBindViewHolder writes the record at the given position
 * into them. The click handler does not consult InfoList: it sends the trimmed text currently on
 * screen as the extras v_title, v_info and v_id.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class Admin_Adapter_DisasterPrep extends RecyclerView.Adapter<Admin_Adapter_DisasterPrep.MyViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list directly, so changes to it show only after
     * the adapter is notified.
     */
    private List<DataFactory_DisasterPrep> InfoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView r_id,title,info, year;
        public Context context;
        public MyViewHolder(View view) {
            super(view);
            context = itemView.getContext();
            title = (TextView) view.findViewById(R.id.title);
            info = (TextView) view.findViewById(R.id.info);
            year = (TextView) view.findViewById(R.id.year);
            r_id = (TextView) view.findViewById(R.id.r_id);

            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The text is read at click time from the bound views, so a holder that has
                    // been rebound to another position sends that position's values. The year text
                    // is left out.
                    String v_title = title.getText().toString().trim();
                    String v_info = info.getText().toString().trim();
                    String v_id = r_id.getText().toString().trim();


                    Intent intent = new Intent(v.getContext(),Admin_DisasterPrep_Activity.class);

                    intent.putExtra("v_title", v_title);
                    intent.putExtra("v_info", v_info);
                    intent.putExtra("v_id", v_id);
                    context.startActivity(intent);
                }
            });
        }
    }


    /**
     * The list is kept as passed, and callers fill or replace its contents.
     */
    public Admin_Adapter_DisasterPrep(List<DataFactory_DisasterPrep> InfoList) {
        this.InfoList = InfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_disasterprep, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataFactory_DisasterPrep disinfo = InfoList.get(position);

        holder.r_id.setText(disinfo.getId());
        holder.title.setText(disinfo.getTitle());
        holder.info.setText(disinfo.getInfo());
        holder.year.setText(disinfo.getDate());
    }

    @Override
    public int getItemCount() {
        return InfoList.size();
    }
}
