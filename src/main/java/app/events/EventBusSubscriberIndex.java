/*
 * Gives EventBus a prebuilt table that says which methods on each subscriber class receive which
 * event types, so registration can look them up instead of scanning the class. A static
 * initializer fills one map, keyed by subscriber class, through putIndex before any lookup can
 * run. getSubscriberInfo then answers EventBus by exact class. Each entry lists method names with
 * their event parameter types, and may also give a thread mode, priority and sticky flag. The map
 * is only written during class initialization, so every lookup reads the same fixed table.
 */
package app.events;

import com.teldetro.mobile.iv.recipient.domain.AccountEvent;
import com.teldetro.mobile.iv.recipient.domain.CalendarEvent;
import com.teldetro.mobile.iv.recipient.domain.CrisisEventEvent;
import com.teldetro.mobile.iv.recipient.domain.LibraryDocumentEvent;
import com.teldetro.mobile.iv.recipient.domain.LibraryTaskListEvent;
import com.teldetro.mobile.iv.recipient.domain.LocalEvent;
import com.teldetro.mobile.iv.recipient.domain.LocationEvent;
import com.teldetro.mobile.iv.recipient.domain.LoginEvent;
import com.teldetro.mobile.iv.recipient.domain.MenuEvent;
import com.teldetro.mobile.iv.recipient.domain.MessageEvent;
import com.teldetro.mobile.iv.recipient.domain.MessagesEvent;
import com.teldetro.mobile.iv.recipient.domain.PubNubEvent;
import com.teldetro.mobile.iv.recipient.domain.SafetyEvent;
import com.teldetro.mobile.iv.recipient.domain.SafetySettingEvent;
import com.teldetro.mobile.iv.recipient.domain.SlidingBrandEvent;
import com.teldetro.mobile.model.KeywordEvent;
import com.teldetro.mobile.model.LegacyConfigButtonEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * EventBus subscriber index mapping each subscriber class to its subscriber methods.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. Each class is put once here; a second putIndex for the
     * same class would replace the earlier entry in the map.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // The map is filled only here, during class initialization, and is only read afterwards.
        // The language's class-initialization rules make the complete map visible to lookups on
        // any thread without locking.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The second argument, true, is the superclass-check flag of SimpleSubscriberInfo, and
        // every entry here passes it. Each SubscriberMethodInfo names a method and its single
        // event parameter type, which EventBus resolves on the class by that name and type.
        // Renaming a subscriber method or changing its parameter therefore needs the matching
        // change here.
        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.login.LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", LoginEvent.class),
        }));

        // A two-argument SubscriberMethodInfo takes the EventBus defaults: delivery on the posting
        // thread, priority 0 and not sticky. So a MessagesEvent posted from a background thread
        // reaches onEvent on that same background thread.
        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.message.MessagesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.configbutton.CustomContentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLegacyConfigButtonEvent", LegacyConfigButtonEvent.class),
        }));

        // ThreadMode.MAIN has EventBus deliver each LibraryDocumentEvent on the Android main
        // thread, whatever thread posted it.
        putIndex(new SimpleSubscriberInfo(app.library.viewmodel.LibraryDocumentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDocumentEvent", LibraryDocumentEvent.class, ThreadMode.MAIN),
        }));

        // A class can list several methods, and each is matched only to posts of its own event
        // type. A PubNubEvent goes to onEvent, and a LibraryTaskListEvent goes to
        // onLibraryTaskListEvent.
        putIndex(new SimpleSubscriberInfo(app.tasklist.LibraryTaskListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLibraryTaskListEvent", LibraryTaskListEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.gartero.GarteRoFragment3.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.message.MessageFilterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.gartero.PanicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.crisis.EventsListFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", CrisisEventEvent.class, ThreadMode.MAIN),
        }));

        // Thread modes are set per method. For this fragment, MessagesEvent arrives on the posting
        // thread, while MessageEvent is switched to the main thread.
        putIndex(new SimpleSubscriberInfo(app.alerts2.FeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail.TaskListDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.gartero.SosFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.safety.GarteRoCodeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.replies.MessageDetailViewModel.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.gartero.GarteRoFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLegacyConfigButtonEvent", LegacyConfigButtonEvent.class),
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        // Events are routed by parameter type, not by method name, so this onMessageEvent receives
        // SafetyEvent posts.
        putIndex(new SimpleSubscriberInfo(app.gartero.GarteRoFragment2.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.messages.EventMessagesFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(library.search.LibrarySearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLibraryTaskListEvent", LibraryTaskListEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.library2.LibraryTaskDetailFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.feed.viewmodel.LocalFeedMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocalEvent", LocalEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.chat.contacts.SettingsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.calendar.CalendarFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CalendarEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KeywordEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(library.search.LibraryDocumentSearchFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDocumentEvent", LibraryDocumentEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.login.SSOKeyPhraseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", LoginEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SafetySettingEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.events.tracker.TrackersListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
        }));

        // The five-argument form sets thread mode, priority and sticky flag. onSafetyEvent is
        // sticky, so when MainActivity registers, EventBus also hands it the last SafetyEvent
        // posted as sticky, on the main thread. This lets the activity see a safety event raised
        // before it registered. Priority 0 is the same as the default, so it gets no precedence
        // over other SafetyEvent subscribers.
        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLegacyConfigButtonEvent", LegacyConfigButtonEvent.class),
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class),
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", KeywordEvent.class),
            new SubscriberMethodInfo("onEvent", MenuEvent.class),
            new SubscriberMethodInfo("onEvent", SlidingBrandEvent.class),
            new SubscriberMethodInfo("onEvent", LocationEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(app.crisis2.EventTaskFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.events.taskDetail.TaskDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

    }

    /**
     * The key is taken from the info itself, so the class stored in the map always matches the
     * class the entry describes.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this during registration with a class it is collecting subscriber methods
     * for.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Lookup is by exact class, so a subclass of a listed class gets no entry here; for
        // example, a subclass of MainActivity gets null. A null result tells EventBus that this
        // index has nothing for that class, and EventBus then tries any other index or finds the
        // annotated methods itself.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return exactly what the map gave, so for the caller a missing key and a
        // null result are the same.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
