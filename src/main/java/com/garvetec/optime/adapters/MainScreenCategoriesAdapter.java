/*
 * Fills a list of category rows from UnlockOptionShow items. getView inflates a row or reuses one,
 * caches its child views in an ItemViewHolder stored as the row's tag, writes the name, percentage
 * and short time, and colors the progress bar. The bar's width is set later by an ExpandAction
 * posted to the bar's parent, and clicks go through a CategoryClickListener. The public static
 * animateBar and handleCategoryClick take the same values those helpers receive and forward them
 * to the private expandBar and onCategoryClick. A click opens EditCategoryActivity for a result,
 * passing the option id.
 */
package com.garvetec.optime.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.model.UnlockOption;
import com.garvetec.optime.model.UnlockOptionShow;
import com.garvetec.optime.ui.activities.EditCategoryActivity;
import com.garvetec.optime.utils.Prefs;
import com.garvetec.optime.utils.Util;

import java.util.ArrayList;

import unnamed.CategoryClickListener;
import unnamed.ExpandAction;

public class MainScreenCategoriesAdapter extends ArrayAdapter<UnlockOptionShow> {


    /**
     * Used both as the inflation context and to start the edit screen and its transition.
     */
    Activity activity;

    Prefs prefs;

    public MainScreenCategoriesAdapter(Activity activity, int resource, ArrayList<UnlockOptionShow> items) {
        super(activity, resource, items);
        this.activity = activity;
        this.prefs = Dependencies.getPrefs(activity);
    }

    public View getView(int position, View view, ViewGroup parent) {
        final UnlockOptionShow item = getItem(position);
        ItemViewHolder holder = new ItemViewHolder();

        // Only a freshly inflated row looks up its children. A recycled row already carries the
        // holder set by setTag, so each row view does its findViewById calls once.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.item_main, parent, false);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.percentage = (TextView) view.findViewById(R.id.percentage);
            holder.description = (TextView) view.findViewById(R.id.description);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.progressBar = (ImageView) view.findViewById(R.id.progress_bar);
            holder.progressParent = view.findViewById(R.id.progressParent);
            holder.arrow = (ImageView) view.findViewById(R.id.arrow);
            view.setTag(holder);
        } else
            holder = (ItemViewHolder) view.getTag();

        holder.name.setText(item.getName());
        float percentage = item.getPercentage();
        // Converts the fraction to a whole percent by truncation, so 0.257 becomes 25 and is shown
        // as "25%".
        int percentageToShow = (int) (percentage * 100);
        holder.percentage.setText(percentageToShow + "%");
        // Cleared on every bind so a recycled row never shows text left over from another item.
        holder.description.setText("");

        String time = Util.getShortTimeText(getContext(), item.getTimeInMiliseconds());

        holder.time.setText(time);


        View progressParent = holder.progressParent;

        ImageView progressBar = holder.progressBar;
        Float percentageOnScreen = item.getPercentageOnScreen();

        // Posting runs the action after the current layout pass, when the parent has a measured
        // width to read.
        holder.progressParent.post(ExpandAction.create(progressParent, percentageOnScreen, progressBar));

        holder.progressBar.setBackgroundColor(item.getColor());
        holder.arrow.setVisibility(View.VISIBLE);

        // Set again on every bind so a recycled row opens the item it now shows, not the one it
        // showed before.
        view.setOnClickListener(CategoryClickListener.create(this, item));

        return view;

    }

    /**
     * The target width in pixels is the parent's measured width times the on-screen fraction: a
     * 400 px parent at 0.25 gives 100 px. A null fraction throws when unboxed.
     */
    private static void expandBar(View progressParent, Float percentageOnScreen, View progressBar) {

        int i = (int) (progressParent.getMeasuredWidth() * percentageOnScreen);

        expand(progressBar, i);

    }

    private void onCategoryClick(UnlockOptionShow item, View view) {
        startEditCategory(item);
    }

    /**
     * The option's id is passed under the POSITION key. overridePendingTransition has to follow
     * startActivityForResult directly, because it applies to the transition that was just started.
     */
    private void startEditCategory(UnlockOption option) {

        int position = option.getId();

        Intent intent = new Intent(activity, EditCategoryActivity.class);
        intent.putExtra(EditCategoryActivity.POSITION, position);

        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }



    /**
     * Animates the width of the view from 0 up to the given width.
     */
    public static void expand(final View v, final int i) {

        // Replaces the layout params with zero-width, match_parent-height LinearLayout ones, so
        // each call restarts the bar from empty.
        v.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // interpolatedTime runs from 0 to 1 over the 1000 ms duration. With i = 100, an
                // interpolated value of 0.5 sets the width to 50 px, and requestLayout applies it.
                v.getLayoutParams().width = (int) (i * interpolatedTime);
                v.requestLayout();
            }
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(1000);
        v.startAnimation(a);
    }

    /**
     * Caches one row's child views so rebinding skips the lookups.
     */
    class ItemViewHolder {
        TextView name;
        TextView percentage;
        TextView description;
        TextView time;
        ImageView progressBar;
        View progressParent;
        ImageView arrow;
    }

    /**
     * Static entry point that accepts the parent, fraction and bar, the same values passed to
     * ExpandAction.create.
     */
    public static void animateBar(View parent, Float percentageOnScreen, View child) {
        expandBar(parent, percentageOnScreen, child);
    }

    /**
     * Static entry point that lets the click listener reach the private click handler.
     */
    public static void handleCategoryClick(MainScreenCategoriesAdapter adapter, UnlockOptionShow item, View view) {
        adapter.onCategoryClick(item, view);
    }
}
