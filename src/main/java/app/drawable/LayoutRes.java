package app.drawable;

/** Aliases of the app R.layout ids that code in this package reads. */
public final class LayoutRes {

    private LayoutRes() {
    }

    public static final int app_bar = com.teldetro.mobile.iv.recipient.R.layout.app_bar;
    public static final int nav_context = com.teldetro.mobile.iv.recipient.R.layout.nav_context;
}
