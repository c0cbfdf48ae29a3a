/*
 * Fixed integer constants for the recurrence code, one per name, with no logic of their own.
 */
package app.recurrence;

public final class RecurrenceAttrs {
    public static final int custom_months = 0x7f030001;
    public static final int custom_weekdays = 0x7f030002;
    public static final int never_daily_weekly_monthly = 0x7f030004;
    public static final int on_the_select1 = 0x7f030005;
    public static final int on_the_select2 = 0x7f030006;
    public static final int simple_months = 0x7f030009;
    public static final int week = 0x7f03000a;
}
