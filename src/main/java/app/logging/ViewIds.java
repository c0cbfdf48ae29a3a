package app.logging;

/** Aliases of the app R.id ids that code in this package reads. */
public final class ViewIds {

    private ViewIds() {
    }

    public static final int lastTagText = com.teldetro.mobile.iv.recipient.R.id.lastTagText;
    public static final int sendLogsButton = com.teldetro.mobile.iv.recipient.R.id.sendLogsButton;
    public static final int sendingLogsProgress = com.teldetro.mobile.iv.recipient.R.id.sendingLogsProgress;
}
