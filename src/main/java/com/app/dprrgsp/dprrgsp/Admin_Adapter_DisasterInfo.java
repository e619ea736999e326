/*
 * Displays DataFactory_DisasterInfo records in a RecyclerView and turns a tap on a row into an
 * edit screen. onCreateViewHolder inflates list_disasterinfo, and the holder looks up its four
 * TextViews once. onBindViewHolder then fills those views from the record at the given position.
 * On a click, the holder reads the text back from its own views rather than from the list and
 * opens Admin_DisasterInfo_Activity with title, info and id as extras.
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

public class Admin_Adapter_DisasterInfo extends RecyclerView.Adapter<Admin_Adapter_DisasterInfo.MyViewHolder> {

    /**
     * The list is held by reference, and both getItemCount and binding read it directly, so rows
     * added or removed elsewhere appear only after the adapter is notified.
     */
    private List<DataFactory_DisasterInfo> DisasterInfoList;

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

                    // Values come from whatever row this recycled holder currently shows and are
                    // trimmed. The date shown in year is not passed on.
                    String v_title = title.getText().toString().trim();
                    String v_info = info.getText().toString().trim();
                    String v_id = r_id.getText().toString().trim();


                    Intent intent = new Intent(v.getContext(),Admin_DisasterInfo_Activity.class);

                    // These keys must match the getString calls in Admin_DisasterInfo_Activity,
                    // which fill its id, title and information fields from them.
                    intent.putExtra("v_title", v_title);
                    intent.putExtra("v_info", v_info);
                    intent.putExtra("v_id", v_id);
                    context.startActivity(intent);

                }
            });
        }
    }


    public Admin_Adapter_DisasterInfo(List<DataFactory_DisasterInfo> DisasterInfoList) {
        this.DisasterInfoList = DisasterInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_disasterinfo, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataFactory_DisasterInfo disinfo = DisasterInfoList.get(position);
        holder.r_id.setText(disinfo.getId());
        holder.title.setText(disinfo.getTitle());
        holder.info.setText(disinfo.getInfo());
        holder.year.setText(disinfo.getDate());
    }

    @Override
    public int getItemCount() {
        return DisasterInfoList.size();
    }
}
