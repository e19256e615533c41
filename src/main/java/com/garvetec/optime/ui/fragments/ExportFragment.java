/*
 * Lets the user pick a date range, writes the events recorded in that range to a CSV file on
 * external storage and hands the file to a chooser for sending by mail. Checking a radio option
 * fills startDate and endDate and shows them as dd/MM/yyyy text; the custom option also shows two
 * fields whose date pickers overwrite either bound. The export button first checks write and read
 * storage permissions and asks for them if missing. Otherwise exportUserData queries the
 * repository, names the file from both dates, writes a header and one row per event, and starts
 * the send intent. The repository is created in onViewCreated and closed in onDestroy.
 */
package com.garvetec.optime.ui.fragments;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garvetec.optime.ui.fragments.base.MainActivityFragment;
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

public class ExportFragment extends MainActivityFragment {

    /**
     * Request code sent with the storage permission request; because
     * ActivityCompat.requestPermissions is given getActivity(), the result is delivered to the
     * activity, not to this fragment.
     */
    public final static int WRITE_EXTERNAL_STORAGE_CODE = 1234;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.date_radio_btns) RadioGroup dateRadioGroup;
    @BindView(R.id.custom_date_start_edit_text) TextView dateStartTextView;
    @BindView(R.id.custom_date_end_edit_text) TextView dateEndTextView;
    @BindView(R.id.export_and_send_btn) Button exportAndSend;
    /**
     * Display format for the two date fields; exportUserData only checks that those fields are
     * non-empty, so their text is what marks a range as chosen.
     */
    private final DateTimeFormatter dateFormatter = DateTimeFormat.forPattern("dd/MM/yyyy");
    private EventsRepository eventsRepository;
    /**
     * Both bounds stay null until a radio option is checked; getEventsInRange later moves
     * startDate to the start of its day in place.
     */
    private DateTime startDate;
    private DateTime endDate;

    /**
     * No floating action button on this screen: shouldShowFabButton returns false, so the
     * drawable, colour and click handler below are left empty.
     */
    @Override
    public Drawable getFabDrawable() {
        return null;
    }

    @Override
    public boolean shouldShowFabButton() {
        return false;
    }

    @Override
    public void onFabClicked() {

    }

    @Override
    public int getFabColor() {
        return 0;
    }

    /**
     * Nothing is logged for this screen, unlike HistoryFragment and InformationFragment, which
     * send a screen event to analytics.
     */
    @Override
    protected void trackScreen() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_export, container, false);

        // Binding fills the @BindView fields and the click handlers through
        // ExportFragment_ViewBinding before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activityCallback.initToolbar(toolbar);
        activityCallback.setToolbarTitle(R.string.export_data);

        setupDateRadioListener();
        // Must exist before the user picks the 'all' option, which reads the first stored event
        // from it.
        eventsRepository = new EventsRepository();

        // Asks for storage access as soon as the screen opens; the export button checks again and
        // asks again if access is still missing.
        if (!hasStoragePermissions()) {
            requestStoragePermissions();
        }
    }

    private void setupDateRadioListener() {
        dateRadioGroup.setOnCheckedChangeListener(this::onDateRangeChanged);
    }

    /**
     * Recomputes both bounds from the current time each time an option is checked. endDate starts
     * as now: on 15 March, 'last week' gives 08/03 to 15/03 and 'yesterday' gives 14/03 for both.
     * 'All' starts at the first stored event's start time, and 'custom' starts with today for both
     * bounds.
     */
    private void onDateRangeChanged(RadioGroup group, int checkedId) {
        // The custom field container is hidden first, so only the custom option leaves it visible.
        View customDateContainer = ButterKnife.findById(getActivity(), R.id.custom_date_container);
        customDateContainer.setVisibility(View.GONE);

        endDate = new DateTime();
        switch (checkedId) {
            case R.id.date_radio_yesterday:
                endDate = endDate.minusDays(1);
                // Start and end are the same instant here; getEventsInRange widens this to cover
                // that whole day.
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
                DateTime firstEventDate = new DateTime(eventsRepository.getFirst().getStartDate());
                startDate = firstEventDate;

                break;
            case R.id.date_radio_custom_date:
                startDate = endDate;
                customDateContainer.setVisibility(View.VISIBLE);
                break;
        }

        dateEndTextView.setText(endDate.toString(dateFormatter));
        dateStartTextView.setText(startDate.toString(dateFormatter));
    }

    @OnClick(R.id.custom_date_start_edit_text)
    void onCustomDateStartClick() {
        // DatePickerDialog months are zero-based while Joda's are one-based, hence the minus one
        // here and the plus one in onStartDateSet; the picker opens on the current start date.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this::onStartDateSet,
                startDate.getYear(), startDate.getMonthOfYear() - 1, startDate.getDayOfMonth());
        // Days after the current moment cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new DateTime().getMillis());
        datePickerDialog.show();
    }

    private void onStartDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picked day is stored at midnight in the default time zone.
        startDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        dateStartTextView.setText(startDate.toString(dateFormatter));
    }

    @OnClick(R.id.custom_date_end_edit_text)
    void onCustomDateEndClick() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), this::onEndDateSet,
                endDate.getYear(), endDate.getMonthOfYear() - 1, endDate.getDayOfMonth());
        datePickerDialog.getDatePicker().setMaxDate(new DateTime().getMillis());
        datePickerDialog.show();
    }

    private void onEndDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // End is stored at midnight too; getEventsInRange still includes the whole day by
        // extending the query to the following midnight.
        endDate = new DateTime(year, monthOfYear + 1, dayOfMonth, 0, 0);
        dateEndTextView.setText(endDate.toString(dateFormatter));
    }

    /**
     * Shows the explanation dialog first when the platform reports that a rationale should be
     * shown; otherwise asks for write and read access directly with WRITE_EXTERNAL_STORAGE_CODE.
     */
    private void requestStoragePermissions() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.storage_permission_title)
                    .setMessage(R.string.storage_permission_desc)
                    .setPositiveButton(R.string.got_it, this::onPermissionRationaleConfirmed)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_CODE);
        }
    }

    /**
     * Positive button of the rationale dialog: closes it, then makes the same two-permission
     * request as the direct path.
     */
    private void onPermissionRationaleConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                WRITE_EXTERNAL_STORAGE_CODE);
    }

    /**
     * Exports only when both permissions are held; otherwise it asks, and the user has to press
     * the button again because nothing here starts the export after a grant.
     */
    @OnClick(R.id.export_and_send_btn)
    void onExportBtnClicked() {
        if (hasStoragePermissions()) {
            exportUserData();
        } else {
            requestStoragePermissions();
        }
    }


    /**
     * True only when both write and read external storage permissions are granted.
     */
    private boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Shows a progress dialog, then stops with a toast if either date field is empty. Otherwise it
     * reads the events, builds the file, writes it and opens the mail chooser; the empty-date
     * path, the success path and an IOException each hide the progress dialog.
     */
    public void exportUserData() {
        showProgressDialog(R.string.label_generating_file);

        if (TextUtils.isEmpty(dateStartTextView.getText()) || TextUtils.isEmpty(dateEndTextView.getText())) {
            hideProgressDialog();
            Toast.makeText(getActivity(), R.string.label_you_need_valid_dates, Toast.LENGTH_SHORT).show();
            return;
        }

        // Must run before createExportFile: it normalises startDate in place, and the
        // file name and the mail subject use the adjusted value.
        List<EventModel> events = getEventsInRange();
        File file = createExportFile();

        try {
            // The Uri depends only on the file path, so it can be taken before the file is
            // written.
            Uri dataFileUri = Uri.fromFile(file);
            writeEventsToFile(events, file);

            hideProgressDialog();
            // The chooser is started only after the file has been fully written and closed.
            sendExportEmail(dataFileUri);
        } catch (IOException e) {
            hideProgressDialog();
            Logger.error("Export error", e);
            Toast.makeText(getActivity(), R.string.error_failed_to_export_file, Toast.LENGTH_SHORT).show();
        }
    }

    // The end of the range is moved to the start of the following day so the whole last day is included
    private List<EventModel> getEventsInRange() {
        // For example, endDate 10/03 14:30 gives rangeEnd 11/03 00:00, and startDate 03/03 14:30
        // becomes 03/03 00:00.
        DateTime rangeEnd = endDate.plusDays(1).withTimeAtStartOfDay();
        startDate = startDate.withTimeAtStartOfDay();
        return eventsRepository.getByStartAndEndDate(startDate, rangeEnd);
    }

    /**
     * Builds an ACTION_SEND intent with the CSV attached as a stream, addressed to the address
     * from Dependencies.getUserEmail, with subject and body from string resources, and wraps it in
     * a chooser titled with the export label.
     */
    private void sendExportEmail(Uri dataFileUri) {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/csv");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Dependencies.getUserEmail()});
        emailIntent.putExtra(Intent.EXTRA_STREAM, dataFileUri);
        // The subject shows the chosen endDate, so a range ending on the 10th is
        // labelled with the 10th.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.email_export_subject), startDate.toString(dateFormatter), endDate.toString(dateFormatter)));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_export_text));
        startActivity(Intent.createChooser(emailIntent, getString(R.string.export_data)));
    }

    /**
     * Overwrites any earlier file of the same name because append is false, then writes a header
     * of eight columns followed by one row per event in the same column order.
     */
    private void writeEventsToFile(List<EventModel> events, File file) throws IOException {
        boolean append = false;
        FileWriter writer = new FileWriter(file, append);

        String[] fields = {
                "activityName",
                "activityCategoryName",
                "activityStartDate [ms]",
                "activityStartDate",
                "activityEndDate [ms]",
                "activityEndDate",
                "activityDuration [ms]",
                "activityDuration"
        };

        writeCsvLine(writer, Arrays.asList(fields));

        // Events with a null activity are skipped, so the file can hold fewer rows than the list
        // has events.
        for (EventModel event : events) {
            if (event.getActivity() == null)
                continue;

            // These locals shadow the startDate and endDate fields; they hold the event's own
            // times as java.util.Date, whose toString gives the readable column next to each raw
            // millisecond value.
            Date endDate = new Date(event.getEndDate());
            Date startDate = new Date(event.getStartDate());
            String[] eventData = {
                    event.getActivity().getName(),
                    event.getActivity().getCategory().getName(),
                    event.getStartDate().toString(),
                    startDate.toString(),
                    event.getEndDate().toString(),
                    endDate.toString(),
                    event.getDuration().toString(),
                    Util.getTimeText(getActivity(), event.getDuration())
            };
            writeCsvLine(writer, Arrays.asList(eventData));
        }
        // Data is flushed and the file closed before its Uri is handed to the mail app.
        writer.flush();
        writer.close();
    }

    /**
     * Header and event rows both go through here, so all rows share CsvUtils.writeLine's
     * formatting.
     */
    private void writeCsvLine(FileWriter writer, List<String> strings) throws IOException {
        CsvUtils.writeLine(writer, strings);
    }

    @NonNull
    private File createExportFile() {
        // Files go under temp/savemytime/export on external storage; the folders are created the
        // first time they are missing.
        File savePath = new File(Environment.getExternalStorageDirectory(), "temp/savemytime/export");
        if (!savePath.exists())
            savePath.mkdirs();

        // Underscores stand in for slashes because the dates go into a file name: a range from 3
        // to 10 March gives smt_export_03_03_<year>_10_03_<year>.csv.
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd_MM_yyyy");
        String end = this.endDate.toString(dateTimeFormatter);
        // getEventsInRange has already moved startDate to midnight, which changes only its time,
        // so the day in the name is the chosen one.
        String start = this.startDate.toString(dateTimeFormatter);

        return new File(savePath, "smt_export_" + start + "_" + end + ".csv");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the repository created in onViewCreated.
        eventsRepository.close();
    }

}
