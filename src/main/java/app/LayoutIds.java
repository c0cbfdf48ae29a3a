package app;

/** Aliases of the app R.layout ids that code in this package reads. */
public final class LayoutIds {

    private LayoutIds() {
    }

    public static final int layout_tab_segment = com.teldetro.mobile.iv.recipient.R.layout.layout_tab_segment;
}
