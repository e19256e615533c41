package com.garvetec.optime.jobs;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsAdapter;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.presentation.DrawerActivity;
import com.garvetec.optime.presentation.tracking.trackingreminder.TrackingReminderBroadcastReceiver;
import com.garvetec.optime.presentation.widget.TrackTimeWidget;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Fixtures shared by the tracking tests: a clock that moves on, the stored and remote events, the
 * drawer, notifications and alarms, the lock screen's tiles and split rows, and a home screen that
 * hosts the widget as a launcher does.
 */
public abstract class TrackingHarness extends AppHarness {

    protected static final long MINUTE = 60_000L;

    @After
    public void realClock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Moves the clock the program reads (Joda's) on by whole minutes. */
    protected static void minutesPass(int minutes) {
        DateTimeUtils.setCurrentMillisFixed(DateTimeUtils.currentTimeMillis() + minutes * MINUTE);
    }

    /** Stored events with an activity, newest first. */
    protected static List<EventModel> events() {
        return new EventsRepository().getAll();
    }

    protected static EventModel lastEvent() {
        return new EventsRepository().getLast();
    }

    /** What the remote tree holds under the signed-in user's node at a path. */
    protected static DataSnapshot remote(String path) {
        DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference("users")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        result[0] = snapshot;
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        settle();
        return result[0];
    }

    /** Taps a drawer menu item; the screen opens once the drawer has closed. */
    protected static void drawerItem(DrawerActivity activity, int id) {
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        settle();
    }

    protected static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    protected static final int WIDGET_ID = 7;

    /** Places the widget on the home screen: the launcher binds an id and asks the provider to draw. */
    protected static View addWidget() {
        shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(WIDGET_ID, new ComponentName(app(), TrackTimeWidget.class));
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app(), TrackTimeWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET_ID}));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        return widget();
    }

    /**
     * The widget as a launcher's host view shows it now: the views it last pushed, the grid filled
     * from the RemoteViewsFactory its own service gives for the grid's adapter intent.
     */
    protected static View widget() {
        Map<Integer, Object> widgets = ReflectionHelpers.getField(shadowOf(AppWidgetManager.getInstance(app())), "widgetInfos");
        RemoteViews last = ReflectionHelpers.getField(widgets.get(WIDGET_ID), "lastRemoteViews");
        View view = last.apply(app(), new AppWidgetHostView(app()));
        GridView grid = view.findViewById(R.id.grid_view);
        RemoteViewsAdapter remoteAdapter = ReflectionHelpers.getField(grid, "mRemoteAdapter");
        Intent adapterIntent = remoteAdapter.getRemoteViewsServiceIntent();
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(TrackTimeWidgetService.class, adapterIntent)
                .create().get().onGetViewFactory(adapterIntent);
        factory.onCreate();
        factory.onDataSetChanged();
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return factory.getCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews tile = factory.getViewAt(position);
                // As the launcher's adapter does: marked as a collection row, in a frame of its own.
                tile.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                FrameLayout frame = new FrameLayout(app());
                frame.addView(tile.apply(app(), frame));
                return frame;
            }
        });
        return view;
    }

    /** Taps a tile of the widget's grid; returns the widget as it is drawn afterwards. */
    protected static View tapWidgetTile(View widget, int position) {
        GridView grid = widget.findViewById(R.id.grid_view);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        return widget();
    }

    /** Taps a button of the widget; returns the widget as it is drawn afterwards. */
    protected static View tapWidgetButton(View widget, int id) {
        widget.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        return widget();
    }

    /** Long-press on a lock-screen tile: multiselect starts with it. */
    protected static void longPressTile(Activity lockScreen, int position) {
        RecyclerView grid = lockScreen.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        settle();
    }

    /** The seek bar (minutes) of a row of the split screen. */
    protected static SeekBar splitRow(Activity lockScreen, int position) {
        RecyclerView rows = lockScreen.findViewById(R.id.rv_options);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.sb_duration);
    }

    /** The alarm set for the reminder receiver. */
    protected static ShadowAlarmManager.ScheduledAlarm reminderAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(TrackingReminderBroadcastReceiver.class.getName())) return alarm;
        }
        return null;
    }
}
