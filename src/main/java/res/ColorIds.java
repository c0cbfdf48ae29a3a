package res;

/** Aliases of the app R.color ids that code in this package reads. */
public final class ColorIds {

    private ColorIds() {
    }

    public static final int app_bar_bg = com.teldetro.mobile.iv.recipient.R.color.app_bar_bg;
}
