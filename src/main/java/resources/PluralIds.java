/*
 * Each constant holds the same int as the R.plurals field of its name; plural resources are read
 * with Resources.getQuantityString and a count, which picks the form.
 */
package resources;

/** Aliases of the app R.plurals ids that code in this package reads. */
public final class PluralIds {

    /**
     * Private; the class is never instantiated.
     */
    private PluralIds() {
    }

    public static final int n_l_hour = com.teldetro.mobile.iv.recipient.R.plurals.n_l_hour;
    public static final int n_l_minute = com.teldetro.mobile.iv.recipient.R.plurals.n_l_minute;
    public static final int n_l_year = com.teldetro.mobile.iv.recipient.R.plurals.n_l_year;
    public static final int ud_l_day = com.teldetro.mobile.iv.recipient.R.plurals.ud_l_day;
    public static final int ud_l_month = com.teldetro.mobile.iv.recipient.R.plurals.ud_l_month;
    public static final int ud_l_week = com.teldetro.mobile.iv.recipient.R.plurals.ud_l_week;
}
