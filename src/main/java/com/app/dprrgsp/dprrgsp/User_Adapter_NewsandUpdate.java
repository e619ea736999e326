/*
 * Feeds a caller-owned list of DataFactory_NewsandUpdate entries to a RecyclerView as
 * list_newsandupdate items. Each holder finds its title, info, year and r_id views once. Binding
 * copies one entry's four strings into them, with the date going into year. Items are
 * display-only: no click handling is set.
 */
package com.app.dprrgsp.dprrgsp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class User_Adapter_NewsandUpdate extends RecyclerView.Adapter<User_Adapter_NewsandUpdate.MyViewHolder> {

    /**
     * This list is held by reference, so the caller must notify the adapter after each change.
     */
    private List<DataFactory_NewsandUpdate> NewsList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Context context = itemView.getContext();
        public TextView title,info,year,r_id;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            info = (TextView) view.findViewById(R.id.info);
            year = (TextView) view.findViewById(R.id.year);
            r_id = (TextView) view.findViewById(R.id.r_id);

        }
    }


    public User_Adapter_NewsandUpdate(List<DataFactory_NewsandUpdate> NewsList) {
        this.NewsList = NewsList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_newsandupdate, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DataFactory_NewsandUpdate disinfo = NewsList.get(position);
        holder.r_id.setText(disinfo.getId());
        holder.title.setText(disinfo.getTitle());
        holder.info.setText(disinfo.getInfo());
        // The date string is shown in the view named year.
        holder.year.setText(disinfo.getDate());

    }

    @Override
    public int getItemCount() {
        // The count is read live, so calling this after the list changes but before a notify would
        // report a size the shown items don't have.
        return NewsList.size();
    }


}
