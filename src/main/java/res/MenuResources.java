package res;

/** Aliases of the app R.menu ids that code in this package reads. */
public final class MenuResources {

    private MenuResources() {
    }

    public static final int in_chat_menu = com.teldetro.mobile.iv.recipient.R.menu.in_chat_menu;
    public static final int menu_change_chat_contacts = com.teldetro.mobile.iv.recipient.R.menu.menu_change_chat_contacts;
    public static final int menu_chat_main = com.teldetro.mobile.iv.recipient.R.menu.menu_chat_main;
}
