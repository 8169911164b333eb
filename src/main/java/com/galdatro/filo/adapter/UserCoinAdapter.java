/*
 * Lists coin-source log entries in a RecyclerView, one text line each. add appends a batch, reset
 * empties the list, and both notify a full data change. Each bind formats the entry's source title
 * and coin amount through the x_user_coin_x string resource, and the activity is used to resolve
 * that string.
 */
package com.galdatro.filo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdatro.dorfaklib.DorfakActivity;
import com.galdatro.filo.R;
import com.galdatro.filo.model.CoinSourceLog;
import com.galdatro.dorfaklib.ui.TextView;

import java.util.ArrayList;

public class UserCoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<CoinSourceLog> coinSourceLogs = new ArrayList<>();
    private DorfakActivity activity;

    public UserCoinAdapter(DorfakActivity activity) {
        this.activity = activity;
    }

    public void reset() {
        coinSourceLogs.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without removing duplicates; call reset first to replace the contents instead.
     */
    public void add(ArrayList<CoinSourceLog> result) {
        coinSourceLogs.addAll(result);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_coin_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CoinSourceLog coinSourceLog = coinSourceLogs.get(position);
        // Arguments are passed in order, title then coin, so the resource's format placeholders
        // must expect them in that order and with matching types.
        viewHolder.tvTitle.setText(activity.getString(R.string.x_user_coin_x, coinSourceLog.getCoinSourceTitle(), coinSourceLog.getCoin()));
    }

    @Override
    public int getItemCount() {
        return coinSourceLogs.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
        }
    }

}
