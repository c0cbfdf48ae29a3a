/*
 * Maps each event-subscriber class to a prebuilt list of its handler methods, so the greenrobot
 * EventBus can find handlers without scanning classes by reflection when they register. A static
 * initializer fills one shared map through putIndex once, when the class loads. EventBus then asks
 * for one class at a time through getSubscriberInfo. Each entry names a handler by method name and
 * event type, optionally with a thread mode, priority and sticky flag. The named method must exist
 * on that class with exactly that parameter type, or resolving it fails when the subscriber
 * registers.
 */
package app.eventbus.index;

import messages.MessagesPubNubSubscriber;

import com.teldetro.mobile.iv.recipient.configbutton.CustomContentActivity;
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity;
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
import com.teldetro.mobile.iv.recipient.ui.MainActivity;
import com.teldetro.mobile.iv.recipient.ui.calendar.CalendarFragment;
import com.teldetro.mobile.iv.recipient.ui.events.taskDetail.TaskDetailActivity;
import com.teldetro.mobile.iv.recipient.ui.events.tracker.TrackersListActivity;
import com.teldetro.mobile.iv.recipient.ui.login.LoginActivity;
import com.teldetro.mobile.iv.recipient.ui.login.SSOKeyPhraseActivity;
import com.teldetro.mobile.iv.recipient.ui.message.MessageFilterActivity;
import com.teldetro.mobile.iv.recipient.ui.profile.ProfileFragment;
import com.teldetro.mobile.iv.recipient.ui.safety.GarteRoCodeActivity;
import com.teldetro.mobile.iv.recipient.ui.setting.SafetySettingsActivity;
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity;
import com.teldetro.mobile.model.KeywordEvent;
import com.teldetro.mobile.model.LegacyConfigButtonEvent;

import safety.LegacyConfigSafetySubscriber;
import safety.MessageEventSubscriber;
import safety.MessageSafetySubscriber;
import safety.SafetyAlertSubscriber;
import safety.SafetyEventSubscriber;

import messagelist.MessagesListSubscriber;

import account.AccountEventSubscriber;

import messagesync.MessageSyncSubscriber;

import documents.LibraryDocumentSubscriber;

import library.LibraryDocumentMainSubscriber;
import library.LibraryTaskListSubscriber;

import java.util.HashMap;
import java.util.Map;

import tasklist.LibraryTaskListPubNubSubscriber;

import realtime.PubNubSubscriber;

import localaccount.LocalAccountSubscriber;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import app.adapter.MessagesSubscriber;

import crisis.CrisisEventSubscriber;

/**
 * An instance only takes effect once it is added to the EventBus builder as an index; all
 * instances share the same static map, so creating several costs nothing extra.
 */
public class EventBusSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact runtime class, so lookups never match subclasses or interfaces; a
     * subclass needs its own entry or falls back to EventBus's normal discovery.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {

        // The second argument, true, tells EventBus to also walk the subscriber's superclasses
        // looking for handlers, and every entry here passes true. Entries that give only a name
        // and an event type get the library defaults: delivery on the posting thread, priority 0,
        // not sticky.
        putIndex(new SimpleSubscriberInfo(CustomContentActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLegacyConfigButtonEvent", LegacyConfigButtonEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PubNubSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ConfigButtonActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(TaskDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MessageEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class),
        }));

        // ThreadMode.MAIN makes EventBus deliver AccountEvent on the Android main thread even when
        // it is posted from a background thread, so this handler may touch UI state.
        putIndex(new SimpleSubscriberInfo(AccountEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", AccountEvent.class, ThreadMode.MAIN),
        }));

        // One class may list several handlers, and each receives only events whose type matches
        // its parameter. A posted AccountEvent therefore reaches this onAccountEvent and also
        // AccountEventSubscriber's onEvent when both are registered.
        putIndex(new SimpleSubscriberInfo(LocalAccountSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLocalEvent", LocalEvent.class),
            new SubscriberMethodInfo("onAccountEvent", AccountEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ProfileFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", KeywordEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(LibraryDocumentSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDocumentEvent", LibraryDocumentEvent.class, ThreadMode.MAIN),
        }));

        // The method name is the only link from an entry to code, so onMessageEvent here takes a
        // LoginEvent; renaming the method or changing its parameter type without updating this
        // line breaks registration.
        putIndex(new SimpleSubscriberInfo(LoginActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", LoginEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(LegacyConfigSafetySubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLegacyConfigButtonEvent", LegacyConfigButtonEvent.class),
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SafetyAlertSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MessagesListSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
        }));

        // For onSafetyEvent the trailing 0 is the priority and true makes it sticky: on
        // registering, MainActivity immediately receives the last SafetyEvent sent with
        // postSticky, on the main thread. The other six entries use the defaults, and the four
        // onEvent overloads are told apart only by their event types.
        putIndex(new SimpleSubscriberInfo(MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLegacyConfigButtonEvent", LegacyConfigButtonEvent.class),
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class),
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEvent", KeywordEvent.class),
            new SubscriberMethodInfo("onEvent", MenuEvent.class),
            new SubscriberMethodInfo("onEvent", SlidingBrandEvent.class),
            new SubscriberMethodInfo("onEvent", LocationEvent.class),
        }));

        // Another case where the name and type differ: onMessageEvent here handles SafetyEvent,
        // not MessageEvent.
        putIndex(new SimpleSubscriberInfo(MessageSafetySubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(LibraryDocumentMainSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDocumentEvent", LibraryDocumentEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TrackersListActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(GarteRoCodeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        // Written fully qualified because the class is not imported. It is a different key from
        // MessageFilterActivity below, so each class gets its own entry even though both handle
        // MessagesEvent with onEvent.
        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.message.MessageFilterSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CrisisEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", CrisisEventEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(MessageFilterActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SafetyEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSafetyEvent", SafetyEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SSOKeyPhraseActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessageEvent", LoginEvent.class),
        }));

        // Both MessagesEvent and PubNubEvent are delivered on the posting thread here, so whatever
        // these handlers do runs on the thread that called post.
        putIndex(new SimpleSubscriberInfo(MessagesPubNubSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        // LibraryTaskListPubNubSubscriber lists the same two handlers, so a LibraryTaskListEvent
        // or PubNubEvent goes to every registered instance of either class.
        putIndex(new SimpleSubscriberInfo(LibraryTaskListSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLibraryTaskListEvent", LibraryTaskListEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(CalendarFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", CalendarEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(MessagesSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(LibraryTaskListPubNubSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLibraryTaskListEvent", LibraryTaskListEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(com.teldetro.mobile.iv.recipient.ui.events.tasklistdetail.TaskListDetailSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
            new SubscriberMethodInfo("onEvent", PubNubEvent.class),
        }));

        // Thread modes are set per method: onMessagesEvent runs on the posting thread, while
        // onMessageEvent is switched to the main thread.
        putIndex(new SimpleSubscriberInfo(MessageSyncSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onMessagesEvent", MessagesEvent.class),
            new SubscriberMethodInfo("onMessageEvent", MessageEvent.class, ThreadMode.MAIN),
        }));

        // onFinishEvent receives MessageEvent, so this activity gets the same MessageEvent posts
        // as MainActivity, MessageEventSubscriber and MessageSyncSubscriber whenever they are
        // registered at the same time.
        putIndex(new SimpleSubscriberInfo(WelcomeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinishEvent", MessageEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(SafetySettingsActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", SafetySettingEvent.class),
        }));

    }

    /**
     * Uses the class reported by the info object as the key. A second call for the same class
     * replaces the earlier entry and does not merge the method lists.
     */
    private static void putIndex(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for a class with no entry. EventBus treats null as not indexed and then
        // finds that class's handlers by reflection instead.
        SubscriberInfo info = subscriberInfos.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
