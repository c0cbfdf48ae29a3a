package app.logging;

/** Aliases of the app R.layout ids that code in this package reads. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int activity_logging = com.teldetro.mobile.iv.recipient.R.layout.activity_logging;
}
