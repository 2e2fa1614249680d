/*
 * A RecyclerView adapter base that keeps its own item list and lets each subclass's inner holder
 * inflate a layout and bind itself by position. setData swaps in a copy and redraws everything,
 * while addData appends and announces only the new range. Holders are inner classes so they can
 * inflate with the adapter's context, using the attached RecyclerView as the parent.
 */
package com.asjk.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items whose holders inflate their own layout. */
public abstract class AppAdapter<T> extends RecyclerView.Adapter<AppAdapter<T>.AppViewHolder> {
    private final Context context;
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;

    public AppAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Copying means later changes to the caller's list never reach the adapter; null gives an
        // empty list.
        this.data = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) return;
        // E.g. with 5 items and 3 more, positions 5 to 7 are reported as inserted.
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept so holders can pass it as the inflation parent.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        holder.onBindView(position);
    }

    public abstract class AppViewHolder extends RecyclerView.ViewHolder {
        public AppViewHolder(@LayoutRes int layoutId) {
            super(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public abstract void onBindView(int position);
    }
}
