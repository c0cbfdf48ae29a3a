/*
 * Converts, compares and formats date-time strings and millisecond values, mostly between UTC or
 * offset-bearing timestamps and the device's default time zone. The shared SimpleDateFormat
 * constants serve as pattern templates: most methods clone one and set a zone on the copy, while
 * some use a constant directly and so work in that constant's own zone. Several methods chain
 * together. getSimpleDate runs formatToLocalDateTime and then stringToDate, getSimpleTime hands
 * ages under a day to decideTimeToDays, and isAllDay runs formatDateTimeByTimeZone on both ends.
 * Month names and relative-time phrases come from the application's resources through
 * EBLibUtils.application, and simpleMonths is read when the class loads.
 */
package com.teldetro.mobile.util;

import resources.ArrayIds;
import resources.PluralIds;
import app.recurrence.StringIds;
import logging.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtil {

    protected static final String TAG = "DateUtil";

    /**
     * Durations in milliseconds; the long literal makes each derived constant a long, so
     * expressions like day * DAY are computed in long arithmetic.
     */
    public static final long MINUTE = 1000l * 60;
    public static final long HOUR = MINUTE * 60;
    public static final long DAY = HOUR * 24;
    public static final long WEEK = DAY * 7;

    /**
     * These shared formatters act as templates: methods that need a specific zone clone one first,
     * so setTimeZone never changes the shared instance. Constants without an explicit Locale take
     * the default locale, which decides the MMM and MMMM month names.
     */
    public static final SimpleDateFormat FORMAT_YMD = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat FORMAT_MDY = new SimpleDateFormat("MMM dd, yyyy");
    public static final SimpleDateFormat FORMAT_SHORT_MDY = new SimpleDateFormat("MM/dd/yy");
    public static final SimpleDateFormat FORMAT_MDY_TIME = new SimpleDateFormat("MMM dd, yyyy HH:mm");
    public static final SimpleDateFormat FORMAT_UTC_NO_T = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Locale.US fixes the output regardless of device locale; this zone-less yyyy-MM-ddTHH:mm:ss
     * shape is the one stringToDate, diffMinutes, compareDates and isAllDay parse.
     */
    public static final SimpleDateFormat FORMAT_UTC_TIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    public static final SimpleDateFormat FORMAT_UTC_SHORT_ZTIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    /**
     * The quoted 'Z' is a literal letter, not an offset, so parsing does not read a zone from the
     * text; callers set UTC on a clone to treat the text as UTC.
     */
    public static final SimpleDateFormat FORMAT_UTC_ZTIME = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    public static final SimpleDateFormat FORMAT_MONTH_YEAR = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    /**
     * Loaded when the class is first used; formatShowDate and formatShowDateTime index it by month
     * number minus one, so it needs twelve entries in calendar order.
     */
    public static String[] simpleMonths = EBLibUtils.application.getResources().getStringArray(ArrayIds.simple_months);

    /**
     * Parses a UTC millisecond stamp ending in a literal Z; parse errors are printed and null is
     * returned, so callers must check for null.
     */
    public static Date getSQTime(final String timestamp){
        Date date = null;
        // The clone keeps setTimeZone from changing the zone of the shared constant.
        SimpleDateFormat formatDate = (SimpleDateFormat) FORMAT_UTC_ZTIME.clone();
        formatDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        try { date = formatDate.parse(timestamp); }catch (ParseException pe) {pe.printStackTrace();}
        return date;
    }

    /**
     * True once at least day whole days have passed since timestamp, given in epoch ms. Because
     * DAY is long, day * DateUtil.DAY does not overflow int. A timestamp in the future gives a
     * negative difference, so the result is false for any positive day.
     */
    public static boolean checkExpireByDay(long timestamp, int day){
        long fromTime = timestamp;
        long nowTime = now().getTime();
        long diffTime = nowTime - fromTime;
        if(diffTime >= day * DateUtil.DAY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Splits the leading yyyy-MM-dd into {year, month, day}, taking characters 0-3, 5-6 and 8-9;
     * the month stays 1-based as written. Null or empty input returns null. Input shorter than ten
     * characters throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    public static int[] getYmdArrs(String currentDate){
        int[] result = null;
        if(EBStringUtil.isEmpty(currentDate)) return result;
        result = new int[3];
        // Drops any time part so that only the date characters are read.
        currentDate = currentDate.substring(0,10);
        result[0] = Integer.parseInt(currentDate.substring(0,4));
        result[1] = Integer.parseInt(currentDate.substring(5,7));
        result[2] = Integer.parseInt(currentDate.substring(8,10));
        return result;
    }

    /**
     * Builds yyyy-MM-dd from a 0-based month, as Calendar.MONTH gives it, so month 0 and day 5
     * produce "-01-05" after the year. The year is not padded.
     */
    public static String mergeDate(int year, int month, int day){
        String d = year + "-" + String.format("%02d", month + 1);
        d = d + "-" + String.format("%02d", day);
        return d;
    }
    /**
     * Builds HH:mm:ss with seconds fixed at 00; for example, 9 and 5 give "09:05:00".
     */
    public static String mergeTime(int hour, int minute){
        String t = String.format("%02d", hour);
        t = t + ":"+String.format("%02d", minute)+":00";
        return t;
    }

    /**
     * Parses an offset-bearing stamp and renders it in the device zone as yyyy-MM-dd HH:mm:ss;
     * returns null when both parse attempts fail.
     */
    public static String showFormatDateTimeToLocal(String greenwichTime) {
        SimpleDateFormat isoFormat = FORMAT_UTC_SHORT_ZTIME;
        Date d = null;
        try {
            // The first attempt expects an RFC 822 offset such as +0000.
            d = isoFormat.parse(greenwichTime);
        } catch (Exception e) {
            try {
                // On failure, each Z in the string becomes +00:00 and the text is parsed again.
                greenwichTime = greenwichTime.replace("Z", "+00:00");
                d = isoFormat.parse(greenwichTime);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }

        // Cloned so that setting the default zone leaves the shared constant unchanged.
        DateFormat dateFormat  = (SimpleDateFormat)FORMAT_UTC_NO_T.clone();
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(d);
    }

    /**
     * Parses the same way as showFormatDateTimeToLocal, but the output keeps the 'T' shape of
     * FORMAT_UTC_TIME, which stringToDate and diffMinutes read back.
     */
    public static String formatDateTimeToLocal(String greenwichTime) {
        SimpleDateFormat isoFormat = FORMAT_UTC_SHORT_ZTIME;
        Date d = null;
        try {
            d = isoFormat.parse(greenwichTime);
        } catch (Exception e) {
            try {
                greenwichTime = greenwichTime.replace("Z", "+00:00");
                d = isoFormat.parse(greenwichTime);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }

        DateFormat dateFormat  = (SimpleDateFormat)FORMAT_UTC_TIME.clone();
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(d);
    }

    /**
     * Parses the same way again; the output is month-day and 24-hour time in the device zone, with
     * no year.
     */
    public static String getTime(String greenwichTime) {
        SimpleDateFormat isoFormat = FORMAT_UTC_SHORT_ZTIME;
        Date d = null;
        try {
            d = isoFormat.parse(greenwichTime);
        } catch (Exception e) {
            try {
                greenwichTime = greenwichTime.replace("Z", "+00:00");
                d = isoFormat.parse(greenwichTime);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }

        DateFormat dateFormat  = new SimpleDateFormat("MM-dd HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(d);
    }

    /**
     * Any zone in the input is ignored: the first 19 characters (yyyy-MM-ddTHH:mm:ss) are kept and
     * +0000 is appended, so the time is read as UTC. Input shorter than 19 characters throws
     * StringIndexOutOfBoundsException, which propagates to the caller. A parse error returns null.
     */
    public static String formatDateTimeGreenwichToLocal(String greenwichTime) {
        Date d = null;
        try {
            greenwichTime = greenwichTime.substring(0, 19) + "+0000";
            SimpleDateFormat isoFormat = FORMAT_UTC_SHORT_ZTIME;
            d = isoFormat.parse(greenwichTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        DateFormat dateFormat  = (SimpleDateFormat)FORMAT_UTC_TIME.clone();
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(d);
    }

    /**
     * Reads the input as UTC in the same way as formatDateTimeGreenwichToLocal, but formats it
     * with a space in place of 'T'.
     */
    public static String formatDateTimeGreenwichToLocal_2(String greenwichTime) {
        Date d = null;
        try {
            greenwichTime = greenwichTime.substring(0, 19) + "+0000";
            SimpleDateFormat isoFormat = FORMAT_UTC_SHORT_ZTIME;
            d = isoFormat.parse(greenwichTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        DateFormat dateFormat  = (SimpleDateFormat)FORMAT_UTC_NO_T.clone();
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(d);
    }

    /**
     * Reads a yyyy-MM-ddTHH:mm:ss.SSSZ stamp as UTC and returns device-local FORMAT_UTC_TIME text.
     * Any failure, including null input, returns null, and getSimpleDate relies on that null.
     */
    public static String formatToLocalDateTime(String time) {
        Date d = null;
        try {
            SimpleDateFormat utcFormat = (SimpleDateFormat) FORMAT_UTC_ZTIME.clone();
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            d = utcFormat.parse(time);
        } catch (Exception e) {
            return null;
        }

        DateFormat dateFormat  = (SimpleDateFormat)FORMAT_UTC_TIME.clone();
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(d);
    }

    /**
     * Reads the compact form yyyyMMddTHHmmssZ as GMT and returns local FORMAT_UTC_TIME text. It
     * reverses formatDateTimeToZ when both run in the same default zone. A parse error returns an
     * empty string.
     */
    public static String formatUtilDateTime(String from) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date f = fmt.parse(from);
            DateFormat dateFormat  = (SimpleDateFormat)FORMAT_UTC_TIME.clone();
            dateFormat.setTimeZone(TimeZone.getDefault());
            return dateFormat.format(f);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads a zone-less millisecond stamp as UTC and prints it in the default zone with that
     * zone's short name appended. A parse error returns an empty string.
     */
    public static String getDateTimeStringFromISO8601Format(String greenwichTime) {

        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date d = null;
        try {
            d = isoFormat.parse(greenwichTime);
        } catch (ParseException e) {
            e.getMessage();
            return "";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm z");
        return formatter.format(d);
    }

    /**
     * The date of dateTime is taken in its own zone and today's date in the default zone; the time
     * of day is ignored.
     */
    public static boolean isToday(final DateTime dateTime) {
        long comparison = LocalDate.now().compareTo(new LocalDate(dateTime));
        return comparison == 0 ? true : false;
    }

    /**
     * Clearing the time fields keeps partial days from counting. Seconds divided by 3600 and 24
     * round to the nearest whole day, so a 23- or 25-hour day still counts as 1, end one day
     * after start gives 1, and reversed inputs give a negative count.
     */
    public static int getDiffDays(String start, String end) {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        try {
            from.setTime(FORMAT_YMD.parse(start));
            to.setTime(FORMAT_YMD.parse(end));
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse error gives 0, the same result as two equal dates.
            return 0;
        }
        from.set(Calendar.HOUR_OF_DAY, 0);
        from.set(Calendar.MINUTE, 0);
        from.set(Calendar.SECOND, 0);
        to.set(Calendar.HOUR_OF_DAY, 0);
        to.set(Calendar.MINUTE, 0);
        to.set(Calendar.SECOND, 0);
        int fromSeconds = (int) (from.getTime().getTime() / 1000);
        int toSeconds = (int) (to.getTime().getTime() / 1000);
        return (int) Math.round((toSeconds - fromSeconds) / 3600.0 / 24);
    }

    /**
     * Returns the day before a yyyy-MM-dd value as yyyy-MM-ddT00:00:00, or an empty string when
     * the value cannot be parsed. parse reads only the leading match, so trailing time text is
     * ignored. Calendar.add rolls over month and year ends, so the first of a month gives the last
     * day of the previous month.
     */
    public static String prevDay(String myDate) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(FORMAT_YMD.parse(myDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        cal.add(Calendar.DATE, -1);
        myDate = FORMAT_YMD.format(cal.getTime());
        return myDate + "T00:00:00";
    }

    /**
     * Works like prevDay but moves one day forward, with the same output shape and the same empty
     * result on a parse error.
     */
    public static String nextDay(String myDate) {
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(FORMAT_YMD.parse(myDate));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        cal.add(Calendar.DATE, 1);
        myDate = FORMAT_YMD.format(cal.getTime());
        return myDate + "T00:00:00";
    }

    /**
     * Shows the month name from simpleMonths, the day with its leading zero, a comma, then the
     * year; for example, month 03 picks the third entry. Null gives an empty string. A month
     * outside 01-12 throws ArrayIndexOutOfBoundsException.
     */
    public static String formatShowDate(String myDate){
        if(myDate==null) return "";
        if(myDate.length()> 10) myDate = myDate.substring(0,10);
        String y = myDate.substring(0,4);
        String m = myDate.substring(5,7);
        String d = myDate.substring(8,10);
        return simpleMonths[Integer.valueOf(m)-1]+" "+ d + ", " + y;
    }

    /**
     * Works like formatShowDate and appends HH:mm, taken as the five characters after the first
     * 'T'. If there is no 'T', indexOf returns -1 and the first five characters are used instead.
     */
    public static String formatShowDateTime(String myDateTime){
        if(myDateTime==null) return "";
        String y = myDateTime.substring(0,4);
        String m = myDateTime.substring(5,7);
        String d = myDateTime.substring(8,10);
        String t = myDateTime.substring(myDateTime.indexOf("T")+1, myDateTime.indexOf("T")+6);
        return simpleMonths[Integer.valueOf(m)-1]+" "+ d + ", " + y+" "+t;
    }

    /**
     * Keeps the first five characters, which is HH:mm for input such as HH:mm:ss.
     */
    public static String formatShowTime(String myDateTime) {
        return myDateTime.substring(0, 5);
    }

    /**
     * Parses local FORMAT_UTC_TIME text and writes it in compact GMT form; a parse error returns
     * the empty string.
     */
    public static String formatDateTimeToZ(String from) {
        String to = "";
        try {
            Date f = FORMAT_UTC_TIME.parse(from);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
            fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            to = fmt.format(f);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return to;
    }

    /**
     * Uses Joda's locale-dependent short and long date styles, printed in the DateTime's own zone.
     */
    public static String getShortMDY(DateTime dateTime) {
        DateTimeFormatter fmt = DateTimeFormat.shortDate();
        return dateTime.toString(fmt);
    }

    public static String getLongMDY(DateTime dateTime) {
        DateTimeFormatter fmt = DateTimeFormat.longDate();
        return dateTime.toString(fmt);
    }

    /**
     * Returns whole minutes from start to end, truncated toward zero: 90 seconds gives 1 and -90
     * seconds gives -1. Both strings use the FORMAT_UTC_TIME shape, and a parse error returns 0.
     */
    public static long diffMinutes(String startDate, String endDate) {
        try {
            SimpleDateFormat fmt = FORMAT_UTC_TIME;
            Date startDateTime = fmt.parse(startDate);
            Date endDateTime = fmt.parse(endDate);
            return (endDateTime.getTime() - startDateTime.getTime()) / MINUTE;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True only when both ends, converted from timeZone to device-local time, are exactly 86,400
     * seconds apart and the start falls at local hour 0. A span across a 23- or 25-hour local day
     * therefore gives false. A failed conversion returns an empty string, which fails to parse and
     * also gives false.
     */
    public static boolean isAllDay(String timeZone, String startDate, String endDate) {
        try {
            SimpleDateFormat fmt = (SimpleDateFormat)FORMAT_UTC_TIME.clone();
            String startDateLocal = formatDateTimeByTimeZone(timeZone, startDate);
            Date startDateTime = fmt.parse(startDateLocal);

            String endDateLocal = formatDateTimeByTimeZone(timeZone, endDate);
            Date endDateTime = fmt.parse(endDateLocal);
            long diffSeconds = (endDateTime.getTime() - startDateTime.getTime())/1000;

            if (diffSeconds == 86400 && startDateTime.getHours() == 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads fromDate as wall-clock time in timeZone and rewrites the same instant as device-local
     * text. TimeZone.getTimeZone falls back to GMT for an unknown ID. A parse error returns an
     * empty string.
     */
    public static String formatDateTimeByTimeZone(String timeZone, String fromDate) {
        String toDate = "";
        try {
            SimpleDateFormat fmt = (SimpleDateFormat) FORMAT_UTC_TIME.clone();
            fmt.setTimeZone(TimeZone.getTimeZone(timeZone));
            Date f = fmt.parse(fromDate);
            // A fresh clone is needed for output because the first one now carries the source
            // zone.
            fmt = (SimpleDateFormat) FORMAT_UTC_TIME.clone();
            fmt.setTimeZone(TimeZone.getDefault());
            toDate = fmt.format(f);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return toDate;
    }

    public static String getLocalTimezone(){
        return TimeZone.getDefault().getID();
    }

    /**
     * Turns an elapsed time in ms into a resource phrase chosen by range. Up to exactly one minute
     * stays just_now; below an hour gives minutes, below a day gives hours, one to two days gives
     * yesterday, and up to a week gives a day count. Through 28 days it gives weeks, below 32 days
     * days again, through 59 days last_month, through 365 days months, then last_year or a year
     * count. Any exception returns an empty string.
     */
    public static String decideTimeToDays(long time) {
        String strTime = EBLibUtils.application.getResources().getString(StringIds.just_now);
        try {
            if (time > DateUtil.MINUTE && time < DateUtil.HOUR) {
                // Integer division truncates, so 150,000 ms counts as 2 minutes and 60,000 to
                // 119,999 ms takes the singular form.
                if ((time / DateUtil.MINUTE) == 1)
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.n_l_minute, 1, 1);
                else
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.n_l_minute, (int) (time / DateUtil.MINUTE), (int) (time / DateUtil.MINUTE));
            } else if (time >= DateUtil.HOUR && time < DateUtil.DAY) {
                if ((time / DateUtil.HOUR) == 1)
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.n_l_hour, 1, 1);
                else
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.n_l_hour, (int) (time / DateUtil.HOUR), (int) (time / DateUtil.HOUR));
            } else if (time >= DateUtil.DAY && time < DateUtil.DAY * 2) {
                strTime = EBLibUtils.application.getResources().getString(StringIds.yesterday);
            } else if (time >= DateUtil.DAY * 2 && time < DateUtil.WEEK) {
                // Truncated, so 3.5 days gives a count of 3.
                strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.ud_l_day, (int) (time / DateUtil.DAY), (int) (time / DateUtil.DAY));
            } else if (time >= DateUtil.WEEK && time <= DateUtil.WEEK * 4) {
                // From 7 up to just under 14 days reads last_week; 14 through exactly 28 days give
                // 2 to 4 weeks.
                if ((time / DateUtil.WEEK) == 1)
                    strTime = EBLibUtils.application.getResources().getString(StringIds.last_week);
                else
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.ud_l_week, (int) (time / DateUtil.WEEK), (int) (time / DateUtil.WEEK));
            } else if (time > DateUtil.WEEK * 4) {
                // Only 29 to just under 32 days reach this branch and show a day count.
                if (time < DateUtil.DAY * 32)
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.ud_l_day, (int) (time / DateUtil.DAY), (int) (time / DateUtil.DAY));
                else if (time <= DateUtil.DAY * 59)
                    strTime = EBLibUtils.application.getResources().getString(StringIds.last_month);
                else if (time <= DateUtil.DAY * 365) {
                    // A month is counted as 30 days, so 100 days gives 3 months and 365 days gives
                    // 12.
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.ud_l_month, (int) (time / DateUtil.DAY / 30), (int) (time / DateUtil.DAY / 30));
                } else if ((time / DateUtil.DAY / 365) == 1)
                    strTime = EBLibUtils.application.getResources().getString(StringIds.last_year);
                else if ((time / DateUtil.DAY / 365) > 1)
                    strTime = EBLibUtils.application.getResources().getQuantityString(PluralIds.n_l_year, (int) (time / DateUtil.DAY / 365), (int) (time / DateUtil.DAY / 365));
            }
            return strTime;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The single source of the current time for checkExpireByDay and nowStr.
     */
    public static Date now() {
        return new Date();
    }

    /**
     * Returns the current time as device-local yyyy-MM-ddTHH:mm:ss, the shape that stringToDate
     * and compareDates parse.
     */
    public static String nowStr() {
        return FORMAT_UTC_TIME.format(now());
    }

    /**
     * Splits a duration in ms. 90,061,000 gives day 1, hour 1, min 1, sec 1, so "01:01:01:01". Day
     * is left out when zero, and hour too unless a day is shown, so 65,000 gives "01:05".
     */
    public static String getTimeStr(long time)  {
        long day = time / DAY;
        long hour = (time - day*DAY)/HOUR;
        // Subtracts whole hours from the minutes of the remainder: 3,720,000 ms gives 62 - 60 = 2.
        long min = (time - day*DAY ) / MINUTE - hour*60;
        long sec = (time - day*DAY) / 1000 - hour*3600 -min*60;
        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(String.format("%02d:", (int) day));
        }
        // A zero hour is still printed when a day is shown, so 1 day and 5 minutes gives
        // "01:00:05:00".
        if (day > 0 || hour > 0) {
            sb.append(String.format("%02d:", (int) hour));
        }
        sb.append(String.format("%02d:", (int) min)).append(String.format("%02d", (int) sec));
        return sb.toString();
    }

    /**
     * Parses local yyyy-MM-ddTHH:mm:ss text; any failure, including null input, is logged and
     * returns null.
     */
    public static Date stringToDate(String dateString) {
        try {
            return FORMAT_UTC_TIME.parse(dateString);
        } catch (Exception e) {
            Logger.d(e, "stringToDate");
        }
        return null;
    }

    /**
     * Returns -1 when date1 is later, 1 when it is earlier and 0 when they are equal, the reverse
     * of Comparable order, so a sort that uses it puts later dates first. A parse error also
     * returns 0.
     */
    public static int compareDates(String date1, String date2){
        try {
            SimpleDateFormat formatDate = FORMAT_UTC_TIME;
            Date d1 = formatDate.parse(date1);
            Date d2 = formatDate.parse(date2);
            if(d1.getTime() > d2.getTime()){
                return -1;
            } else if(d1.getTime() < d2.getTime()){
                return 1;
            } else {
                return 0;
            }
        } catch(ParseException pe) {
            pe.printStackTrace();
            return 0;
        }
    }

    /**
     * Today's times show as a 12-hour clock with an AM/PM marker; other days fall back to the
     * locale's short date.
     */
    public static String relativeLastUpdatedDateTime(DateTime dateTime) {
        if (isToday(dateTime)) {
            DateTimeFormatter fmt = DateTimeFormat.forPattern("hh:mm a");
            return dateTime.toString(fmt);
        } else {
            return getShortMDY(dateTime);
        }
    }

    /**
     * Reads the first 19 characters as UTC through formatDateTimeGreenwichToLocal; Joda then
     * parses the resulting local ISO text in its default zone before formatting.
     */
    public static String getShortDateText(String dateTime) {
        String localTime = formatDateTimeGreenwichToLocal(dateTime);
        return getShortDateText(new DateTime(localTime).toDate());
    }

    /**
     * Treats the value as epoch milliseconds.
     */
    public static String longToShortDateText(long timeInLong) {
        Date date = new Date(timeInLong);
        return getShortDateText(date);
    }

    /**
     * Chooses the format by nearness to the current local day: the same day shows the time only,
     * the same year adds month and day, and anything else adds the year; all use 12-hour time with
     * seconds. Date.getYear counts from 1900, hence the subtraction from Calendar.YEAR.
     */
    public static String getShortDateText(Date date) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR) - 1900;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (date.getYear() == year && date.getMonth() == month
                && date.getDate()== day) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
            return timeFormat.format(date);
        } else if(date.getYear() == year) {
            SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MMM dd, hh:mm:ss a");
            return monthDayTimeFormat.format(date);
        }
        else{
            SimpleDateFormat fullDateTimeFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss a");
            return fullDateTimeFormat.format(date);
        }
    }

    /**
     * Converts a UTC millisecond stamp to local time and shows hh:mm a for today or MM/dd/yy for
     * other days. Returns null when the stamp cannot be read, because formatToLocalDateTime
     * returns null and stringToDate then returns null.
     */
    public static String getSimpleDate(String dateTime) {
        String dateTimeLocal = formatToLocalDateTime(dateTime);
        Date date = stringToDate(dateTimeLocal);
        if (date == null) return null;
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR) - 1900;
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (date.getYear() == year && date.getMonth() == month
                && date.getDate() == day) {
            SimpleDateFormat HHmm = new SimpleDateFormat("hh:mm a");
            return HHmm.format(date);
        } else {
            SimpleDateFormat MDY = new SimpleDateFormat("MM/dd/yy");
            return MDY.format(date);
        }
    }

    /**
     * A UTC millisecond stamp less than a day old gets decideTimeToDays phrasing; older stamps
     * print as MM/dd/yy HH:mm:ss in the device zone. A future stamp has a negative age, so it
     * takes the just-now branch. Any failure returns an empty string.
     */
    public static String getSimpleTime(String timeStr){
        SimpleDateFormat sdf = (SimpleDateFormat)FORMAT_UTC_ZTIME.clone();
        long nowTime = System.currentTimeMillis();
        try {
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date oldTime = sdf.parse(timeStr);
            long time = nowTime - oldTime.getTime();

            if(time < DateUtil.DAY){
                return decideTimeToDays(time);
            } else {
                Date date = sdf.parse(timeStr);
                SimpleDateFormat MDY = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                return MDY.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the epoch milliseconds of a UTC millisecond stamp as decimal text, or an empty
     * string on any failure.
     */
    public static String date2TimeStamp(String date){
        try{
            SimpleDateFormat sdf =  (SimpleDateFormat)FORMAT_UTC_ZTIME.clone();
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return String.valueOf(sdf.parse(date).getTime());
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Writes the current instant in the UTC millisecond form that getSQTime, formatToLocalDateTime
     * and date2TimeStamp parse, so the value round-trips through them.
     */
    public static String getUTCTimeAsString() {
        SimpleDateFormat sdf = (SimpleDateFormat) FORMAT_UTC_ZTIME.clone();
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

}
