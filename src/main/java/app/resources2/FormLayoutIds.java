/*
 * Each int field takes its value from the field of the same name in the app's R.layout, covering
 * the custom form activity, its success screen, the multiple-choice, single-choice and text-area
 * form fragments and the two option row items.
 */
package app.resources2;

/** Aliases of the app R.layout ids that code in this package reads. */
public final class FormLayoutIds {

    /**
     * The private constructor stops instances being made; only the static fields are for use.
     */
    private FormLayoutIds() {
    }

    public static final int activity_custom_form = com.teldetro.mobile.iv.recipient.R.layout.activity_custom_form;
    public static final int activity_form_success = com.teldetro.mobile.iv.recipient.R.layout.activity_form_success;
    public static final int fragment_form_multiple = com.teldetro.mobile.iv.recipient.R.layout.fragment_form_multiple;
    public static final int fragment_form_single = com.teldetro.mobile.iv.recipient.R.layout.fragment_form_single;
    public static final int fragment_form_text_area = com.teldetro.mobile.iv.recipient.R.layout.fragment_form_text_area;
    public static final int item_multiple_entry = com.teldetro.mobile.iv.recipient.R.layout.item_multiple_entry;
    public static final int item_single_entry = com.teldetro.mobile.iv.recipient.R.layout.item_single_entry;
}
