package res;

/** Aliases of the app R.menu ids that code in this package reads. */
public final class MenuIds {

    private MenuIds() {
    }

    public static final int menu_new_chat = com.teldetro.mobile.iv.recipient.R.menu.menu_new_chat;
}
