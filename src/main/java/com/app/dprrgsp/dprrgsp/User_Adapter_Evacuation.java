/*
 * Feeds a caller-owned list of DataFactory_Evacuation entries to a RecyclerView, one
 * list_evacuation item each. Each holder looks up its six text views once, and binding copies an
 * entry's strings into them. The item count comes from the list's current size, so the caller must
 * notify the adapter after changing it.
 */
package com.app.dprrgsp.dprrgsp;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class User_Adapter_Evacuation extends RecyclerView.Adapter<User_Adapter_Evacuation.MyViewHolder> {

    /**
     * This is the caller's list itself, not a copy, so changes the caller makes show up at the
     * next notify.
     */
    private List<DataFactory_Evacuation> DisasterInfoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Views are found once per holder, not on every bind, because RecyclerView reuses holders
         * across positions.
         */
        public TextView r_id,title,addlat,addlong,info,year;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            addlat = (TextView) view.findViewById(R.id.addlat);
            addlong = (TextView) view.findViewById(R.id.addlong);
            info = (TextView) view.findViewById(R.id.info);
            year = (TextView) view.findViewById(R.id.year);
            r_id = (TextView) view.findViewById(R.id.r_id);
        }
    }


    public User_Adapter_Evacuation(List<DataFactory_Evacuation> DisasterInfoList) {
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
        holder.addlat.setText(disinfo.getAddlat());
        holder.addlong.setText(disinfo.getAddlong());
        holder.title.setText(disinfo.getTitle());
        holder.info.setText(disinfo.getInfo());
        // The entry's date goes into the view named year.
        holder.year.setText(disinfo.getDate());
    }

    @Override
    public int getItemCount() {
        return DisasterInfoList.size();
    }
}
