package app;

/** Aliases of the app R.id ids that code in this package reads. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int iv_status_red_dot = com.teldetro.mobile.iv.recipient.R.id.iv_status_red_dot;
    public static final int tv_tab_title = com.teldetro.mobile.iv.recipient.R.id.tv_tab_title;
}
