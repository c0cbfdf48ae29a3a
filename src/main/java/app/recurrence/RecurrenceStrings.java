/*
 * Fixed integer constants for strings used by the recurrence code, one per name. The class
 * computes nothing, so each value matters only where a caller passes it on.
 */
package app.recurrence;

public final class RecurrenceStrings {
    public static final int check_in_code_error = 0x7f0f0000;
    public static final int every_days = 0x7f0f0001;
    public static final int every_month_on = 0x7f0f0002;
    public static final int every_week_on = 0x7f0f0003;
    public static final int n_day = 0x7f0f0005;
    public static final int n_l_day = 0x7f0f0006;
    public static final int n_l_hour = 0x7f0f0007;
    public static final int n_l_minute = 0x7f0f0008;
    public static final int n_l_month = 0x7f0f0009;
    public static final int n_l_week = 0x7f0f000a;
    public static final int n_l_year = 0x7f0f000b;
    public static final int n_month = 0x7f0f000c;
    public static final int n_week = 0x7f0f000d;
    public static final int number_notifications = 0x7f0f000f;
    public static final int ud_l_day = 0x7f0f0010;
    public static final int ud_l_month = 0x7f0f0011;
    public static final int ud_l_week = 0x7f0f0012;
}
