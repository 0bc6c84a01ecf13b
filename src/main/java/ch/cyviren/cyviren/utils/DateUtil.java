/*
 * Converts between the app's UTC timestamp strings in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z',
 * epoch milliseconds and display text, and builds small HTML snippets for weekdays and opening
 * state. The private formatDate(String) does the parsing for getTimeInMillis and getTimeAgo; a
 * ParseException becomes 0 in the first and null in the second. Weekdays are numbered Monday 0
 * through Sunday 6 by getPosDayWeek and getActualDayOfWeek. Time slots are minutes since midnight,
 * as getTimeInMinutes builds them. Each formatting method makes its own SimpleDateFormat, so no
 * formatter state is shared between calls.
 */
package ch.cyviren.cyviren.utils;

import android.content.Context;
import android.util.Log;

import ch.cyviren.cyviren.R;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Formats the present moment in UTC with milliseconds, in the same pattern that
     * formatDate(String) parses, so the result can be passed back to getTimeInMillis.
     */
    public static String getCurrentTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date();
        return sdf.format(date);
    }

    public static long getTimeInMillis(String date) {
        // Stays 0 when parsing fails, so a caller cannot tell an unreadable string from the epoch
        // itself.
        long timeInMillisSinceEpoch = 0;
        try {
            Date date1 = formatDate(date);
            timeInMillisSinceEpoch = date1.getTime();
        } catch (ParseException ex) {
            Log.d("ParseException",""+ex.toString());
        }
        return timeInMillisSinceEpoch;
    }
    /**
     * Parses with the UTC zone, then formats the parsed Date and parses it again with the same
     * formatter before returning it.
     */
    private static Date formatDate(String date) throws ParseException {
        Date dateNew;

        if(date!=null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date newDate = sdf.parse(date);
            System.out.println(newDate);
            dateNew = sdf.parse(sdf.format(newDate));
       }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            dateNew = sdf.parse(sdf.toString());
        }
        return dateNew;
    }
    /**
     * Whole seconds since the epoch, truncated by integer division: 1999 ms gives 1.
     */
    public static long getCurrentUnixTimeStamp(){
        return System.currentTimeMillis()/1000;
    }

    /**
     * Writes the pattern of the app's other dates, with milliseconds, so that
     * parseJsonBirthdayToDisplay reads it back.
     */
    public static String formatDate(Date dateIN) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return sdf.format(dateIN);
    }

    /**
     * Returns null on any exception, because output is assigned only after both the parse and the
     * dd/MM/yyyy format have succeeded.
     */
    public static String parseJsonBirthdayToDisplay(String dateInput) {
        Date date = null;
        String output = null;
        try {

            //Conversion de la date reçue
            date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(dateInput);

            //Nouveau format de la date
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            output = formatter.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * Minutes since midnight: 9 h 30 gives 570. The result is boxed as an Integer, which the casts
     * in formatTimeSlot and mod rely on.
     */
    public static Number getTimeInMinutes(int h, int m) {
        return h*60 + m;
    }

    /**
     * getShortWeekdays is indexed by Calendar constants, with an empty entry at 0 and Sunday at 1.
     * Position 0 therefore gives Sunday's initial and 6 gives Saturday's. Positions outside 0..6
     * throw.
     */
    public static String getDayOfWeekInitial(int position){
        DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());
        String weekDays[] = dfs.getShortWeekdays();

        return String.valueOf(weekDays[position + 1].charAt(0)).toUpperCase();
    }

    /**
     * The hour is (value - value mod 60) / 60. For example, start 570 and end 1085 give 09:30 -
     * 18:05. Both arguments must be Integer instances, or the cast throws ClassCastException.
     */
    public static String formatTimeSlot(Number start, Number end) {
        return paddingString((((Integer) start - mod(start, 60)) / 60))
                + ":" + paddingString(mod(start, 60)) + " - "
                + paddingString((((Integer) end - mod(end, 60)) / 60))
                + ":" + paddingString(mod(end, 60));
    }

    private static int mod(Number a, int b) {
        return ((Integer) a % b);
    }

    /**
     * Pads to two digits: 5 gives 05, while 12 stays 12.
     */
    private static  String paddingString(int number) {
        return number >= 10 ? String.valueOf(number) : "0"
                + String.valueOf(number);
    }

    /**
     * Only lower-case English day names match. Null, other spellings and capitalised names all
     * fall back to 0, the same result as monday.
     */
    public static int getPosDayWeek(String TypeDay) {
        int pos = 0;

        if (!(TypeDay == null)) {
            switch (TypeDay) {
                case "monday":
                    pos = 0;
                    break;
                case "tuesday":
                    pos = 1;
                    break;
                case "wednesday":
                    pos = 2;
                    break;
                case "thursday":
                    pos = 3;
                    break;
                case "friday":
                    pos = 4;
                    break;
                case "saturday":
                    pos = 5;
                    break;
                case "sunday":
                    pos = 6;
                    break;
            }
        }
        return pos;
    }

    public static int getActualDayOfWeek() {

        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Subtracting 2 gives Monday 0 through
        // Saturday 5 and Sunday -1, which the next line wraps to 6.
        int pos = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2;

        if (pos == -1) pos = 6;

        return pos;
    }

    /**
     * Today's weekday position, Monday 0 through Sunday 6, as getPosDayWeek numbers the days.
     */
    public static int getDay() {
        return getActualDayOfWeek();
    }

    /**
     * Returns the day inside a black font tag, without escaping the text.
     */
    public static String highlightActualDayOfWeek(String day) {
        return "<font color='#000000'>" + day + "</font>";
    }

    /**
     * Chooses the localized open or closed label and wraps it in a teal or red font tag through
     * the private helpers.
     */
    public static String getFormattedOpen(Context context, boolean formatOpen, int time) {
        String opening = "";

        if (formatOpen) opening = formatOpen(context.getString(R.string.place_details_open));
        else opening = formatClosed(context.getString(R.string.place_details_closed));

        return opening;
    }

    private static String formatOpen(String open) {
        return "<font color='#009688'>" + open + "</font>";
    }

    private static String formatClosed(String closed) {
        return "<font color='#F44336'>" + closed + "</font>";
    }

    private static boolean isCurrentTimeZone(int time) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Date d = new Date();
        return (((tz.getOffset(d.getTime()) / 1000 / 60) / 30) * 30) == time;
    }

    /**
     * Turns a timestamp string into a relative label. The steps are: under 1 minute just now,
     * under 2 one minute, under 60 N minutes, under 120 an hour, under 24 h N hours, under 48 h
     * yesterday, under 10 days N days, and otherwise dd.MM.yyyy. Future, non-positive or
     * unparseable times give null. For example, a difference of 150 minutes is 9000000 ms, and
     * 9000000 / 3600000 gives 2 hours.
     */
    public static String getTimeAgo(Context ctx, String timeAgo){

        long time = 0;

        try {
            Date date1 = formatDate(timeAgo);
            time = date1.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

            long now = System.currentTimeMillis();
            if (time > now || time <= 0) {
               return null;
            }

            final long diff = now - time;
            if (diff < MINUTE_MILLIS) {
                return ctx.getString(R.string.just_now);
            } else if (diff < 2 * MINUTE_MILLIS) {
                return ctx.getString(R.string.one_min_ago);
            } else if (diff < 60 * MINUTE_MILLIS) {
                // Integer division floors, so 59 minutes 59 seconds shows as 59.
                return String.format(ctx.getString(R.string.min_ago_format),diff / MINUTE_MILLIS);
            } else if (diff < 120 * MINUTE_MILLIS) {
                return ctx.getString(R.string.an_hour_ago);
            } else if (diff < 24 * HOUR_MILLIS) {
                return String.format(ctx.getString(R.string.hour_ago_format),diff / HOUR_MILLIS);
            } else if (diff < 48 * HOUR_MILLIS) {
                return ctx.getString(R.string.yesterday);
            } else if (diff < 10 * DAY_MILLIS) {
                return String.format(ctx.getString(R.string.days_ago),diff / DAY_MILLIS);
            } else {
                return sdf.format(new Date(time));
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Millisecond units for getTimeAgo's thresholds: 60000, 3600000 and 86400000.
     */
    private static final long MINUTE_MILLIS = 60 * 1000L;
    private static final long HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final long DAY_MILLIS = 24 * HOUR_MILLIS;
}
