package app.drawable;

/** Aliases of the app R.color ids that code in this package reads. */
public final class ColorRes2 {

    private ColorRes2() {
    }

    public static final int app_bar_bg = com.teldetro.mobile.iv.recipient.R.color.app_bar_bg;
    public static final int color_sanctuary = com.teldetro.mobile.iv.recipient.R.color.color_sanctuary;
}
