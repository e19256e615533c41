/*
 * Runs the home-screen time-tracking widget. Each broadcast first injects the presenter and keeps
 * the context, then handles the custom grid-click, submit and open-app actions, and only then lets
 * the base class dispatch the update, enable and disable callbacks. Rendering goes from onUpdate
 * through updateWidget, which hands a RemoteViews to the presenter before pushing it. The public
 * methods build the signed-in or signed-out layout, wire buttons to broadcasts back to this class,
 * and show toasts, screens and notifications. Multi-select mode lives in the shared companion
 * multiSelector, which every incoming broadcast overwrites from its EXTRA_MULTISELECT_STATE extra.
 */
package com.garvetec.optime.presentation.widget

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast

import com.bignerdranch.android.multiselector.MultiSelector
import com.garvetec.optime.R
import com.garvetec.optime.application.BaseApplication
import com.garvetec.optime.domain.model.v3.GoalModel
import com.garvetec.optime.infrastructure.notifications.NotificationConstants
import com.garvetec.optime.infrastructure.utils.ResUtils
import com.garvetec.optime.infrastructure.utils.Util
import com.garvetec.optime.presentation.StartActivity
import com.garvetec.optime.presentation.activites.AddEditActivityActivity
import com.garvetec.optime.presentation.auth.SignActivity
import com.garvetec.optime.presentation.lockscreen.LockScreenActivity
import com.garvetec.optime.presentation.tracking.undonotification.TrackingGoalNotificationBuilder
import com.garvetec.optime.presentation.tracking.undonotification.UndoNotificationBuilder

import java.util.ArrayList

/**
 * The main class that handles widget's look and tracking data flow.
 */
class TrackTimeWidget : AppWidgetProvider() {

    /**
     * Assigned anew in onReceive on every broadcast; the lifecycle callbacks can use it only
     * because super.onReceive, which dispatches them, runs after that assignment.
     */
    private lateinit var presenter: TrackTimeWidgetPresenter
    /**
     * Context of the broadcast being handled, used by the intent builders, toasts and activity
     * starts; it is only assigned in onReceive.
     */
    private lateinit var context: Context

    override fun onEnabled(context: Context) {
        presenter.logWidgetAdded()
    }

    /**
     * Runs when the last instance is removed, so the presenter is told to clear the widget only
     * then.
     */
    override fun onDisabled(context: Context) {
        presenter.logWidgetRemoved()
        presenter.clearWidget()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager,
                          appWidgetIds: IntArray) {
        // Each id is rendered with the layout picked from its current size options;
        // onAppWidgetOptionsChanged pushes views itself, and updateWidget then pushes them again
        // with that layout.
        for (appWidgetId in appWidgetIds) {
            val options = appWidgetManager.getAppWidgetOptions(appWidgetId)
            onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, options)
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Dependencies are injected per broadcast because the system may create a new provider
        // instance for each one.
        val appComponent = BaseApplication.getAppComponent(context)
        val component = appComponent.trackTimeWidgetComponent
        component.inject(this)
        this.context = context
        presenter = component.trackTimePresenter
        with(presenter) {
            setWidget(this@TrackTimeWidget)
        }

        // The mode must be applied before the handlers and before super.onReceive, since click
        // handling and the redraw in onUpdate both read multiSelector.isSelectable.
        applyMultiSelectState(intent)
        handleItemClick(intent)
        handleSubmitIntent(intent)
        handleOpenAppAction(intent)

        // Dispatches standard actions such as ACTION_APPWIDGET_UPDATE to onUpdate, so the Multiple
        // and Cancel buttons redraw through here after the mode flag is set.
        super.onReceive(context, intent)
    }

    private fun applyMultiSelectState(intent: Intent) {
        // Any intent without the extra, including system updates and submit clicks, turns
        // multi-select off for every widget id at once.
        val multiselectState = intent.getBooleanExtra(EXTRA_MULTISELECT_STATE, false)
        multiSelector.isSelectable = multiselectState
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager,
                                           appWidgetId: Int, newOptions: Bundle) {
        // Width in dp: 300 picks the 4x4 layout, while 340 or more picks the 5x5 one.
        val minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
        val layoutId = if (minWidth < 340) R.layout.widget_track_time_4x4
        else R.layout.widget_track_time_5x5

        // The call takes no widget id, so a single stored layout is read back by getLayoutId for
        // all ids.
        presenter.saveWidgetLayoutId(layoutId)
        updateWidget(context, appWidgetManager, appWidgetId)

    }

    private fun handleSubmitIntent(intent: Intent) {
        // Submit intents carry no multi-select extra, so the shared flag is already false when
        // this runs.
        if ("ACTION_SUBMIT" == intent.action) {
            presenter.handleSubmitAction()
        }
    }

    private fun handleItemClick(intent: Intent) {
        if ("ACTION_ITEM_CLICK" == intent.action) {
            // The add-activity cell is recognised by the fixed ADD_ACTIVITY_ID value; every other
            // value is treated as an activity id.
            val activityId = intent.getStringExtra(EXTRA_ACTIVITY_ID)

            if ("ADD_ACTIVITY_ID" == activityId) presenter.handleAddActivityClick()
            else handleActivityClick(intent)
        }
    }

    private fun handleOpenAppAction(intent: Intent) {
        if ("ACTION_OPEN_APP" == intent.action) {
            // NEW_TASK is required to start an activity from a receiver's non-activity context.
            val openStartActivity = Intent(context, StartActivity::class.java)
            openStartActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(openStartActivity)
        }
    }

    private fun handleActivityClick(intent: Intent) {
        // An item click that lacks the extra throws here, since only the add-activity value is
        // handled separately.
        val activityId = intent.getStringExtra(EXTRA_ACTIVITY_ID)!!

        // In multi-select mode a tap only adds the activity to the selection for a later submit;
        // otherwise it is saved at once.
        if (multiSelector.isSelectable) presenter.selectActivity(activityId)
        else presenter.saveActivity(activityId)
    }

    /**
     * Builds the views for one app widget id, pushes them to the manager and refreshes the grid shortly after.
     */
    private fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        val layoutId = presenter.getLayoutId()

        // Construct the RemoteViews object
        val views = RemoteViews(context.packageName, layoutId)
        // The presenter fills the views before they are pushed; the delayed call that follows, 25
        // ms later, makes the grid reload its items.
        initPresenterViews(views, appWidgetId)
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views)
        //additional update
        Handler().postDelayed({ refreshGridView(appWidgetManager, appWidgetId) }, 25)
    }

    fun initPresenterViews(views: RemoteViews, appWidgetId: Int) {
        presenter.handleViewsInit(views, appWidgetId)
    }

    fun initSignedInViews(remoteView: RemoteViews, appWidgetId: Int) {
        showSignedInContainer(remoteView)
        setTrackedDateText(remoteView)
        setLogoIntent(remoteView, appWidgetId)
        setGridAdapter(remoteView, appWidgetId)
        initTrackingButtons(remoteView, appWidgetId)
    }

    fun initSignedOutViews(remoteView: RemoteViews) {
        showSignedOutContainer(remoteView)
        setLoginButtonIntent(remoteView)
    }

    fun initTrackingButtons(views: RemoteViews, appWidgetId: Int) {
        // When multi-select-only is activated, the widget stays in multi-select regardless of the
        // shared flag, so the Multiple button is never shown then.
        val selectable = presenter.isMultiSelectOnlyActivated() || multiSelector.isSelectable
        when (selectable) {
            true -> initMultiSelectViews(views, appWidgetId)
            else -> initSingleSelectViews(views, appWidgetId)
        }
    }

    fun initMultiSelectViews(views: RemoteViews, appWidgetId: Int) {
        setActionButtonsVisibility(views)
        setCancelButtonIntent(views, appWidgetId)
        setSubmitButtonIntent(views, appWidgetId)
    }

    fun initSingleSelectViews(views: RemoteViews, appWidgetId: Int) {
        // Drawing single-select mode discards any selection left from an abandoned multi-select.
        presenter.clearSelected()
        setDefaultButtonVisibility(views)
        setMultipleButtonIntent(views, appWidgetId)
    }

    fun setActionButtonsVisibility(views: RemoteViews) {
        views.setViewVisibility(R.id.button_multiple, View.GONE)
        // Cancel is hidden in multi-select-only mode because there is no single mode to go back
        // to.
        views.setViewVisibility(R.id.button_cancel, if (!presenter.isMultiSelectOnlyActivated())
            View.VISIBLE else View.GONE)
        views.setViewVisibility(R.id.button_submit, View.VISIBLE)
    }

    fun setDefaultButtonVisibility(views: RemoteViews) {
        views.setViewVisibility(R.id.button_multiple, View.VISIBLE)
        views.setViewVisibility(R.id.button_cancel, View.GONE)
        views.setViewVisibility(R.id.button_submit, View.GONE)
    }

    fun setGridAdapter(views: RemoteViews, appWidgetId: Int) {
        val svcIntent = Intent(context, TrackTimeWidgetService::class.java)
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Uses the same condition as initTrackingButtons so the grid items and the buttons agree
        // on the mode.
        svcIntent.putExtra(EXTRA_MULTISELECT_STATE, presenter.isMultiSelectOnlyActivated()
                || multiSelector.isSelectable)
        // Encoding the extras into the data URI keeps intents for different ids or modes from
        // comparing equal, so each gets its own adapter instead of a cached one.
        svcIntent.data = Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME))
        views.setRemoteAdapter(R.id.grid_view, svcIntent)
        setGridItemClickTemplate(context, views, appWidgetId)
    }

    fun setGridItemClickTemplate(context: Context, views: RemoteViews, appWidgetId: Int) {
        val clickIntent = Intent(context, TrackTimeWidget::class.java)
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, intArrayOf(appWidgetId))
        clickIntent.data = Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME))
        clickIntent.action = "ACTION_ITEM_CLICK"
        // On API 31+ the template must be mutable so each cell's fill-in intent, carrying
        // EXTRA_ACTIVITY_ID, can be merged into it.
        val clickPendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT)
        views.setPendingIntentTemplate(R.id.grid_view, clickPendingIntent)
    }

    fun setMultipleButtonIntent(views: RemoteViews, appWidgetId: Int) {
        val clickIntent = Intent(context, TrackTimeWidget::class.java)
        clickIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val ids = intArrayOf(appWidgetId)
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        // A click sends an update broadcast with true, which onReceive applies before onUpdate
        // redraws in multi-select mode.
        clickIntent.putExtra(EXTRA_MULTISELECT_STATE, true)
        // The widget id as request code keeps a separate PendingIntent per widget rather than one
        // entry overwritten by FLAG_UPDATE_CURRENT.
        val pendingIntent = PendingIntent.getBroadcast(context, appWidgetId, clickIntent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.button_multiple, pendingIntent)
    }

    fun setCancelButtonIntent(views: RemoteViews, appWidgetId: Int) {
        val clickIntent = Intent(context, TrackTimeWidget::class.java)
        clickIntent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
        val ids = intArrayOf(appWidgetId)
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        // False brings the widget back to single-select mode on the resulting redraw.
        clickIntent.putExtra(EXTRA_MULTISELECT_STATE, false)
        val pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.button_cancel, pendingIntent)
    }

    fun setSubmitButtonIntent(views: RemoteViews, appWidgetId: Int) {
        val clickIntent = Intent(context, TrackTimeWidget::class.java)
        // Handled by handleSubmitIntent in onReceive, which asks the presenter to commit the
        // current selection.
        clickIntent.action = "ACTION_SUBMIT"
        val ids = intArrayOf(appWidgetId)
        clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
        val pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.button_submit, pendingIntent)
    }

    fun setLoginButtonIntent(views: RemoteViews) {
        val intent = Intent(context, SignActivity::class.java)
        val pendingIntent = PendingIntent.getActivity(context, 0, intent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                else PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.widget_login_button, pendingIntent)
    }

    fun setLogoIntent(views: RemoteViews, appWidgetId: Int) {
        val clickIntent = Intent(context, TrackTimeWidget::class.java)
        // Goes through this receiver, whose handleOpenAppAction starts StartActivity.
        clickIntent.action = "ACTION_OPEN_APP"
        val pendingIntent = PendingIntent.getBroadcast(context, 0, clickIntent,
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else PendingIntent.FLAG_UPDATE_CURRENT)
        views.setOnClickPendingIntent(R.id.iv_logo, pendingIntent)
    }

    fun startSplitTimeScreenActivity(selectedActivities: Set<String>) {
        val intent = Intent(context, LockScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(EXTRA_SPLIT_TIME, true)
        // The set is copied into an ArrayList so it can travel as a Serializable extra; the
        // duration to split is the time since the last event.
        intent.putExtra(EXTRA_SELECTED_ACTIVITIES, ArrayList(selectedActivities))
        intent.putExtra(EXTRA_DURATION, presenter.getMillisSinceLastEvent())
        context.startActivity(intent)
    }

    fun startAddActivityScreen(position: Int) {
        val intent = Intent(context, AddEditActivityActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra(AddEditActivityActivity.POSITION_ARG, position)
        context.startActivity(intent)
    }

    fun showActivityTrackedMessage(time: Long, activityName: String) {
        Util.showUnlockEventToast(context, time, activityName)
    }

    fun showLimitActivitiesMessage(maximum: Int) {
        val text = context.getString(R.string.maximum_limit_of_activities, maximum)
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun showSelectActivityToast() {
        Toast.makeText(context, R.string.lockscreen_select_activity, Toast.LENGTH_SHORT).show()
    }

    fun setTrackedDateText(views: RemoteViews) {
        // Shown using the device's 12- or 24-hour setting via DateFormat.getTimeFormat.
        val time = presenter.getLastTrackedDate().toDate()

        views.setTextViewText(R.id.tv_question, ResUtils.getText(R.string.widget_tracking_title,
                android.text.format.DateFormat.getTimeFormat(context).format(time)))
    }

    fun showSignedInContainer(views: RemoteViews) {
        views.setViewVisibility(R.id.widget_login_container, View.GONE)
        views.setViewVisibility(R.id.widget_main_container, View.VISIBLE)
    }

    fun showSignedOutContainer(views: RemoteViews) {
        views.setViewVisibility(R.id.widget_login_container, View.VISIBLE)
        views.setViewVisibility(R.id.widget_main_container, View.GONE)
    }

    fun buildTrackingGoalNotification(time: Long, millis: Long, goalModel: GoalModel) {
        val notification = TrackingGoalNotificationBuilder.build(context, time, millis, goalModel)
        postNotification(notification)
    }

    fun buildUndoNotification(time: Long, millis: Long, activityName: String) {
        val notification = UndoNotificationBuilder.build(context, time, millis, activityName)
        postNotification(notification)
    }

    private fun postNotification(notification: Notification) {
        val applicationContext = BaseApplication.getInstance().applicationContext
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id means each new notification replaces the one shown before it.
        notificationManager.notify(NotificationConstants.UNDO_NOTIFICATION_ID, notification)

        // Removes the notification after UNDO_NOTIFICATION_TIMEOUT milliseconds, posted to the
        // thread this receiver runs on.
        Handler().postDelayed({ cancelNotification(notificationManager) }, NotificationConstants.UNDO_NOTIFICATION_TIMEOUT.toLong())
    }

    companion object {
        /**
         * Static, so the mode outlives each short-lived provider instance within the process;
         * applyMultiSelectState overwrites it on every broadcast.
         */
        val multiSelector = MultiSelector()
        const val EXTRA_MULTISELECT_STATE = "EXTRA_MULTISELECT_STATE"
        const val EXTRA_ACTIVITY_ID = "EXTRA_ACTIVITY_ID"
        const val EXTRA_SELECTED_ACTIVITIES = "EXTRA_SELECTED_ACTIVITIES"
        const val EXTRA_DURATION = "EXTRA_DURATION"
        const val EXTRA_SPLIT_TIME = "EXTRA_SPLIT_TIME"

        private fun refreshGridView(appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            // Makes the grid's RemoteViewsFactory reload its data for this id.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.grid_view)
        }

        private fun cancelNotification(notificationManager: NotificationManager) {
            // Cancels by the shared id, so it removes whichever goal or undo notification is
            // showing at that moment.
            notificationManager.cancel(NotificationConstants.UNDO_NOTIFICATION_ID)
        }
    }

}
