package app.res;

/** Aliases of the app R.dimen ids that code in this package reads. */
public final class DimenIds {

    private DimenIds() {
    }

    public static final int avatar_text_size = com.teldetro.mobile.iv.recipient.R.dimen.avatar_text_size;
    public static final int small_avatar_text_size = com.teldetro.mobile.iv.recipient.R.dimen.small_avatar_text_size;
}
