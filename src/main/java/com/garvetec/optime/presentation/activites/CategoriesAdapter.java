/*
 * Spinner adapter for categories that shows each category's name next to a color swatch. The
 * closed view and the dropdown rows use the same layout, and the count and items come straight
 * from the list it holds.
 */
package com.garvetec.optime.presentation.activites;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.CategoryModel;

import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<CategoryModel> {
    public Context context;
    public List<CategoryModel> categories;

    public CategoriesAdapter(final Context context, final int textViewResourceId, final List<CategoryModel> categories) {
        super(context, textViewResourceId, categories);
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public CategoryModel getItem(final int i) {
        return categories.get(i);
    }

    @Override
    public long getItemId(final int i) {
        // The position serves as the id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Reuses the recycled row when there is one; inflating with a null parent ignores the root
        // layout's params.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_spinner, null);
        }

        CategoryModel category = categories.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(category.getName());
        // Color.parseColor throws IllegalArgumentException for a hex string it cannot parse.
        convertView.findViewById(R.id.color_icon).setBackgroundColor(Color.parseColor(category.getHexColor()));
        return convertView;
    }
}
