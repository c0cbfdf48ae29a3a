package res;

/** Aliases of the app R.dimen ids that code in this package reads. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int action_bar_elevation = com.teldetro.mobile.iv.recipient.R.dimen.action_bar_elevation;
    public static final int inline_image_max_width = com.teldetro.mobile.iv.recipient.R.dimen.inline_image_max_width;
}
