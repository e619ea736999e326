/*
 * Feeds a caller-owned list of Datafactory_Hotline entries to a RecyclerView, one list_hotline
 * item each, and sets one tap listener per holder. Binding writes all seven strings into the
 * holder's views. A tap reads back the trimmed contact person, number and address from those
 * views, not from the list, and starts User_SendMessage with them as extras. The tap therefore
 * sends whatever entry was last bound into that reused holder.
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

/**
 * Binds Datafactory_Hotline rows to list_hotline items. Tapping one opens User_SendMessage.
 */
public class User_Adapter_Hotline extends RecyclerView.Adapter<User_Adapter_Hotline.MyViewHolder> {

    /**
     * The caller's own list. getItemCount reads its size each time it is called.
     */
    private List<Datafactory_Hotline> HotlineList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initialisers run after super(view) returns, so itemView is already set when this
         * runs.
         */
        public Context context = itemView.getContext();
        public TextView r_id,title,addlat,addlong,info,year,hotlinenumber;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            info = (TextView) view.findViewById(R.id.info);
            addlat = (TextView) view.findViewById(R.id.add_lat);
            addlong = (TextView) view.findViewById(R.id.add_long);
            year = (TextView) view.findViewById(R.id.year);
            r_id = (TextView) view.findViewById(R.id.r_id);
            hotlinenumber = (TextView) view.findViewById(R.id.hotlinenumber);

            // The listener is set once here, not in onBindViewHolder, so it reads the views at tap
            // time and always gets the current entry.
            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    String contactperson = title.getText().toString().trim();
                    String contactnumber = hotlinenumber.getText().toString().trim();
                    String address = info.getText().toString().trim();

                    // The extra keys "contactperson", "contactnumber" and "address" must match the
                    // names User_SendMessage reads. r_id, the coordinates and year are shown but
                    // never sent.
                    Intent intent = new Intent(v.getContext(),User_SendMessage.class);

                    intent.putExtra("contactperson", contactperson);
                    intent.putExtra("contactnumber", contactnumber);
                    intent.putExtra("address", address);
                    context.startActivity(intent);

                }
            });
        }
    }


    public User_Adapter_Hotline(List<Datafactory_Hotline> HotlineList) {
        this.HotlineList = HotlineList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_hotline, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The Id, coordinate and date strings are shown as they are, so a null value from the list
        // leaves that view empty.
        Datafactory_Hotline hotline = HotlineList.get(position);
        holder.r_id.setText(hotline.getId());
        holder.title.setText(hotline.getTitle());
        holder.addlat.setText(hotline.getAddLat());
        holder.addlong.setText(hotline.getAddLong());
        holder.info.setText(hotline.getInfo());
        holder.year.setText(hotline.getDate());
        holder.hotlinenumber.setText(hotline.getHotlinenumber());
    }

    @Override
    public int getItemCount() {
        return HotlineList.size();
    }
}
