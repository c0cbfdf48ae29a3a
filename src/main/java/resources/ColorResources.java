package resources;

/** Aliases of the app R.color ids that code in this package reads. */
public final class ColorResources {

    private ColorResources() {
    }

    public static final int color_alizarin = com.teldetro.mobile.iv.recipient.R.color.color_alizarin;
    public static final int top_title = com.teldetro.mobile.iv.recipient.R.color.top_title;
}
