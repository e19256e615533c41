/*
 * Holds one icon cell. bindView records the icon id and sets the image from the icon that
 * Dependencies returns for that id. getId and getIcon let a click callback read back what the cell
 * shows.
 */
package com.garvetec.optime.presentation.activites;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.IconId;
import com.garvetec.optime.infrastructure.Dependencies;

public class IconViewHolder extends RecyclerView.ViewHolder {
    @IconId
    public int iconId;

    @BindView(R.id.iv_icon)
    public ImageView ivIcon;

    public IconViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindView(@IconId int iconId) {
        // The id is stored first, so getId matches the item last bound, even when holders are
        // recycled.
        this.iconId = iconId;

        ivIcon.setImageResource(Dependencies.getIconById(iconId).getIconResourceId());
    }


    public Drawable getIcon() {
        return ivIcon.getDrawable();
    }

    @IconId
    public int getId() {
        return iconId;
    }
}
