/*
 * Drives the tracking UI the way a device would. The widget is bound through Robolectric's
 * AppWidgetManager shadow, updated by broadcast, and rebuilt from the RemoteViews it last pushed,
 * with its grid filled by the app's own RemoteViewsService factory. tapWidgetTile and
 * tapWidgetButton act on that rebuilt view, idle the main looper for the app's reaction and return
 * a freshly rebuilt widget, so callers must keep using the returned view. The lock-screen helpers
 * wrap the tile list and the split screen's seek bars.
 */
package com.garvetec.optime.jobs;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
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

import com.garvetec.optime.AppHarness;
import com.garvetec.optime.R;
import com.garvetec.optime.presentation.widget.TrackTimeWidget;
import com.garvetec.optime.presentation.widget.TrackTimeWidgetService;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Fixtures shared by the tracking tests: the lock screen's tiles and split rows, and a home screen
 * that hosts the widget as a launcher does.
 */
public abstract class TrackingHarness extends AppHarness {

    protected static final int WIDGET_ID = 7;

    /** Places the widget on the home screen: the launcher binds an id and asks the provider to draw. */
    protected static View addWidget() {
        // The id is bound before the update broadcast, so the provider has a widget to draw for
        // it.
        shadowOf(AppWidgetManager.getInstance(app())).bindAppWidgetId(WIDGET_ID, new ComponentName(app(), TrackTimeWidget.class));
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app(), TrackTimeWidget.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET_ID}));
        // Idling 25 ms lets the broadcast reach the provider and its RemoteViews be stored before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        return widget();
    }

    /**
     * The widget as a launcher's host view shows it now: the views it last pushed, the grid filled
     * from the RemoteViewsFactory its own service gives for the grid's adapter intent.
     */
    protected static View widget() {
        // Reads private fields of the shadow and of the framework's widget classes by name;
        // widgetInfos is keyed by widget id.
        Map<Integer, Object> widgets = ReflectionHelpers.getField(shadowOf(AppWidgetManager.getInstance(app())), "widgetInfos");
        RemoteViews last = ReflectionHelpers.getField(widgets.get(WIDGET_ID), "lastRemoteViews");
        View view = last.apply(app(), new AppWidgetHostView(app()));
        GridView grid = view.findViewById(R.id.grid_view);
        RemoteViewsAdapter remoteAdapter = ReflectionHelpers.getField(grid, "mRemoteAdapter");
        // Without a remote adapter the grid gets no adapter and the bare view is returned.
        if (remoteAdapter == null) return view; // signed out: the grid has no tiles
        Intent adapterIntent = remoteAdapter.getRemoteViewsServiceIntent();
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(TrackTimeWidgetService.class, adapterIntent)
                .create().get().onGetViewFactory(adapterIntent);
        // onCreate comes before onDataSetChanged, and both before getCount, so the factory has
        // loaded its tiles when the grid asks for them.
        factory.onCreate();
        factory.onDataSetChanged();
        // The grid's adapter is replaced by one that asks the factory directly; the grid clicks
        // here never call getItem, so it returns null.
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
        // An exact 1080 by 1920 layout creates the grid's child views; getChildAt only sees
        // laid-out children, so the position must be among them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        // Idling lets the app's reaction to the click run; the widget is then rebuilt from
        // whatever views the provider last pushed.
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
        // settle runs before the caller inspects the tiles, so multiselect has started by then.
        item(lockScreen.findViewById(R.id.recycler_view), position).performLongClick();
        settle();
    }

    /** The seek bar (minutes) of a row of the split screen. */
    protected static SeekBar splitRow(Activity lockScreen, int position) {
        return item(lockScreen.findViewById(R.id.rv_options), position).findViewById(R.id.sb_duration);
    }
}
