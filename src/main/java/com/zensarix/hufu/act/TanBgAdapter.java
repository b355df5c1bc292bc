/*
 * Shows each drawable id from the given array as one row's background and marks at most one row as
 * selected. A tap reports its position to the registered listener. The adapter never changes the
 * selection on a click; the listener must call setSelectedPosition, as SelectLedActivity does.
 * getItemCount follows the array length.
 */
package com.zensarix.hufu.act;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensarix.hufu.R;

public class TanBgAdapter extends RecyclerView.Adapter<TanBgAdapter.HomeGuanzhuaViewHolder> {
    public Context context;
    public int[] colors;
    /**
     * -1 means nothing is selected, since no position equals it.
     */
    public int selectedPosition = -1;
    public OnItemSelectedListener listener;



    @Override
    public int getItemCount() {
        return colors.length;
    }

    public TanBgAdapter(Context context, int[] items) {
        this.context = context;
        this.colors = items;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeGuanzhuaViewHolder holder, final int position) {
        int color = colors[position];
        // The entries are drawable resource ids, so they go to setBackgroundResource.
        holder.itemBg.setBackgroundResource(color);
        // 根据选中的位置设置图标的显示与隐藏
        if (position == getSelectedPosition()) {
            holder.itemXuanzhong.setVisibility(View.VISIBLE);
        }else {
            holder.itemXuanzhong.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Reports the position captured when this row was bound; a listener must be
               // registered before any row is clicked.
               listener.onItemSelected(position);
            }
        });
    }

    @NonNull
    @Override
    public HomeGuanzhuaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.timu_item, parent, false);
        return new HomeGuanzhuaViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is never reused for
        // another position.
        return position;
    }

    public class HomeGuanzhuaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_xuanzhong)
        public ImageView itemXuanzhong;
        @BindView(R.id.item_bg)
        public RelativeLayout itemBg;


        public HomeGuanzhuaViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // notifyDataSetChanged rebinds every row, so the old mark hides and the new one shows.
        notifyDataSetChanged();
    }


    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
