/*
 * Re-exports app layout ids under their resource names, in alphabetical order, covering screens,
 * dialogs, fragments, list rows and notification views. Each field is simply assigned from
 * R.layout, so renaming or deleting a layout resource in the app fails compilation here instead of
 * at runtime.
 */
package app.res;

/** Aliases of the app R.layout ids that code in this package reads. */
public final class LayoutIds {

    /**
     * Private and empty: the class only carries static ids and is never instantiated.
     */
    private LayoutIds() {
    }

    /**
     * The int values are assigned by the resource build and can differ between builds, so only
     * comparisons against these fields, never against number literals, stay correct.
     */
    public static final int activity_add_participants = com.teldetro.mobile.iv.recipient.R.layout.activity_add_participants;
    public static final int activity_chat = com.teldetro.mobile.iv.recipient.R.layout.activity_chat;
    public static final int activity_chat_details = com.teldetro.mobile.iv.recipient.R.layout.activity_chat_details;
    public static final int activity_image_viewer = com.teldetro.mobile.iv.recipient.R.layout.activity_image_viewer;
    public static final int activity_incoming_call = com.teldetro.mobile.iv.recipient.R.layout.activity_incoming_call;
    public static final int activity_new_chat = com.teldetro.mobile.iv.recipient.R.layout.activity_new_chat;
    public static final int activity_participants = com.teldetro.mobile.iv.recipient.R.layout.activity_participants;
    public static final int activity_pdf_viewer = com.teldetro.mobile.iv.recipient.R.layout.activity_pdf_viewer;
    public static final int activity_select_chat_account = com.teldetro.mobile.iv.recipient.R.layout.activity_select_chat_account;
    public static final int activity_video_chat = com.teldetro.mobile.iv.recipient.R.layout.activity_video_chat;
    public static final int bottom_sheet_dialog = com.teldetro.mobile.iv.recipient.R.layout.bottom_sheet_dialog;
    public static final int dialog_video_confirm = com.teldetro.mobile.iv.recipient.R.layout.dialog_video_confirm;
    public static final int fragment_chat_details = com.teldetro.mobile.iv.recipient.R.layout.fragment_chat_details;
    public static final int fragment_chat_main = com.teldetro.mobile.iv.recipient.R.layout.fragment_chat_main;
    public static final int fragment_create_chat = com.teldetro.mobile.iv.recipient.R.layout.fragment_create_chat;
    public static final int fragment_directory = com.teldetro.mobile.iv.recipient.R.layout.fragment_directory;
    public static final int incident_chat_fragment = com.teldetro.mobile.iv.recipient.R.layout.incident_chat_fragment;
    public static final int item_chat_contact_selected = com.teldetro.mobile.iv.recipient.R.layout.item_chat_contact_selected;
    public static final int item_chat_main = com.teldetro.mobile.iv.recipient.R.layout.item_chat_main;
    public static final int item_date = com.teldetro.mobile.iv.recipient.R.layout.item_date;
    public static final int item_incident_contact = com.teldetro.mobile.iv.recipient.R.layout.item_incident_contact;
    public static final int item_message = com.teldetro.mobile.iv.recipient.R.layout.item_message;
    public static final int item_new_chat_participant = com.teldetro.mobile.iv.recipient.R.layout.item_new_chat_participant;
    public static final int item_select_chat_account = com.teldetro.mobile.iv.recipient.R.layout.item_select_chat_account;
    public static final int item_select_chat_account_dropdown = com.teldetro.mobile.iv.recipient.R.layout.item_select_chat_account_dropdown;
    public static final int item_system_chat_message = com.teldetro.mobile.iv.recipient.R.layout.item_system_chat_message;
    /**
     * A new layout is added as one more field of the same form, kept in alphabetical order.
     */
    public static final int pdf_page_viewer = com.teldetro.mobile.iv.recipient.R.layout.pdf_page_viewer;
    public static final int video_notification = com.teldetro.mobile.iv.recipient.R.layout.video_notification;
    public static final int video_notification_big = com.teldetro.mobile.iv.recipient.R.layout.video_notification_big;
    public static final int view_account_spinner = com.teldetro.mobile.iv.recipient.R.layout.view_account_spinner;
    public static final int view_chat_filter_dialog = com.teldetro.mobile.iv.recipient.R.layout.view_chat_filter_dialog;
}
