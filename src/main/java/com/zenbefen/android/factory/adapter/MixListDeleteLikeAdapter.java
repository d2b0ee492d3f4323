/*
 * Keeps each reason's chosen state in its ReasonBean, so the beans of the list passed in change in
 * place and getTagLists reads the choices back from them. Binding draws each text from that flag,
 * a tap flips it and redraws only that row, and the listener then gets the new count. The chosen
 * colour comes from the module's button background when that value parses, else the app's main
 * colour.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.ReasonBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.Map;

/**
 * The reasons of the "not interested" popup, each a framed text: a tap chooses a reason or drops
 * it again (a chosen one is drawn in the button colour) and tells the listener how many are
 * chosen.
 */
public class MixListDeleteLikeAdapter extends RecyclerView.Adapter<MixListDeleteLikeAdapter.Holder> {

    private final Context context;
    private final ArrayList<ReasonBean> reasons;
    private int checkedColor = Variable.MAIN_COLOR;
    private OnItemClickListener onItemClickListener;

    public MixListDeleteLikeAdapter(Map<String, String> module_data, Context context, ArrayList<ReasonBean> reasons) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount gives 0 and getTagLists an empty list
        // rather than failing.
        this.reasons = reasons == null ? new ArrayList<ReasonBean>() : reasons;
        // The empty default means "not configured", which the check below skips without trying to
        // parse.
        String color = ConfigureUtils.getMultiValue(module_data, "attrs/button_backgroundcolor", "");
        if (!TextUtils.isEmpty(color)) {
            try {
                checkedColor = ConfigureUtils.parseColor(color);
            } catch (Exception e) {
                // the main colour stays
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The chosen reasons.
     */
    public ArrayList<ReasonBean> getTagLists() {
        // A new list is built on each call, in the order of the reasons; with none chosen it is
        // empty, not null.
        ArrayList<ReasonBean> chosen = new ArrayList<>();
        for (ReasonBean reason : reasons) {
            if (reason.isSelected()) {
                chosen.add(reason);
            }
        }
        return chosen;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = Util.getNewTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(13);
        int padding = Util.toDip(8);
        textView.setPadding(padding, padding, padding, padding);
        // MATCH_PARENT width makes each framed text fill the cell its layout manager gives it.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ReasonBean reason = reasons.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(reason.getName());
        // The text and the 4 dp frame both take checkedColor when chosen; unchosen rows use two
        // fixed colours.
        int color = reason.isSelected() ? checkedColor : 0xFF666666;
        textView.setTextColor(color);
        ThemeUtil.setStrokeBg(textView, reason.isSelected() ? checkedColor : 0xFFE7EAEF, Util.toDip(4));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener holds the bean from bind time, so the flag is flipped on the model
                // itself and survives recycling.
                reason.setSelected(!reason.isSelected());
                // The holder's current position is used, not the bound one, so the right row is
                // redrawn even after items shift.
                notifyItemChanged(holder.getAdapterPosition());
                if (onItemClickListener != null) {
                    // The count comes from a full scan of the reasons, so it stays right however
                    // many taps came before.
                    onItemClickListener.setOnItemClickListener(getTagLists().size());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return reasons.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * The number of chosen reasons.
         */
        void setOnItemClickListener(int count);
    }
}
