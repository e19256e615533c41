/*
 * Lets the user choose a date range and exports the events in it as a CSV file offered through a
 * share chooser. The radio group listener and the two date dialogs set startDate and endDate and
 * mirror them into the text views. The export button runs exportUserData. That method loads events
 * and writes the file on an IO thread, then hides the progress dialog and launches the send intent
 * on the main thread. The repository created in onCreateView is closed in onDestroy, and a running
 * export is disposed in onDestroyView.
 */
package com.garvetec.optime.presentation.export;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.R;
import com.garvetec.optime.domain.model.v3.EventModel;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.infrastructure.data.queries.GetEventsByDatesHandler;
import com.garvetec.optime.infrastructure.data.repositories.EventsRepository;
import com.garvetec.optime.infrastructure.utils.CsvUtils;
import com.garvetec.optime.infrastructure.utils.Logger;
import com.garvetec.optime.infrastructure.utils.Util;
import com.garvetec.optime.presentation.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ExportFragment extends BaseFragment {

	public static final String TAG = "ExportFragment";
	/**
	 * Format used for the visible dates and the email subject, with day and month zero-padded and
	 * slash-separated; the file name uses a separate underscore pattern.
	 */
	public final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
	@BindView(R.id.date_radio_btns) public RadioGroup dateRadioGroup;
	@BindView(R.id.custom_date_start_edit_text) public TextView dateStartTextView;
	@BindView(R.id.custom_date_end_edit_text) public TextView dateEndTextView;
	// state
	public DateTime startDate;
	public DateTime endDate;
	/**
	 * Created anew by each loadEvents call and kept here so closeEventsHandler can close it once
	 * the load is done.
	 */
	public GetEventsByDatesHandler eventsByDatesHandler;
	public EventsRepository eventsRepository;
	/**
	 * Holds the export subscription so onDestroyView can cancel a load or write still in progress.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Runs on the main thread because of observeOn, so it can hide the dialog and start the
	 * chooser.
	 */
	private void onExportSucceeded(Uri fileUri) {
		hideProgressDialog();
		sendExportEmail(fileUri);
	}

	/**
	 * Receives any exception from loading events, building the URI or writing the file, and hides
	 * the progress dialog so the screen is not left blocked.
	 */
	private void onExportFailed(Throwable throwable) {
		Logger.error("Export error", throwable);
		Toast.makeText(getActivity(), R.string.error_failed_to_export_file, Toast.LENGTH_SHORT).show();
		hideProgressDialog();
	}

	/**
	 * DatePicker months run 0 to 11 and Joda months 1 to 12, so month index 0 becomes Joda month
	 * 1; the time is set to midnight.
	 */
	private void onEndDateSet(DatePicker datePicker, int year, int month, int day) {
		endDate = new DateTime(year, month + 1, day, 0, 0);
		dateEndTextView.setText(endDate.toString(dateFormatter));
	}

	private void onStartDateSet(DatePicker datePicker, int year, int month, int day) {
		startDate = new DateTime(year, month + 1, day, 0, 0);
		dateStartTextView.setText(startDate.toString(dateFormatter));
	}

	/**
	 * Every choice recomputes both dates from the current moment, and the custom container is
	 * hidden first and shown again only for the custom option. For last week, endDate is now and
	 * startDate is now minus seven days, both keeping the current time of day; loadEvents later
	 * trims that time.
	 */
	private void onDateRangeChanged(RadioGroup radioGroup, int checkedId) {
		View customDateContainer = getActivity().findViewById(R.id.custom_date_container);
		customDateContainer.setVisibility(View.GONE);

		endDate = new DateTime();
		switch(checkedId) {
			case R.id.date_radio_yesterday:
				// yesterday
				startDate = endDate = endDate.minusDays(1);
				break;
			case R.id.date_radio_last_week:
				// last week
				startDate = endDate.minusWeeks(1);
				break;
			case R.id.date_radio_last_month:
				// last month
				startDate = endDate.minusMonths(1);
				break;
			case R.id.date_radio_last_year:
				// last year
				startDate = endDate.minusYears(1);
				break;
			case R.id.date_radio_custom_date:
				// custom date
				startDate = endDate;
				customDateContainer.setVisibility(View.VISIBLE);
				break;
			case R.id.date_radio_all:
				// all
				startDate = new DateTime(eventsRepository.getFirst().getStartDate());
				break;
		}

		// The text views are filled for every choice, and exportUserData checks that text before
		// exporting.
		dateEndTextView.setText(endDate.toString(dateFormatter));
		dateStartTextView.setText(startDate.toString(dateFormatter));
	}

	public static ExportFragment newInstance() {
		return new ExportFragment();
	}

	@Override
	public void trackScreen() {
		firebaseEvents.logEvent("vs_exportData");
	}

	@Override
	public void onDestroy () {
		super.onDestroy();
		// The repository lives as long as the fragment, not just its view, so it is closed here
		// rather than in onDestroyView.
		eventsRepository.close();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Disposing cancels a running export, so neither success nor failure callback runs after
		// the view is gone.
		if(!disposables.isDisposed()){
			disposables.dispose();
		}
	}

	@OnClick(R.id.custom_date_start_edit_text)
	public void onCustomDateStartClick() {
		// show dialog; DatePicker months are zero-based
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
			(DatePicker datePicker, int year, int month, int day) -> onStartDateSet(datePicker, year, month, day),
			startDate.getYear(),
			startDate.getMonthOfYear() - 1,
			startDate.getDayOfMonth());
		// The max date is the current moment, so no future day can be picked.
		dialog.getDatePicker().setMaxDate(new DateTime().getMillis());
		dialog.show();
	}

	@OnClick(R.id.custom_date_end_edit_text)
	public void onCustomDateEndClick() {
		// show dialog; DatePicker months are zero-based
		DatePickerDialog dialog = new DatePickerDialog(getActivity(),
			(DatePicker datePicker, int year, int month, int day) -> onEndDateSet(datePicker, year, month, day),
			endDate.getYear(),
			endDate.getMonthOfYear() - 1,
			endDate.getDayOfMonth());
		// Same cap as the start dialog; nothing here forces the end date to come after the start
		// date.
		dialog.getDatePicker().setMaxDate(new DateTime().getMillis());
		dialog.show();
	}

	@OnClick(R.id.export_and_send_btn)
	public void onExportBtnClicked() {
		this.firebaseEvents.logEvent("c_exportData_export");
		exportUserData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// bind view
		View view = inflater.inflate(R.layout.fragment_export, container, false);
		// Binding must happen before setupDateRadioGroup, which uses the bound radio group.
		ButterKnife.bind(this, view);
		setupDateRadioGroup();
		// events repo
		this.eventsRepository = new EventsRepository();
		// done
		return view;
	}

	/**
	 * Widens the chosen range to whole days without changing the fields: start moves to midnight
	 * of its day and end to midnight of the following day. For yesterday with both fields at
	 * yesterday 14:30, the query runs from yesterday 00:00 to today 00:00.
	 */
	public final List<EventModel> loadEvents() {
		// ensure all day events are added; the chosen dates stay as they are for the file name,
		// the subject and the next export
		DateTime end = endDate.plusDays(1).withTimeAtStartOfDay();
		DateTime start = startDate.withTimeAtStartOfDay();
		// load events
		eventsByDatesHandler = new GetEventsByDatesHandler();
		return eventsByDatesHandler.handle(start, end);
	}

	@NonNull
	public final File createExportFile() {
		// The file sits in the app's external documents directory under a fixed subfolder, which
		// is created on first use.
		File exportDirectory = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "temp/savemytime/export");
		if(!exportDirectory.exists()){
			exportDirectory.mkdirs();
		}
		// The name is smt_export_ followed by start and end in dd_MM_yyyy joined by an underscore,
		// e.g. smt_export_01_03_2024_07_03_2024.csv. Underscores keep slashes out of the file
		// name, and the same range always maps to the same file.
		DateTimeFormatter formatter = DateTimeFormat.forPattern("dd_MM_yyyy");
		String end = endDate.toString(formatter);
		String start = startDate.toString(formatter);
		// create file name
		String fileName = "smt_export_"+start+"_"+end+".csv";
		// create file
		return new File(exportDirectory, fileName);
	}


	/**
	 * The list parameter only matches the doOnNext signature; the handler is closed after the load
	 * and before the file is written.
	 */
	private void closeEventsHandler(List<EventModel> events) {
		eventsByDatesHandler.close();
	}

	private Uri writeExportFile(List<EventModel> events) throws IOException {
		// create file
		File file = createExportFile();
		// The authority is the package name plus a fixed suffix and must match a FileProvider the
		// app declares, otherwise getUriForFile throws and the export goes to onExportFailed
		// before anything is written.
		Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".com.garvetec.optime.provider", file);
		// write csv
		writeEventsCsv(events, file);
		return fileUri;
	}

	public final void writeCsvLine(FileWriter fw, List<String> data) throws IOException {
		CsvUtils.writeLine(fw, data);
	}

	public final void writeEventsCsv(List<EventModel> events, File file) throws IOException {
		// Opened with append false, so an earlier export of the same range is overwritten.
		FileWriter fw = new FileWriter(file, false);
		// write headers
		List<String> headers = Arrays.asList(
			"activityName",
			"activityCategoryName",
			"activityStartDate [ms]",
			"activityStartDate",
			"activityEndDate [ms]",
			"activityEndDate",
			"activityDuration [ms]",
			"activityDuration"
		);
		// The header row names eight columns, and each data row below supplies eight values in the
		// same order.
		writeCsvLine(fw, headers);
		for(EventModel event : events){
			// skip events without an activity
			if(event.getActivity() == null){
				continue;
			}
			// compose data line
			Date endDateWithoutSeconds = new Date(event.getEndDateWithoutSeconds());
			// These values go through java.util.Date, so the second-trimmed columns use
			// Date.toString's text form.
			Date startDateWithoutSeconds = new Date(event.getStartDateWithoutSeconds());
			List<String> data = Arrays.asList(
				event.getActivity().getName(),
				event.getActivity().getCategory().getName(),
				event.getStartDate().toString(),
				startDateWithoutSeconds.toString(),
				event.getEndDate().toString(),
				endDateWithoutSeconds.toString(),
				event.getDuration().toString(),
				Util.getTimeText(getActivity(), event.getDurationWithoutSeconds())
			);
			// write line
			writeCsvLine(fw, data);
		}
		// flush
		fw.flush();
		fw.close();
	}

	public final void sendExportEmail(Uri fileUri) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		// The read grant lets the chosen app open the content URI without storage permission.
		sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendIntent.setType("text/csv");
		sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Dependencies.getUserEmail()});
		sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
		// The subject uses the chosen dates, not the widened query bounds from loadEvents.
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.email_export_subject), startDate.toString(dateFormatter), endDate.toString(dateFormatter)));
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_export_text));
		startActivity(Intent.createChooser(sendIntent, getString(R.string.export_data)));
	}

	/**
	 * The progress dialog is shown first and hidden on every path: at once when a date is missing,
	 * otherwise by onExportSucceeded or onExportFailed.
	 */
	public void exportUserData() {
		showProgressDialog(R.string.label_generating_file);
		// if all dates are defined
		if(!TextUtils.isEmpty(dateStartTextView.getText()) && !TextUtils.isEmpty(dateEndTextView.getText())){
			// load data
			disposables.add(Observable.fromCallable(this::loadEvents)
				.subscribeOn(Schedulers.io())
				.doOnNext(this::closeEventsHandler)
				.map(this::writeExportFile)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					this::onExportSucceeded,
					this::onExportFailed));
		} else {
			// hide progress bar
			hideProgressDialog();
			// show toast
			Toast.makeText(getActivity(), R.string.label_you_need_valid_dates, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Called from onCreateView after binding, so the listener lands on the bound radio group.
	 */
	public final void setupDateRadioGroup(){
		dateRadioGroup.setOnCheckedChangeListener(this::onDateRangeChanged);
	}
}
