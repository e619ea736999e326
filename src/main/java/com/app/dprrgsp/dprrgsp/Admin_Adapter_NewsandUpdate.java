/*
 * Lists DataFactory_NewsandUpdate records and opens Admin_NewsUpdate_Activity for the tapped row
 * with its title, info and id. The holder caches four TextViews from list_newsandupdate, and
 * onBindViewHolder fills them from the record at the given position. Unlike the holder-owned
 * context in the other adapters, the context used to start the activity here is a field of the
 * adapter. Every holder constructor overwrites that field with its own item view's context, so the
 * value in use is the one set by the most recently created holder.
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

public class Admin_Adapter_NewsandUpdate extends RecyclerView.Adapter<Admin_Adapter_NewsandUpdate.MyViewHolder> {

    /**
     * This field is shared by all holders of this adapter and is null until the first holder is
     * constructed.
     */
    public Context context;
    private List<DataFactory_NewsandUpdate> InfoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView r_id, title,info, year;
        public MyViewHolder(View view) {
            super(view);
            // The assignment goes to the enclosing adapter's field, not to the holder, because the
            // holder has no context field of its own.
            Admin_Adapter_NewsandUpdate.this.context = itemView.getContext();
            r_id = (TextView) view.findViewById(R.id.r_id);
            title = (TextView) view.findViewById(R.id.title);
            info = (TextView) view.findViewById(R.id.info);
            year = (TextView) view.findViewById(R.id.year);

            view.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The trimmed title, info and id are read from the views as currently bound.
                    // The year text is not forwarded.
                    String v_title = title.getText().toString().trim();
                    String v_info = info.getText().toString().trim();
                    String v_id = r_id.getText().toString().trim();

                    Intent intent = new Intent(v.getContext(),Admin_NewsUpdate_Activity.class);

                    intent.putExtra("v_title", v_title);
                    intent.putExtra("v_info", v_info);
                    intent.putExtra("v_id", v_id);
                    // The field is resolved on the adapter at click time, so this call uses the
                    // context of the last holder created, not necessarily the clicked view's own
                    // context.
                    context.startActivity(intent);
                }
            });
        }
    }


    public Admin_Adapter_NewsandUpdate(List<DataFactory_NewsandUpdate> InfoList) {
        this.InfoList = InfoList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_newsandupdate, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DataFactory_NewsandUpdate disinfo = InfoList.get(position);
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
