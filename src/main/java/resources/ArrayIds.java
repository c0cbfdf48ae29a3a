package resources;

/** Aliases of the app R.array ids that code in this package reads. */
public final class ArrayIds {

    private ArrayIds() {
    }

    public static final int simple_months = com.teldetro.mobile.iv.recipient.R.array.simple_months;
}
