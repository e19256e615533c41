package com.garvetec.optime.ui.fragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.garvetec.optime.model.StatsActivitiesItem;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Sums event time per activity over the range off the UI thread, then draws the pie. onPreExecute
 * resets the fragment's lists and totals on the UI thread first.
 */
public class StatsActivitiesFragment$2 extends AsyncTask<Void, Void, Void> {
	final StatsActivitiesFragment fragment;
	final DateTime startDate;
	final DateTime endDate;

	StatsActivitiesFragment$2(StatsActivitiesFragment fragment, DateTime startDate, DateTime endDate) {
		this.fragment = fragment;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	/**
	 * Compares two items by duration, longest first.
	 */
	private static int compareByDuration(StatsActivitiesItem item1, StatsActivitiesItem item2) {
		// Arguments are swapped to sort in descending order.
		return (item2.getDuration().compareTo(item1.getDuration()));
	}

	@Override protected Void doInBackground(Void... voids) {
		EventsRepository repository = new EventsRepository();
		List<EventModel> events = repository.getByStartAndEndDate(startDate, endDate);
		Iterator<EventModel> eventIterator = events.iterator();
		while (eventIterator.hasNext()) {
			EventModel event = eventIterator.next();
			fragment.addDuration(event.getActivity(), event.getDuration(startDate, endDate));
		}
		repository.close();
		// Longest first, so the first slice, which is highlighted by default, is the largest
		// activity.
		Collections.sort(fragment.allItems, StatsActivitiesFragment$2::compareByDuration);
		Iterator<StatsActivitiesItem> totalIterator = fragment.allItems.iterator();
		while (totalIterator.hasNext()) {
			StatsActivitiesItem item = totalIterator.next();
			if (isCancelled()) {
				return null;
			}
			// Hidden and zero-duration items are left out, so percentages are relative to visible
			// time only.
			if ((item.getActivity().isHideInStats()) || (item.getDuration().longValue() <= 0L)) {
				continue;
			}
			fragment.totalDuration += item.getDuration().longValue();
		}
		// With a zero total, chartItems stays empty and visibleCount stays 0, and the placeholder
		// chart is shown.
		if (fragment.totalDuration != 0L) {
			Iterator<StatsActivitiesItem> chartIterator = fragment.allItems.iterator();
			while (chartIterator.hasNext()) {
				StatsActivitiesItem item = chartIterator.next();
				if (isCancelled()) {
					return null;
				}
				// skip hidden activities and those below 1% of total time
				if ((item.getActivity().isHideInStats()) || ((float) item.getDuration() / fragment.totalDuration < 0.01D)) {
					continue;
				}
				fragment.chartItems.add(item);
			}
			fragment.visibleCount = fragment.chartItems.size();
		}
		return null;
	}

	@Override protected void onPostExecute(Void result) {
		updateChart(result);
	}

	@Override protected void onPreExecute() {
		fragment.progressBar.setVisibility(View.VISIBLE);
		fragment.recyclerView.setAlpha(0.3F);
		// Reloading here, before doInBackground, means every activity starts at zero for the new
		// range.
		fragment.loadAllItems();
		fragment.chartItems.clear();
		fragment.totalDuration = 0L;
		fragment.visibleCount = 0;
	}

	protected void updateChart(Void result) {
		// The fragment may have been detached while the task ran.
		if (fragment.isAdded()) {
			// onDestroyView nulls pieChart, so the chart views are looked up again from
			// headerView.
			if ((fragment.pieChart == null) || (fragment.emptyText == null)) {
				fragment.initCharts();
			}
			// The adapter shares allItems, which now holds the new durations.
			fragment.adapter.notifyDataSetChanged();
			fragment.progressBar.setVisibility(View.GONE);
			fragment.recyclerView.setAlpha(1.0F);
			if (fragment.totalDuration == 0L) {
				fragment.pieChart.setAlpha(0.3F);
				fragment.pieChart.setHighlightPerTapEnabled(false);
				fragment.emptyText.setVisibility(View.VISIBLE);
				fragment.showPlaceholderChart();
				fragment.pieChart.setDrawCenterText(false);
				// Highlighting x -1 clears any selection.
				fragment.pieChart.highlightValue(-1.0F, -1);
				fragment.emptyText.setOnClickListener(null);
			}else {
				List<PieEntry> entries = new ArrayList<>();
				ArrayList<Integer> colors = new ArrayList<>();

				for (int i = 0; i < fragment.chartItems.size(); i++) {
					// Example: 45 min of 180 min gives 25.0, stored as 25.
					float share = fragment.chartItems.get(i).getDuration() * 100.0F / this.fragment.totalDuration;
					float percentage = Math.round(share);
					PieEntry entry = new PieEntry(percentage);
					// x is the chartItems index that onValueSelected reads.
					entry.setX(i);
					entries.add(entry);
					colors.add(fragment.chartItems.get(i).getActivity().getColor());
				}

				PieDataSet dataSet = new PieDataSet(entries, "");

				dataSet.setSliceSpace(3.0F);
				dataSet.setSelectionShift(5.0F);
				dataSet.setColors(colors);
				PieData pieData = new PieData(dataSet);
				pieData.setValueFormatter(new PercentFormatter());
				pieData.setValueTextSize(11.0F);
				pieData.setValueTextColor(Color.TRANSPARENT);
				fragment.pieChart.setData(pieData);
				fragment.pieChart.highlightValues(null);
				fragment.pieChart.setAlpha(1.0F);
				fragment.pieChart.setHighlightPerTapEnabled(true);
				// Passing true fires onValueSelected, which sets the center text to the longest
				// activity.
				fragment.pieChart.highlightValue(0.0F, 0, true);
				fragment.emptyText.setVisibility(View.GONE);
				fragment.pieChart.invalidate();
				fragment.pieChart.animateY(1400,Easing.EasingOption.EaseInOutQuad);
			}
		}
	}
}
