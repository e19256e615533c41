/*
 * Drawer screen that exports tracked events in a chosen date range to a CSV file on external
 * storage and hands the file to a share chooser. A radio choice sets startDate and endDate and
 * shows them as text, and date pickers serve a custom range. The export button checks storage
 * permissions, queries EventsRepository for whole days from startDate through endDate, writes one
 * row per event that has an activity, and sends the file addressed to the user's email. The
 * repository is opened in onCreate and closed in onDestroy.
 */
package com.garvetec.optime.ui.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvetec.optime.Dependencies;
import com.garvetec.optime.R;
import com.garvetec.optime.model.v3.EventModel;
import com.garvetec.optime.repositories.EventsRepository;
import com.garvetec.optime.ui.activities.base.DrawerActivity;
import com.garvetec.optime.utils.CsvUtils;
import com.garvetec.optime.utils.Logger;
import com.garvetec.optime.utils.Util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ExportActivity extends DrawerActivity {

    /**
     * Request code sent with every storage permission request on this screen.
     */
    public static final int WRITE_EXTERNAL_STORAGE_CODE = 1234;
    @BindView(R.id.custom_date_start_edit_text)
    TextView dateStartTextView;
    @BindView(R.id.custom_date_end_edit_text)
    TextView dateEndTextView;
    @BindView(R.id.date_radio_btns)
    RadioGroup dateRadioGroup;
    @BindView(R.id.export_and_send_btn)
    Button exportAndSend;
    /**
     * Both are null until a range is chosen. They feed the text fields, the query, the file name
     * and the email subject.
     */
    private DateTime startDate, endDate;
    private EventsRepository eventsRepository;
    /**
     * Display format for the range text fields and the email subject: day first, separated by
     * slashes.
     */
    private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_export;
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, ExportActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerItemChecked(R.id.navigation_export_data);
        setTitle(R.string.navigation_export_data);
        // Only registers the range listener, so the dates stay null until a radio change is
        // reported.
        updateSubscriptionVisibility();
        eventsRepository = new EventsRepository();

        // Asks for storage access at launch when either the write or the read permission is
        // missing.
        if (!hasStoragePermission()) {
            setupNavigationView();
        }
    }

    private void updateSubscriptionVisibility() {
        dateRadioGroup.setOnCheckedChangeListener(this::onDateRangeChanged);
    }

    /**
     * Each change starts from now as endDate and hides the custom fields. Yesterday sets both
     * dates to now minus one day; last week, month and year subtract that span from now; all
     * starts at the first stored event; custom starts with both dates at now and shows the
     * pickers.
     */
    @SuppressWarnings("UnusedParameters")
    private void onDateRangeChanged(RadioGroup group, int checkedId) {
        View customEntryDateContainer = ButterKnife.findById(this, R.id.custom_date_container);
        customEntryDateContainer.setVisibility(View.GONE);
        endDate = new DateTime();

        switch (checkedId) {
            case R.id.date_radio_yesterday:
                endDate = endDate.minusDays(1);
                startDate = endDate;
                break;
            case R.id.date_radio_last_week:
                startDate = endDate.minusWeeks(1);
                break;
            case R.id.date_radio_last_month:
                startDate = endDate.minusMonths(1);
                break;
            case R.id.date_radio_last_year:
                startDate = endDate.minusYears(1);
                break;
            case R.id.date_radio_all:
                @SuppressWarnings("ConstantConditions")
                Long realmStartDate = eventsRepository.getFirst().getStartDate();
                startDate = new DateTime(realmStartDate);
                break;
            case R.id.date_radio_custom_date:
                startDate = endDate;
                customEntryDateContainer.setVisibility(View.VISIBLE);
                break;
        }

        // exportUserData checks these texts for emptiness before it exports.
        dateEndTextView.setText(endDate.toString(dateFormatter));
        dateStartTextView.setText(startDate.toString(dateFormatter));
    }

    /**
     * Opens a date picker preset to startDate and capped at the current moment, so no future start
     * can be chosen.
     */
    @OnClick(R.id.custom_date_start_edit_text)
    @SuppressWarnings("unused")
    void onCustomDateStartClick() {
        // the picker counts months from zero
        DatePickerDialog pickerDialog = new DatePickerDialog(this, this::onStartDateSet, startDate.getYear(), startDate.getMonthOfYear() - 1, startDate.getDayOfMonth());
        pickerDialog.getDatePicker().setMaxDate(new DateTime().getMillis());
        pickerDialog.show();
    }

    @SuppressWarnings("UnusedParameters")
    private void onStartDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Adding one turns the picker month back into Joda's range of 1 to 12, so 0 becomes
        // January. The time is set to 00:00.
        startDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        dateStartTextView.setText(startDate.toString(dateFormatter));
    }

    @OnClick(R.id.custom_date_end_edit_text)
    @SuppressWarnings("unused")
    void onCustomDateEndClick() {
        // Set up the same way as the start picker, but preset to endDate.
        DatePickerDialog pickerDialog = new DatePickerDialog(this, this::onEndDateSet, endDate.getYear(), endDate.getMonthOfYear() - 1, endDate.getDayOfMonth());
        pickerDialog.getDatePicker().setMaxDate(new DateTime().getMillis());
        pickerDialog.show();
    }

    @SuppressWarnings("UnusedParameters")
    private void onEndDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Set to midnight of the picked day; the query still runs to the next midnight, so that
        // whole day is exported.
        endDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        dateEndTextView.setText(endDate.toString(dateFormatter));
    }

    private void setupNavigationView() {
        // When Android reports that a rationale is due, a dialog explains first and its button
        // sends the request. Otherwise write and read access are requested together right away.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.storage_permission_title)
                    .setMessage(R.string.storage_permission_desc)
                    .setPositiveButton(R.string.got_it, this::onPermissionRationaleConfirmed)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CODE);
        }
    }

    private void onPermissionRationaleConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(ExportActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_CODE);
    }

    @OnClick(R.id.export_and_send_btn)
    void onExportBtnClicked() {
        // Without both permissions, the click only triggers the permission request and no export
        // starts from here.
        if (hasStoragePermission())
            exportUserData();
        else {
            setupNavigationView();
        }
    }

    private boolean hasStoragePermission() {
        // Write and read must both be granted; one alone counts as no permission.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public void exportUserData() {
        // The progress dialog is hidden on each path below: before sharing, on a write error, and
        // when a date field is empty.
        showProgressDialog(R.string.label_generating_file);

        if (!TextUtils.isEmpty(dateStartTextView.getText()) && !TextUtils.isEmpty(dateEndTextView.getText())) {
            // This has to run before the file is named, because it moves startDate to its midnight
            // and the name uses the moved value.
            List<EventModel> events = setupShareButton();
            File shareFile = showPhoneStatePermissionRationale();

            try {
                Uri shareUri = Uri.fromFile(shareFile);
                writeCsv(events, shareFile);
                hideProgressDialog();
                shareExport(shareUri);
            } catch (IOException e) {
                Logger.error("Export error", e);
                hideProgressDialog();
                Toast.makeText(ExportActivity.this, R.string.error_failed_to_export_file, Toast.LENGTH_SHORT).show();
            }
        } else {
            hideProgressDialog();
            Toast.makeText(ExportActivity.this, R.string.label_you_need_valid_dates, Toast.LENGTH_SHORT).show();
        }
    }

    private List<EventModel> setupShareButton() {
        // The query ends at midnight after the chosen last day and the start moves to its own
        // midnight, so both whole days are covered; endDate itself stays as picked.
        DateTime queryEndDate = endDate.plusDays(1).withTimeAtStartOfDay();
        startDate = startDate.withTimeAtStartOfDay();

        List<EventModel> events = eventsRepository.getByStartAndEndDate(startDate, queryEndDate);
        return events;
    }

    private void shareExport(Uri shareUri) {
        // Sends the CSV through a chooser, addressed to the user's email, with a subject built
        // from the start and end dates in dd/MM/yyyy.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/csv");
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{Dependencies.getUserEmail()});
        share.putExtra(Intent.EXTRA_STREAM, shareUri);
        share.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.email_export_subject), startDate.toString(dateFormatter), endDate.toString(dateFormatter)));
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_export_text));
        startActivity(Intent.createChooser(share, getString(R.string.export_data)));
    }

    private void writeCsv(List<EventModel> events, File shareFile) throws IOException {
        // Opened with append set to false, so an earlier file with the same name is overwritten.
        FileWriter fileWriter = new FileWriter(shareFile, false);

        // Eight columns: for start and for end, the epoch milliseconds and Date.toString; for
        // duration, the milliseconds and Util.getTimeText.
        final List<String> header = Arrays.asList("activityName", "activityCategoryName", "activityStartDate [ms]", "activityStartDate", "activityEndDate [ms]", "activityEndDate", "activityDuration [ms]", "activityDuration");
        writeCsvLine(fileWriter, header);

        for (EventModel event : events) {
            // Events without an activity are skipped, so the file can have fewer rows than the
            // query returned.
            if (event.getActivity() != null) {
                final Date eventEndDate = new Date(event.getEndDate());
                final Date eventStartDate = new Date(event.getStartDate());

                // Order must match the header. For example, an event of 90 000 ms writes 90000 in
                // the seventh column and its formatted text in the eighth.
                final List<String> lineData = Arrays.asList(
                        event.getActivity().getName(),
                        event.getActivity().getCategory().getName(),
                        event.getStartDate().toString(),
                        eventStartDate.toString(),
                        event.getEndDate().toString(),
                        eventEndDate.toString(),
                        event.getDuration().toString(),
                        Util.getTimeText(this, event.getDuration())
                );

                writeCsvLine(fileWriter, lineData);
            }
        }

        fileWriter.flush();
        fileWriter.close();
    }

    private void writeCsvLine(FileWriter fileWriter, List<String> header) throws IOException {
        CsvUtils.writeLine(fileWriter, header);
    }

    /**
     * Builds the export path under temp/savemytime/export on external storage, creating any
     * missing folders. The file is named smt_export_, then the start and end dates, then .csv.
     */
    @NonNull
    private File showPhoneStatePermissionRationale() {
        File dataExportDir = new File(Environment.getExternalStorageDirectory(), "temp/savemytime/export");
        if (!dataExportDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dataExportDir.mkdirs();
        }

        // Underscores replace slashes here, because a slash in the name would be read as a
        // directory separator.
        DateTimeFormatter exportNameDateFormatter = DateTimeFormat.forPattern("dd_MM_yyyy");
        String endDateString = endDate.toString(exportNameDateFormatter);
        String startDateString = startDate.toString(exportNameDateFormatter);

        // Exporting the same range twice gives the same name, so the newer export replaces the
        // older file.
        return new File(dataExportDir, "smt_export_" + startDateString + "_" + endDateString + ".csv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventsRepository.close();
    }

    @Override
    protected void trackScreen() {
        analytics.logEvent("screen_history_fragment", createAnalyticsScreenBundle("Fragment Export"));
    }
}
