/*
 * Shows the sync switch, the device calendars as radio buttons, and the date sync began; it
 * forwards user actions to the presenter and draws what the presenter sends back. Turning the
 * switch on requests calendar read and write permissions if they are missing, then has the
 * presenter load calendars; turning it off disables sync. Picking a radio button enables sync for
 * that calendar, because each button's view id is the calendar id.
 */
package com.garvetec.optime.presentation.calendar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvetec.optime.R;
import com.garvetec.optime.application.BaseApplication;
import com.garvetec.optime.infrastructure.data.Prefs;
import com.garvetec.optime.infrastructure.di.WithComponent;
import com.garvetec.optime.infrastructure.utils.ResUtils;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;

import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class CalendarSyncFragment extends MvpFragment<CalendarSyncContract.ViewContract, CalendarSyncContract.PresenterContract>
                                  implements CalendarSyncContract.ViewContract, WithComponent<CalendarSyncComponent> {

    // static members
    public static final String TAG = "CalendarSyncFragment";

    // annotated members
    @BindView(R.id.calendar_sync_switch)                  public SwitchCompat calendarSyncSwitch;
    @BindView(R.id.calendar_radio_btns)                   public RadioGroup calendarsRadioGroup;
    @BindView(R.id.sync_started_tv)                       public TextView calendarSyncStartedTextView;

    // injected members
    @Inject public Prefs prefs;

    public CalendarSyncComponent component;
    /**
     * The last list passed to showCalendarRadioButtons; populateCalendarRadioButtons reads it, so
     * it must be set first.
     */
    public List<CalendarItem> calendarItems;

    public static CalendarSyncFragment newInstance() {

        return new CalendarSyncFragment();
    }

    @NonNull
    @Override
    public CalendarSyncContract.PresenterContract createPresenter() {

        // Depends on component having been assigned in onCreate; before that, getComponent returns
        // null.
        return getComponent().getCalendarSyncPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        component = BaseApplication.getAppComponent(getContext()).getCalendarSyncComponent();
        // Injected before super.onCreate so prefs and component are ready before the MVP base
        // class runs its own setup.
        component.inject(this);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_calendar_sync, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 200 is the request code passed in requestCalendarPermissions; any other code is ignored.
        switch (requestCode) {
            case 200: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first result is checked, which is WRITE_CALENDAR given the order of
                    // the request array.
                    getPresenter().initAndShowCalendars();
                }
                else {
                    // On denial the switch goes back off; once listeners are registered, that
                    // change also reaches disableCalendarSync.
                    hideCalendarRadioButtons();
                }
                break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listeners are registered after super.onViewCreated, so switch and radio changes made
        // before this point never reach the presenter.
        calendarSyncSwitch.setOnCheckedChangeListener((v, b) -> onCalendarSyncSwitchChanged(v, b));
        calendarsRadioGroup.setOnCheckedChangeListener((v, b) -> onCalendarRadioChecked(v, b));
    }

    @Override
    public CalendarSyncComponent getComponent() {
        return component;
    }

    private void onCalendarSyncSwitchChanged(CompoundButton view, boolean isChecked) {

        if (!isChecked) {
            getPresenter().disableCalendarSync();
        }
        else {
            if (!hasCalendarPermissions()) {
                requestCalendarPermissions();
            }
            else {
                getPresenter().initAndShowCalendars();
            }
        }
    }

    private void onCalendarRadioChecked(RadioGroup view, int checkedId) {

        // clearCheck reports -1, so this guard stops clearing the group from enabling sync; it
        // also means a calendar whose id is zero or below cannot be chosen.
        if (checkedId > 0) {

            getPresenter().enableCalendarSync(checkedId);
        }
    }

    public final void requestCalendarPermissions() {

        requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 200);
    }

    public final boolean hasCalendarPermissions() {


        // Both permissions must be granted; if either is missing, a new request is made.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    public final void populateCalendarRadioButtons() {

        // Old buttons are removed first so that repeated loads do not stack duplicates.
        calendarsRadioGroup.removeAllViews();

        for (CalendarItem calendarItem : calendarItems) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setText(calendarItem.getName());
            // The view id doubles as the calendar id, which onCalendarRadioChecked and
            // checkCalendar rely on.
            rb.setId(calendarItem.getId());

            calendarsRadioGroup.addView(rb);
        }
    }

    @Override
    public void showCalendarRadioButtons(List<CalendarItem> calendarItems) {

        this.calendarItems = calendarItems;

        // A null or empty list shows a toast and turns the switch off instead of showing an empty
        // group.
        if (calendarItems != null && calendarItems.size() > 0) {
            populateCalendarRadioButtons();

            // setChecked notifies the switch listener only when the state actually changes;
            // clearCheck leaves every calendar unchosen until the user picks one.
            calendarSyncSwitch.setChecked(true);
            calendarsRadioGroup.clearCheck();
            calendarsRadioGroup.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "No calendars available", Toast.LENGTH_SHORT).show();
            hideCalendarRadioButtons();
        }
    }

    @Override
    public void hideCalendarRadioButtons() {

        calendarSyncSwitch.setChecked(false);
        calendarsRadioGroup.setVisibility(View.GONE);
        calendarSyncStartedTextView.setVisibility(View.GONE);
    }

    @Override
    public void checkCalendar(long calendarId) {

        // Narrows the stored long id back to the int view id assigned in
        // populateCalendarRadioButtons.
        calendarsRadioGroup.check((int) calendarId);
    }

    @Override
    public void showSyncStartedDateText(DateTime date) {

        // Joda's short date-time style follows the device locale.
        String dateText = date.toString(DateTimeFormat.shortDateTime());

        calendarSyncStartedTextView.setText(ResUtils.getString(R.string.calendar_sync_started, dateText));
        calendarSyncStartedTextView.setVisibility(View.VISIBLE);
    }
}
