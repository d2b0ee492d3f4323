/*
 * Shows sort categories as selectable rows. The selected row's name and underline are drawn in the
 * main colour, and the rest use fixed grey tones. A tap on an unselected row moves the selection,
 * which rebinds every row through notifyDataSetChanged, and then passes the chosen bean and
 * position to the listener. Tapping the current selection does nothing.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ModHarvestSortBean;
import com.zenbefen.android.factory.modharveststyle6.R;

import java.util.ArrayList;

public class ModHarvestStyle6SortAdapter extends RecyclerView.Adapter< ModHarvestStyle6SortAdapter.Holder> {

    /**
     * Must be non-null from construction, since getItemCount calls size on it; setData ignores
     * null and keeps the current list.
     */
    private ArrayList<ModHarvestSortBean> mList;
    private Context mContext;
    /**
     * Starts at 0, so the first row is highlighted until setCheckedPosition or a tap changes it.
     */
    private int selectPos;
    private int main_color;
    private int default_text_color;
    private int default_line_color;
    public ModHarvestStyle6SortAdapter(Context mContext, int main_color, ArrayList<ModHarvestSortBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.main_color = main_color;
        // Opaque ARGB colours for the underline and text of unselected rows.
        default_line_color = 0xFFE7EAEF;
        default_text_color = 0xFF666666;
    }
    public void setCheckedPosition(int pos){
        this.selectPos = pos;
        notifyDataSetChanged();
    }

    public void setData(ArrayList<ModHarvestSortBean> mList) {
        //仅在有数据的情况下
        if (mList != null) {
            this.mList = mList;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.harvest6_sort_item, parent, false);
        return  new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        final ModHarvestSortBean bean = mList.get(position);
        holder.itemSortName.setText(bean.getTitle());
        if (selectPos == position) {
            holder.itemSortName.setTextColor(main_color);
            holder.itemSortLine.setBackgroundColor(main_color);
        } else {
            holder.itemSortName.setTextColor(default_text_color);
            holder.itemSortLine.setBackgroundColor(default_line_color);
        }
        // The position is captured at bind time; it stays correct because every selection change
        // rebinds all rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPos == position) {
                    return;
                }
                // selectPos already holds the new position when the listener runs.
                setCheckedPosition(position);
                if (listener != null) {
                    listener.onItemClickListener(bean, position);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    private onItemClickListener listener;

    public interface onItemClickListener {
        void onItemClickListener(ModHarvestSortBean bean, int position);
    }

    class Holder extends RecyclerView.ViewHolder {
        private TextView itemSortName;
        private View itemSortLine;

        private void assignViews(View v) {
            itemSortName = v.findViewById(R.id.item_sort_name);
            itemSortLine = v.findViewById(R.id.item_sort_line);
        }

        public Holder(View v) {
            super(v);
            assignViews(v);
        }
    }
}
