/*
 * Static helpers shared across the app: an app storage folder marked with ".nomedia", connectivity
 * and soft-keyboard handling, font and tab styling, MIME type and email checks, Joda-based date
 * and duration text, toasts, and Firebase Analytics and Remote Config lookups. The duration
 * helpers pair up: each getXxxFormatter builds a PeriodFormatter from localized suffixes, and the
 * matching getXxxText feeds it a UTC time-only Period. The unlock toasts reuse getTimeText. Apart
 * from the constants, the class holds no state, so the methods can be called in any order.
 */
package com.garvetec.optime.infrastructure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.garvetec.optime.BuildConfig;
import com.garvetec.optime.R;
import com.garvetec.optime.infrastructure.Dependencies;
import com.garvetec.optime.presentation.statistics.StatsActivitiesItem;
import com.garvetec.optime.presentation.tracking.SplitTimeItem;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.chrono.ISOChronology;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class Util {

    /**
     * The private constructor stops instances; every member is static.
     */
    private Util(){}

    //CREATE APP FOLDER WITH A .nomedia FILE
    public static void createAppPath(Context appContext) {
        try {
            // For mounted external storage getAppPath ends in "/", so cutting the last character
            // gives the folder path. mkdirs builds any missing parents, and its boolean result is
            // not checked.
            new File(getAppPath(appContext).substring(0,getAppPath(appContext).length()-1)).mkdirs();
            File file = new File(getAppPath(appContext)+".nomedia");

            // createNewFile leaves an existing file alone; the stream below then rewrites its
            // contents either way.
            file.createNewFile();
            FileOutputStream f = new FileOutputStream(file);
            // The file is written with Java object serialization, so it holds a stream header plus
            // the string, not plain text.
            ObjectOutputStream s = new ObjectOutputStream(f);
            s.writeObject(".nomedia");
            s.close();

        }catch(Exception e){

        }
    }

    public static String getAppPath(Context appContext) {
        // if external storage is mounted, the path is <external storage>/<appName>/, otherwise the internal files dir
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)) {
            // Each call rereads the storage state, so the result can change between calls if media
            // is mounted or removed.
            return Environment.getExternalStorageDirectory().getPath() + "/"+getAppName(appContext)+"/";
        }else {
            return appContext.getFilesDir().getAbsolutePath();
        }
    }
    public static String getAppPrefix(Context appContext) {
        return getAppName(appContext) + "_";
    }
    public static String getAppName(Context appContext) {
        final PackageManager pm = appContext.getPackageManager();
        ApplicationInfo ai = null;
        try {
            ai = pm.getApplicationInfo( appContext.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        // When the package lookup fails, a fixed fallback label is returned instead of null, so
        // callers such as getAppPrefix always get a non-null name.
        final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "Sampleworks");
        return applicationName;
    }

    //CHECK ONLINE/OFFLINE
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // A network that is still connecting also counts as online, so callers may see true before
        // traffic can actually flow.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    //DISMISS KEYBOARD
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With no focused view, a fresh View created from the activity supplies the window token
        // passed to the input manager.
        if (v == null) {
            v = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText,InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setupUI(final Activity activity, final View view) {
        //Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            // Every view except an EditText, including the ViewGroups themselves, gets a listener.
            // Touching anywhere outside a text field therefore dismisses the keyboard, while
            // tapping a field keeps it open.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(activity);
                    view.clearFocus();
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs after the keyboard is hidden.
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // The recursion visits the whole subtree once, but only the views present now; views
            // added later need another call.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(activity, innerView);
            }
        }
    }

    //GET MIME TYPE BY FILE NAME
    public static String getMimeType(String fileName) {
        // Spaces become underscores because getFileExtensionFromUrl yields an empty extension for
        // names containing characters it does not accept. For example, "My Report.PDF" gives "pdf"
        // and then "application/pdf".
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName.replace(" ","_")).toLowerCase();
        String type = null;
        if (extension != null && !extension.equals("")) {
            // An extension the MimeTypeMap does not know gives null; "application/unknown" is
            // returned only when no extension was found.
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }else
            type = "application/unknown";
        return type;
    }

    //EMAIL VALIDATOR;
    public static boolean isEmailValid(String email) {
        String expression = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}";
        CharSequence inputStr = email;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.matches();
    }

    public static Typeface loadFont(Context context, String font) {
        // The font path is relative to the assets folder, and the Typeface is created anew on
        // every call.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
        return tf;
    }

    public static void setupTabLayoutFont(TabLayout tabLayout, Typeface tf) {
        // The code relies on the TabLayout's first child being the strip that holds one ViewGroup
        // per tab. Only direct TextView children of each tab are restyled.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(tf);
                }
            }
        }
    }

    public static Double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException();
        }

        // new BigDecimal(value) uses the exact binary value of the double before HALF_UP rounding.
        // For example, round(3.14159, 2) gives 3.14, and round(2.5, 0) gives 3.0.
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
    /**
     * Forcefully shows the icons on a {@link PopupMenu}.
     *
     * @param popupMenu The popup menu instance
     */
    public static void dropdownForceShowIcon(PopupMenu popupMenu) {
        try {
            // getDeclaredFields sees only fields declared on the runtime class itself, so the
            // "mPopup" lookup depends on that class declaring it.
            final Field[] popupFields = popupMenu.getClass().getDeclaredFields();

            for (final Field popupField : popupFields) {
                if ("mPopup".equals(popupField.getName())) {
                    popupField.setAccessible(true);

                    final Object menuPopupHelper = popupField.get(popupMenu);
                    final Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    // The helper class is resolved at run time, and setForceShowIcon is looked up
                    // as a public method taking one boolean.
                    final Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);

                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (final Throwable e) {
            // Any reflection failure is printed and swallowed, and the menu then shows with its
            // default icon behaviour.
            e.printStackTrace();
        }
    }
    public static boolean isDateYesterday(DateTime itemDateTime){
        // Both sides are cut to the start of the day in the default time zone, so any time
        // yesterday matches, from 00:00 up to 23:59.
        return itemDateTime.withTimeAtStartOfDay().equals(new DateTime().minusDays(1).withTimeAtStartOfDay());
    }
    public static boolean isDateBefore(DateTime itemDateTime, DateTime selectedDate){
        // True when itemDateTime falls on the calendar day before selectedDate; both are compared
        // at the start of their day.
        return itemDateTime.withTimeAtStartOfDay().equals(selectedDate.minusDays(1).withTimeAtStartOfDay());
    }

    public static PeriodFormatter getDateFormatter(Context context) {
        if(context==null){
            return null;
        }else {
            // Hours and minutes use the builder's default zero handling, so a zero field is left
            // out unless every field is zero.
            PeriodFormatter pfmt = new PeriodFormatterBuilder()
                    .appendHours()
                    .appendSuffix(context.getString(R.string.date_hours))
                    .appendMinutes()
                    .appendSuffix(context.getString(R.string.date_min))
                    .toFormatter();
            return pfmt;
        }
    }
    public static String getTimeText(Context context, long millis){
        if(context==null)
            return new String();
        PeriodFormatter formatter = getDateFormatter(context);
        String timeStr;
        // Anything from 1 ms to one full minute shows as "1" plus the minute suffix instead of
        // rounding down to zero.
        if(millis>0 && millis<=60000)
            timeStr = "1"+context.getString(R.string.date_min);
        else
            timeStr = formatter.print(new Period(millis, PeriodType.time(), ISOChronology.getInstanceUTC()));
        return timeStr;
    }

    public static PeriodFormatter getShortDateFormatter(Context context) {
        if(context==null)
            return null;
        // printZeroIfSupported and minimumPrintedDigits(2) force both fields to print as two
        // digits, so 5,400,000 ms becomes "01:30" and 0 ms becomes "00:00", each followed by the
        // hour suffix.
        PeriodFormatter pfmt = new PeriodFormatterBuilder()
                .printZeroIfSupported()
                .minimumPrintedDigits(2)
                .appendHours()
                .appendSeparator(":")
                .printZeroIfSupported()
                .minimumPrintedDigits(2)
                .appendMinutes()
                .appendSuffix(context.getString(R.string.date_hours))
                .toFormatter();
        return  pfmt;
    }

    public static String getShortTimeText(Context context, long millis){
        if(context==null)
            return new String();
        PeriodFormatter formatter = getShortDateFormatter(context);
        String timeStr;
        // As in getTimeText, any positive duration up to one minute is shown as "00:01" so it does
        // not read as zero.
        if(millis>0 && millis<=60000)
            timeStr = "00:01"+context.getString(R.string.date_hours);
        else
            timeStr = formatter.print(new Period(millis, PeriodType.time(), ISOChronology.getInstanceUTC()));
        return timeStr;
    }

    public static StatsActivitiesItem findStatsItemByActivityId(List<StatsActivitiesItem> activities, String activityId){
        for(int i=0;i<activities.size();i++){
            // A linear scan returns the first item whose activity id equals activityId, or null if
            // there is none.
            if(activities.get(i).getActivity().getId().equals(activityId)){
                return activities.get(i);
            }
        }
        return null;
    }

    public static void showNotConnectedToast(Context context){
        Logger.error("User not connected");
        if(context!=null)
            Toast.makeText(context, context.getString(R.string.notconnected_message), Toast.LENGTH_SHORT).show();
    }

    private static String getActivityNames(List<SplitTimeItem> unlockedItems) {
        String activityNames = new String();
        for (SplitTimeItem item:unlockedItems){
            // Items with zero duration are left out. With A(5), B(0) and C(3), the loop builds "A,
            // C, " and the substring below trims it to "A, C".
            if(item.getDuration()>0)
                activityNames = activityNames+ item.getActivity().getName()+", ";
        }
        // With no named items the empty string comes back as it is, because trimming two
        // characters from it would throw.
        if(activityNames.isEmpty())
            return activityNames;
        return activityNames.substring(0,activityNames.length()-2);
    }
    public static void showUnlockMultipleEventToast(Context context, long totalDuration, List<SplitTimeItem> unlockedItems) {
        // The total duration is passed in by the caller, not summed from the items.
        showUnlockEventToast(context, totalDuration, getActivityNames(unlockedItems));
    }

    public static void showUnlockEventToast(Context context, long duration, String activityName) {
        String timeText = getTimeText(context, duration);
        // The {time} and {event} placeholders in the localized template are filled with the
        // formatted duration and the activity name or names.
        Toast.makeText(context, context.getString(R.string.unlock_toast).replace("{time}",timeText).replace("{event}",activityName), Toast.LENGTH_LONG).show();
    }

    /**
     * Get the analytics singleton, tagged with the current user's id if signed in.
     */
    public static com.google.firebase.analytics.FirebaseAnalytics getAnalytics(Context context) {
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(context);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null) {
            // Both the analytics user id and a "UserId" user property are set on every call while
            // a user is signed in; signed-out calls leave them unchanged.
            fa.setUserId(user.getUid());
            fa.setUserProperty("UserId",user.getUid());
        }

        return fa;
    }

    public static String getInfosAboutUserAndDevice(){
        String versionDescription = new String();
        // Each entry starts with a newline; the app version is the build's version name and code.
        versionDescription = versionDescription+"\n User: "+ Dependencies.getUserUid();
        versionDescription = versionDescription+"\n APP Version: "+ BuildConfig.VERSION_NAME+" ("+BuildConfig.VERSION_CODE+")";
        versionDescription = versionDescription+"\n OS Version: "+ Build.VERSION.RELEASE+" ("+Build.VERSION.INCREMENTAL+")";
        versionDescription = versionDescription+"\n OS API Level: "+ Build.VERSION.SDK_INT;
        versionDescription = versionDescription+"\n Device: "+Build.MANUFACTURER+" "+Build.MODEL+" ("+Build.DEVICE+")";
        versionDescription = versionDescription+"\n Language: "+ Locale.getDefault().getDisplayName();
        // The screen size comes from the system resources, so it is the raw display width and
        // height in pixels.
        versionDescription = versionDescription+"\n Screen Size: "+ Resources.getSystem().getDisplayMetrics().widthPixels+"x"+Resources.getSystem().getDisplayMetrics().heightPixels;
        return  versionDescription;
    }

    /**
     * Remote Config key of the number of activities a user without Pro may keep.
     */
    public static final String ACTIVITIES_LIMIT_KEY = "activities_limit";

    /**
     * The free activity limit from Remote Config. A missing or non-positive value (nothing
     * fetched yet) gives Constants.DEFAULT_ACTIVITY_LIMIT, 9.
     */
    public static int getActivitiesLimit(FirebaseRemoteConfig remoteConfig) {
        long limit = remoteConfig.getLong(ACTIVITIES_LIMIT_KEY);
        // The long from Remote Config is narrowed to int.
        return limit > 0 ? (int) limit : Constants.DEFAULT_ACTIVITY_LIMIT;
    }

    /**
     * Drops the seconds and milliseconds, e.g. 10:05:59.999 becomes 10:05:00.000.
     */
    public static long millisWithoutSeconds(long millis) {
        // The fields are cleared in the default time zone, so the result is the start of that
        // local minute.
        return new DateTime(millis).withSecondOfMinute(0).withMillisOfSecond(0).getMillis();
    }

    /**
     * Duration between two instants counted in whole minutes of the clock: 10:05:59 to 10:07:01
     * gives 2 minutes.
     */
    public static long durationWithoutSeconds(long startMillis, long endMillis) {
        return millisWithoutSeconds(endMillis) - millisWithoutSeconds(startMillis);
    }

    /**
     * "Today", "Yesterday", or the day name with the date, e.g. "Monday, Jan 5, 2015".
     */
    public static String getDateWithDayName(DateTime date, Resources resources) {
        DateTime day = date.withTimeAtStartOfDay();
        DateTime today = new DateTime().withTimeAtStartOfDay();
        if (day.equals(today)) {
            return resources.getString(R.string.today);
        } else if (day.equals(today.minusDays(1))) {
            return resources.getString(R.string.yesterday);
        }
        // The day name and the medium date follow the default locale.
        return date.dayOfWeek().getAsText() + ", " + date.toString(DateTimeFormat.mediumDate());
    }

    /**
     * True while the installed version is the first one ever installed (never updated).
     */
    public static boolean isFirstInstall(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal install and update timestamps mean no update has happened yet; if the package
            // lookup fails, the method answers true.
            return packageInfo.firstInstallTime == packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // FROM_HTML_MODE_LEGACY keeps the old single-argument behaviour on API 24 and above, where
        // that overload is deprecated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * The first day of the week in the device locale as a Joda day (Monday 1 ... Sunday 7).
     */
    public static int getJodaFirstDayOfWeek() {
        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        // java.util.Calendar counts Sunday 1 ... Saturday 7
        return firstDayOfWeek == Calendar.SUNDAY ? DateTimeConstants.SUNDAY : firstDayOfWeek - 1;
    }
}
