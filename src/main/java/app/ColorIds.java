package app;

/** Aliases of the app R.color ids that code in this package reads. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int standard_blue = com.teldetro.mobile.iv.recipient.R.color.standard_blue;
    public static final int subtext_name = com.teldetro.mobile.iv.recipient.R.color.subtext_name;
}
