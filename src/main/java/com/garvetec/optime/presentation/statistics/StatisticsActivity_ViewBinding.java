/*
 * Binds StatisticsActivity's views: the constructor runs the parent binding, looks up five views
 * by id into the activity's fields and wires the home button to onHomeButtonClicked; unbind undoes
 * this. The target field is both the bound activity and the marker that unbind has not yet run.
 */
package com.garvetec.optime.presentation.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvetec.optime.R;
import com.garvetec.optime.presentation.DrawerActivity_ViewBinding;
import com.garvetec.optime.presentation.activites.UntouchableSeekBar;
import com.garvetec.optime.presentation.statistics.navigation.dates.StatisticsDateNavigationView;

public class StatisticsActivity_ViewBinding extends DrawerActivity_ViewBinding
{
    public StatisticsActivity target;

    public View homeButtonView;

    @UiThread
    public StatisticsActivity_ViewBinding(StatisticsActivity target)
    {
        // Without a source view, binds against the window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source)
    {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type; the description
        // string names the field in that error.
        target.statisticsDateNavigationView = Utils.findRequiredViewAsType(source, R.id.statistics_navigation_view, "field 'statisticsDateNavigationView'", StatisticsDateNavigationView.class);
        target.placeholderContainer = Utils.findRequiredViewAsType(source, R.id.placeholder_container, "field 'placeholderContainer'", LinearLayout.class);
        target.progressTitleView = Utils.findRequiredViewAsType(source, R.id.progress_title, "field 'progressTitleView'", TextView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", UntouchableSeekBar.class);
        target.trackTimeLabelView = Utils.findRequiredViewAsType(source, R.id.track_time_label, "field 'trackTimeLabelView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.homeButton, "method 'onHomeButtonClicked'");
        homeButtonView = view;
        // The debouncing listener filters rapid repeated clicks before calling the activity.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clickedView)
            {
                target.onHomeButtonClicked();
            }
        });
    }

    @Override
    public void unbind()
    {
        StatisticsActivity target = this.target;
        // A second unbind fails here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statisticsDateNavigationView = null;
        target.placeholderContainer = null;
        target.progressTitleView = null;
        target.progressView = null;
        target.trackTimeLabelView = null;

        // Removing the listener drops its reference to the activity.
        homeButtonView.setOnClickListener(null);
        homeButtonView = null;

        // The parent binding is cleared last, after this level's fields.
        super.unbind();
    }
}
