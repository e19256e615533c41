/*
 * Holds one icon cell, remembering the IconId it was bound with and drawing the matching icon from
 * the shared option icon table.
 */
package com.garvetec.optime.adapters;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.model.IconId;
import com.garvetec.optime.model.OptionIcon;

public class IconViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_icon) ImageView ivIcon;
    @IconId
    private int iconId;

    public IconViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @IconId
    public int getId() {
        return iconId;
    }

    public Drawable getIcon() {
        // Returns the drawable currently shown, which after a failed lookup is the entry at 0
        // rather than the bound id.
        return ivIcon.getDrawable();
    }

    public void bindView(@IconId int id) {
        iconId = id;
        // Any failure while looking up or drawing the id falls back to the entry at 0, while
        // iconId keeps the requested id.
        try {
            ivIcon.setImageDrawable(((OptionIcon) Dependencies.getOptionIcons().get(id)).getIcon());
        } catch (Throwable e) {
            ivIcon.setImageDrawable(((OptionIcon) Dependencies.getOptionIcons().get(0)).getIcon());
        }
    }
}
