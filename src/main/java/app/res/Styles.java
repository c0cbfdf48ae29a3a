package app.res;

/** Aliases of the app R.style ids that code in this package reads. */
public final class Styles {

    private Styles() {
    }

    public static final int ActionSheetDialogStyle = com.teldetro.mobile.iv.recipient.R.style.ActionSheetDialogStyle;
}
