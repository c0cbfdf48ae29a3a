package res;

/** Aliases of the app R.style ids that code in this package reads. */
public final class StyleResources {

    private StyleResources() {
    }

    public static final int ActionSheetDialogStyle = com.teldetro.mobile.iv.recipient.R.style.ActionSheetDialogStyle;
}
