/*
 * A RecyclerView adapter that shows each InforBean as a row with its name, its date text and a
 * delete control. It holds the list by reference: setItems swaps it, while clearItems and addItems
 * change it in place, and each of them refreshes the whole view. Tapping delete passes the row's
 * id to the ItemClickListener set by the owning screen, which decides what to do.
 */
package com.zensarix.hufu.act;

import androidx.annotation.NonNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensarix.hufu.R;
import com.zensarix.hufu.bean.InforBean;

import java.util.List;

public class JiLianRiAdapter extends RecyclerView.Adapter<JiLianRiAdapter.JiLianRiViewHolder> {
    public Activity context;
    public List<InforBean> items;
    public ItemClickListener clickListener;

    public JiLianRiAdapter(Activity context, List<InforBean> items) {
        this.context = context;
        // Keeps the caller's list object itself, so clearItems and addItems also change the
        // caller's list.
        this.items = items;
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public List<InforBean> getItems() {
        return items;
    }

    public void setItems(List<InforBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<InforBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public interface ItemClickListener {
        void onItemClick(String id);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public JiLianRiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.comm_retie_item, parent, false);
        return new JiLianRiViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final JiLianRiViewHolder holder, final int position) {
        // Captured per bind, so a click reports the id of the item shown at that moment.
        final InforBean infor = items.get(position);
        holder.startName.setText(infor.getName());
        holder.startTime.setText(infor.getData());
        // Each rebind replaces the holder's previous listener with one for the new item.
        holder.startDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(infor.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class JiLianRiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.start_name)
        public TextView startName;
        @BindView(R.id.start_time)
        public TextView startTime;
        @BindView(R.id.start_delect)
        public TextView startDelect;

        public JiLianRiViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from this row's view.
            ButterKnife.bind(this, itemView);
        }
    }
}
