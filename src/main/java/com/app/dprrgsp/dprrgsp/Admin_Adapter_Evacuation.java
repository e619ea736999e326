/*
 * Lists DataFactory_Evacuation records, each with a title, info, date and a latitude and
 * longitude, and opens Admin_MapsActivity for the tapped row. The holder caches six TextViews from
 * list_evacuation, and onBindViewHolder fills all six from the record at the given position. On a
 * click, the holder collects the trimmed text of five of them and passes it as string extras.
 * Coordinates therefore travel as the exact text shown in addlat and addlong and are not parsed
 * here.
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

public class Admin_Adapter_Evacuation extends RecyclerView.Adapter<Admin_Adapter_Evacuation.MyViewHolder> {

    /**
     * The backing list is read directly by getItemCount and by binding, so it must be changed only
     * together with a notify call.
     */
    private List<DataFactory_Evacuation> DisasterInfoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView r_id,title,addlat,addlong,info, year;
        public Context context;
        public MyViewHolder(View view) {
            super(view);
            context = itemView.getContext();
            title = (TextView) view.findViewById(R.id.title);
            // The addlat and addlong views hold the coordinates. Their text is what the map screen
            // receives, so their layout visibility does not affect the values that are sent.
            addlat = (TextView) view.findViewById(R.id.addlat);
            addlong = (TextView) view.findViewById(R.id.addlong);
            info = (TextView) view.findViewById(R.id.info);
            year = (TextView) view.findViewById(R.id.year);
            r_id = (TextView) view.findViewById(R.id.r_id);

            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    String v_title = title.getText().toString().trim();
                    String v_info = info.getText().toString().trim();
                    String v_id = r_id.getText().toString().trim();
                    // Latitude and longitude stay strings, for example "14.5" and "121.0", and any
                    // parsing is left to the receiving activity.
                    String v_lat = addlat.getText().toString().trim();
                    String v_long = addlong.getText().toString().trim();

                    Intent intent = new Intent(v.getContext(),Admin_MapsActivity.class);

                    intent.putExtra("v_title", v_title);
                    intent.putExtra("v_info", v_info);
                    intent.putExtra("v_id", v_id);
                    intent.putExtra("v_lat", v_lat);
                    intent.putExtra("v_long", v_long);
                    context.startActivity(intent);
                }
            });
        }
    }


    public Admin_Adapter_Evacuation(List<DataFactory_Evacuation> DisasterInfoList) {
        this.DisasterInfoList = DisasterInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_evacuation, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataFactory_Evacuation disinfo = DisasterInfoList.get(position);
        holder.r_id.setText(disinfo.getId());
        // The coordinate getters are passed to setText, so their values are whatever the record
        // holds, shown verbatim and later forwarded on click.
        holder.addlat.setText(disinfo.getAddlat());
        holder.addlong.setText(disinfo.getAddlong());
        holder.title.setText(disinfo.getTitle());
        holder.info.setText(disinfo.getInfo());
        holder.year.setText(disinfo.getDate());
    }

    @Override
    public int getItemCount() {
        return DisasterInfoList.size();
    }
}
