/*
 * Lists Datafactory_Hotline records and opens Admin_Hotline_Activity for the tapped row.
 * onCreateViewHolder inflates list_hotline, and the holder caches seven TextViews, including
 * add_lat, add_long and hotlinenumber. onBindViewHolder copies id, title, coordinates, info, date
 * and hotline number into them. A click reads six of those views back and sends them under their
 * own keys: ids, contactnumber, contactperson, address, v_lat and v_long. Those keys differ from
 * the v_title/v_info/v_id keys used by the other admin adapters.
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

public class Admin_Adapter_HotlineInfo extends RecyclerView.Adapter<Admin_Adapter_HotlineInfo.MyViewHolder> {

    /**
     * The list of hotline records is read by reference for the count and for each bind.
     */
    private List<Datafactory_Hotline> DisasterInfoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView r_id,title,addlat,addlong,info, year, hotlinenumber;
        public Context context;
        public MyViewHolder(View view) {
            super(view);
            context = itemView.getContext();
            title = (TextView) view.findViewById(R.id.title);
            info = (TextView) view.findViewById(R.id.info);
            // These views use the ids add_lat and add_long, unlike the addlat and addlong ids in
            // the evacuation layout.
            addlat = (TextView) view.findViewById(R.id.add_lat);
            addlong = (TextView) view.findViewById(R.id.add_long);
            year = (TextView) view.findViewById(R.id.year);
            r_id = (TextView) view.findViewById(R.id.r_id);
            hotlinenumber = (TextView) view.findViewById(R.id.hotlinenumber);

            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The extras are mapped from the views as follows: r_id to ids, hotlinenumber
                    // to contactnumber, title to contactperson, info to address, and addlat and
                    // addlong to v_lat and v_long. The year view is not sent.
                    String ids = r_id.getText().toString().trim();
                    String contactnumber = hotlinenumber.getText().toString().trim();
                    String contactperson = title.getText().toString().trim();
                    String address = info.getText().toString().trim();
                    String v_lat = addlat.getText().toString().trim();
                    String v_long = addlong.getText().toString().trim();

                    Intent intent = new Intent(v.getContext(),Admin_Hotline_Activity.class);

                    // The receiving activity must read these exact key names. A key it asks for
                    // that is not put here comes back as null from getString.
                    intent.putExtra("ids", ids);
                    intent.putExtra("contactnumber", contactnumber);
                    intent.putExtra("contactperson", contactperson);
                    intent.putExtra("address", address);
                    intent.putExtra("v_lat", v_lat);
                    intent.putExtra("v_long", v_long);
                    context.startActivity(intent);

                }
            });
        }
    }


    public Admin_Adapter_HotlineInfo(List<Datafactory_Hotline> DisasterInfoList) {
        this.DisasterInfoList = DisasterInfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_hotline, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Datafactory_Hotline disinfo = DisasterInfoList.get(position);
        holder.r_id.setText(disinfo.getId());
        holder.title.setText(disinfo.getTitle());
        holder.addlat.setText(disinfo.getAddLat());
        holder.addlong.setText(disinfo.getAddLong());
        holder.info.setText(disinfo.getInfo());
        holder.year.setText(disinfo.getDate());
        // The hotline number goes to its own view, which is the one the click handler forwards as
        // contactnumber.
        holder.hotlinenumber.setText(disinfo.getHotlinenumber());
    }

    @Override
    public int getItemCount() {
        return DisasterInfoList.size();
    }
}
