/*
 * Adapts a list of Winners_Model to rows inflated from cardview_winners, putting name, id, balance
 * and wheel type into each row's text views. It keeps the caller's list reference rather than a
 * copy, so the row count and contents follow the caller's in-place changes once the caller
 * notifies it.
 */
package com.galrira.cashwheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Winners_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String TAG = "Winnners_adapter";
    private Context mContext;
    private List<Winners_Model> mwinnersList;

    public Winners_Adapter(Context context, List<Winners_Model> mwinnersList) {
        this.mContext = context;
        this.mwinnersList = mwinnersList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_winners, parent, false);
        // WinHolder is the only holder type this adapter creates, which is why onBindViewHolder
        // can cast without a check.
        return new WinHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Winners_Model model = mwinnersList.get(position);
        // Views are reused while scrolling, so all four texts are set on every bind to overwrite
        // the previous row's values.
        final WinHolder winHolder = (WinHolder) holder;
        winHolder.user_name.setText(model.getUser_name());
        winHolder.user_id.setText(model.getUser_id());
        winHolder.balance.setText(model.getBalance());
        winHolder.wheel_type.setText(model.getWheel_type());
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so it changes as soon as the caller
        // clears or adds entries.
        return mwinnersList.size();
    }

    private class WinHolder extends RecyclerView.ViewHolder {
        TextView user_name, user_id, balance, wheel_type;
        CardView cardView;

        public WinHolder(@NonNull View v) {
            super(v);
            user_name = v.findViewById(R.id.usr_name);
            user_id = v.findViewById(R.id.u_id);
            balance = v.findViewById(R.id.balance);
            wheel_type = v.findViewById(R.id.wheeltype);
            cardView = v.findViewById(R.id.card_view);
        }
    }
}
