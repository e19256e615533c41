/*
 * Shows option icons in a RecyclerView and reports a tapped icon through IconItemCallback. Each
 * row position is used directly as a key into the icon map, and the holder draws the icon for that
 * entry's id.
 */
package com.garvetec.optime.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvetec.optime.R;
import com.garvetec.optime.model.OptionIcon;

import java.util.HashMap;

public class IconAdapter extends RecyclerView.Adapter<IconViewHolder> {

    private final Context context;
    /**
     * Looked up by position, so the keys must be exactly 0 to size-1, or get returns null and
     * binding throws.
     */
    private final HashMap<Integer, OptionIcon> icons;
    private IconItemCallback itemCallback;

    public IconAdapter(Context context, HashMap<Integer, OptionIcon> icons) {
        super();
        this.context = context;
        this.icons = icons;
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_icon, parent, false);
        return new IconViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(IconViewHolder holder, int position) {
        // Only the icon id is handed over; the holder fetches the drawable itself from the shared
        // option icons.
        holder.bindView(icons.get(position).getIconId());
        bindClickListener(holder);
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    public void setIconItemCallback(IconItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    private void bindClickListener(IconViewHolder holder) {
        // With no callback set, no click listener is attached; the callback must be set before
        // rows bind to affect them.
        if(itemCallback != null) {
            holder.ivIcon.setOnClickListener(view -> {
                handleClick(holder, view);
            });
        }
    }

    private void handleClick(IconViewHolder holder, View view) {
        itemCallback.onIconSelected(holder);
    }

    public interface IconItemCallback {
        void onIconSelected(IconViewHolder holder);
    }
}
