/*
 * Supplies the rows of a home-screen widget's collection view. Each row shows one activity with a
 * goal progress bar, and an optional "add activity" row can follow at the end. On every data
 * refresh it reads the multi-select flag from the intent it was created with, opens fresh
 * repositories and a query handler, and builds (activity, percent) pairs. It closes those
 * repositories again in a finally block. getViewAt turns a pair into RemoteViews styled by the
 * multi-select flag and by TrackTimeWidgetPresenterImpl's shared selectedActivities, and onCreate
 * must run first because it injects the prefs that refresh needs.
 */
package com.garvetec.optime.presentation.widget

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.ContextCompat
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.ActivityModel
import com.garvetec.optime.infrastructure.data.Prefs
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler
import com.garvetec.optime.infrastructure.data.queries.GetGoalTrackedTimeHandler
import com.garvetec.optime.infrastructure.data.repositories.ActivitiesRepository
import com.garvetec.optime.infrastructure.data.repositories.GoalsRepository
import javax.inject.Inject

class TrackTimeWidgetFactory(private val context: Context, private val intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Injected, but replaced on every refresh by initDependencies with a handler built around the
     * newly opened events handler.
     */
    @Inject
    lateinit var getGoalTrackedTimeHandler: GetGoalTrackedTimeHandler
    @Inject
    lateinit var prefs: Prefs

    /**
     * Copied from the creating intent on each refresh, so it stays the same for this factory. It
     * is also echoed into every row's click intent.
     */
    private var multiSelectEnabled = false

    private lateinit var activitiesRepository: ActivitiesRepository
    private lateinit var goalsRepository: GoalsRepository
    private lateinit var getEventsByDatesHandler: GetEventsByDatesHandler
    /**
     * Each pair holds an activity and its goal progress as a whole percent from 0 to 100. When the
     * add row is present, it is last and always carries 0.
     */
    private val items: MutableList<Pair<ActivityModel, Int>> = mutableListOf()

    override fun onCreate() {
        BaseApplication.getAppComponent(context)
                .getTrackTimeWidgetComponent()
                .inject(this)
    }

    override fun onDataSetChanged() {
        refreshItems()
    }

    override fun onDestroy() {
        items.clear()
    }

    override fun getCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getLoadingView(): RemoteViews? = RemoteViews(context.packageName, R.layout.widget_loading_view)

    override fun getViewAt(position: Int): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_item_activity)
        val activityModel = items[position].first
        val progress = items[position].second

        views.setTextViewText(R.id.tv_category_name, activityModel.name)
        views.setImageViewResource(R.id.iv_category_icon, activityModel.iconResourceId)
        views.setInt(R.id.iv_rounded, "setColorFilter", activityModel.color)

        // The add row gets a black label and icon on its own background colour, with no progress
        // bar.
        if (activityModel.id == ADD_ACTIVITY_ID) {
            views.setTextColor(R.id.tv_category_name, Color.BLACK)
            views.setInt(R.id.iv_category_icon, "setColorFilter", Color.BLACK)
            views.setInt(R.id.content_background_view, "setBackgroundColor", activityModel.color)
            views.setViewVisibility(R.id.shadow_view, View.GONE)
        } else {
            views.setViewVisibility(R.id.shadow_view, View.VISIBLE)
            views.setProgressBar(R.id.shadow_view, 100, progress, false)

            // With multi-select on, unselected activities are drawn outlined, with the activity
            // colour on the surface colour. Selected ones, and every row when multi-select is off,
            // are white on the activity colour. The two conditions are complements, so exactly one
            // branch runs.
            if (multiSelectEnabled && activityModel.id !in TrackTimeWidgetPresenterImpl.selectedActivities) {
                views.setTextColor(R.id.tv_category_name, activityModel.color)
                views.setInt(R.id.content_background_view, "setBackgroundColor", ContextCompat.getColor(context, R.color.colorSurface))
                views.setInt(R.id.iv_category_icon, "setColorFilter", activityModel.color)
            } else if (!multiSelectEnabled || activityModel.id in TrackTimeWidgetPresenterImpl.selectedActivities) {
                views.setTextColor(R.id.tv_category_name, Color.WHITE)
                views.setInt(R.id.content_background_view, "setBackgroundColor", activityModel.color)
                views.setInt(R.id.iv_category_icon, "setColorFilter", Color.WHITE)
            }
        }

        // Fill-in intent that gets merged into the widget's click template, telling the receiver
        // the mode and which activity was tapped.
        val toast = Intent()
        toast.putExtra("EXTRA_MULTISELECT_STATE", multiSelectEnabled)
        toast.putExtra("EXTRA_ACTIVITY_ID", activityModel.id)

        views.setOnClickFillInIntent(R.id.root_view, toast)
        return views
    }

    override fun getViewTypeCount(): Int = 1

    override fun hasStableIds(): Boolean = true

    private fun refreshItems() {
        multiSelectEnabled = intent.getBooleanExtra("EXTRA_MULTISELECT_STATE", false)
        // The finally block closes all three data sources even when loading or adding the extra
        // row throws.
        try {
            initDependencies()
            loadActivityItems()
            addAddActivityItem()
        } finally {
            activitiesRepository.close()
            goalsRepository.close()
            getEventsByDatesHandler.close()
        }
    }

    private fun initDependencies() {
        activitiesRepository = ActivitiesRepository()
        goalsRepository = GoalsRepository()
        getEventsByDatesHandler = GetEventsByDatesHandler()
        // Rebuilt here so it queries through the events handler opened for this refresh, which the
        // finally block then closes.
        getGoalTrackedTimeHandler = GetGoalTrackedTimeHandler(getEventsByDatesHandler, prefs)
    }

    private fun loadActivityItems() {
        items.clear()
        val activities = activitiesRepository.getAll()
        val goals = goalsRepository.getAll()
        val progress: MutableList<Int> = mutableListOf()

        activities.forEach { activityModel ->
            val goal = goals.find { it.activities[0].id == activityModel.id }
            goal?.let {
                var goalTrackedTime = getGoalTrackedTimeHandler.getGoalTrackedTime(goal)
                // Capping at the target keeps the percent at or below 100. For example, 90 tracked
                // against a target of 60 is capped to 60 and gives 100, while 30 against 60 gives
                // 50.
                goalTrackedTime =
                        if (goalTrackedTime >= goal.targetValue) goal.targetValue else goalTrackedTime

                // A target of 0 yields 0 instead of dividing by zero.
                progress += if (goal.targetValue > 0) {
                    (goalTrackedTime * 100 / goal.targetValue).toInt()
                } else 0
            } ?: progress.add(0)
        }

        // progress got exactly one entry per activity in the same order, so index lookup pairs
        // them correctly.
        activities.forEachIndexed { index, activityModel -> items += activityModel to progress[index] }
    }

    private fun addAddActivityItem() {
        if (!prefs.isNewActivityHidden()) {
            // Tagged with ADD_ACTIVITY_ID so getViewAt can recognise it. The last argument is the
            // count of rows already added.
            val addActivityItem = ActivityModel(
                    ADD_ACTIVITY_ID,
                    context.getString(R.string.action_add_activity),
                    ContextCompat.getColor(context, R.color.colorWidgetAddItemBackground),
                    161,
                    null,
                    items.count()
            )
            items += addActivityItem to 0
        }
    }

    companion object {
        const val ADD_ACTIVITY_ID = "ADD_ACTIVITY_ID"
    }
}
