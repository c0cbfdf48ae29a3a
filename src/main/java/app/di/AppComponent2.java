/*
 * Builds the app's dependency graph: create returns a Builder that takes the Application, and
 * build fills in a default RepositoryModule and hands itself to the private constructor, which
 * runs initialize. initialize stores eight providers of screen subcomponent builders and a chain
 * of four wrapped loader providers that all read the builder's module. Each public inject overload
 * forwards to a private helper that passes imageLoaderProvider.get() to a static injector class
 * for that type. The application helper also installs activity, fragment and service dispatchers,
 * each built from injectorMap, so the eight screen classes listed there get their own
 * subcomponent, whose builder must receive that instance before build.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;

import app.alerts2.FeedFragment;
import app.alerts2.FieldInjector;
import app.contact.viewmodel.IncidentViewModel;
import app.contact.viewmodel.IncidentViewModelInjector;
import app.crisis.CrisisEventAdapter;
import app.crisis.TargetBinder;
import app.crisis2.EventIncidentsFragment;
import app.di2.ApplicationProviderFactory;
import app.di2.CombinedProviderFactory;
import app.di2.DataProviderFactory;
import app.di2.ProviderFactory;
import app.di2.RepositoryModule;
import app.event.util.ImageLoader;
import app.feed.viewmodel.ImagesViewerBinder;
import app.feed.viewmodel.PhotoViewerBinder;
import app.filecache.CachedFileLoader;
import app.filecache.FallbackFileLoader;
import app.filecache.NetworkFileLoader;
import app.incident.ui.IncidentsTabFragment;
import app.lifecycle.LifecycleInjector;
import app.login.sso.OrganizationLoginInjector;
import app.login.sso.OrganizationLoginViewModel;
import app.messages2.RecipientMessageBinder;
import app.model.OrgSettingsRepository2;
import app.model.SettingsAccessor;
import app.notify.ChatNotification;
import app.notify.ChatNotificationInjector;
import app.profile.ProfileFieldWriter;
import app.replies.MessageDetailInjector;
import app.replies.MessageDetailViewModel;
import app.replies.RepliesAdapter;
import app.replies.RepliesInjector;
import app.ui.task.TaskDetailInjector;
import app.util.BindingUtils;
import app.util.DashboardAdapter;

import adapters.AdapterContract;
import adapters.AdapterContractInjector;
import adapters.CategoryListAdapter;
import adapters.CategoryListInjector;

import com.teldetro.mobile.iv.recipient.EBApplication;
import com.teldetro.mobile.iv.recipient.ui.SplashActivity;
import com.teldetro.mobile.iv.recipient.ui.events.taskDetail.TaskDetailActivity;
import com.teldetro.mobile.iv.recipient.ui.incidents.IncidentDetailsActivity;
import com.teldetro.mobile.iv.recipient.ui.local.ImagesViewerActivity;
import com.teldetro.mobile.iv.recipient.ui.local.PhotoViewerActivity;
import com.teldetro.mobile.iv.recipient.ui.local.feedcard.FeedCardView;
import com.teldetro.mobile.iv.recipient.ui.login.SSOLoginConfigActivity;
import com.teldetro.mobile.iv.recipient.ui.login.SignupActivity;
import com.teldetro.mobile.iv.recipient.ui.login.SignupActivityInjector;
import com.teldetro.mobile.iv.recipient.ui.login.SsoLoginConfigInjector;
import com.teldetro.mobile.iv.recipient.ui.message.MessageViewHolder;
import com.teldetro.mobile.iv.recipient.ui.message.MessagesFragment;
import com.teldetro.mobile.iv.recipient.ui.message.messagedetail.MessageDetailFragment;
import com.teldetro.mobile.iv.recipient.ui.profile.search.KeywordAdapter;
import com.teldetro.mobile.iv.recipient.view.loopview.LoopViewPager;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import feeds.FeedAdapter;
import feeds.FeedAdapterInjector;

import feed.ui.FeedCardInjector;

import orgsearch.SearchInfoOrgAdapter;
import profilesearch.SearchKeywordInjector;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import inject.CachingProvider;
import inject.ConstantProvider;
import inject.MapBuilder;
import inject.Preconditions;

import pager.LoopViewPagerInjector;

import subcomponents.AlertScreenComponent;
import subcomponents.IncidentDetailsComponent;
import subcomponents.MessageComponent;
import subcomponents.MessageDetailComponent;
import subcomponents.PhotoViewerComponent;
import subcomponents.ServiceComponent;
import subcomponents.SplashComponent;
import subcomponents.TaskScreenComponent;

/**
 * Builds the app's object graph. initialize sets up one chain of providers ending in
 * imageLoaderProvider, whose ImageLoader is handed to every member-injected type below. Screen
 * subcomponents are reached through injectorMap.
 */
public final class AppComponent2 implements AppComponent {
    /**
     * Each of the eight builder-provider fields below is set once in initialize to an anonymous
     * provider that returns a new builder on every get, so no builder state is shared between two
     * injections of the same screen class.
     */
    private Provider<IncidentDetailsComponent.Builder> incidentDetailsProvider;

    private Provider<PhotoViewerComponent.Builder> photoViewerProvider;

    private Provider<SplashComponent.Builder> splashProvider;

    private Provider<MessageDetailComponent.Builder> messageDetailProvider;

    private Provider<MessageComponent.Builder> messageProvider;

    private Provider<TaskScreenComponent.Builder> taskScreenProvider;

    private Provider<AlertScreenComponent.Builder> alertScreenProvider;

    private Provider<ServiceComponent.Builder> serviceProvider;

    /**
     * Set once in initialize to a constant provider of the Application that build found on the
     * builder, and passed to both file-loader factories.
     */
    private Provider<Application> applicationProvider;

    /**
     * Each of the four loader fields holds a factory result passed through CachingProvider.wrap;
     * later providers in the chain take earlier fields as inputs.
     */
    private Provider<CachedFileLoader> cachedFileLoaderProvider;

    private Provider<NetworkFileLoader> networkFileLoaderProvider;

    private Provider<FallbackFileLoader> fallbackFileLoaderProvider;

    /**
     * Read by every inject helper that sets a member, and through getImageLoaderProvider by
     * PhotoViewerImpl.
     */
    private Provider<ImageLoader> imageLoaderProvider;

    /**
     * Each call builds a new dispatcher from a freshly built injectorMap and an empty string-keyed
     * map, so the result is not kept and calling it twice gives two separate objects.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Receives the same eight-entry map as the activity and service dispatchers, covering both
     * activity and fragment classes.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    /**
     * Same map again; none of its eight keys is typed as a Service in this class's imports.
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorMap(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    // Maps each injectable class to the provider of its subcomponent builder.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
        // The 8 matches the number of entries chained below, so keep both in step. Each key must
        // be the class its builder's setter accepts, e.g. IncidentsTabFragment for TaskScreenBuilder.
        // The raw Provider casts are needed because Java generics are invariant: a provider of a
        // specific Builder type is not a provider of AndroidInjector.Factory<?>.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>builder(8)
                .put(IncidentDetailsActivity.class, (Provider) incidentDetailsProvider)
                .put(PhotoViewerActivity.class, (Provider) photoViewerProvider)
                .put(SplashActivity.class, (Provider) splashProvider)
                .put(MessageDetailFragment.class, (Provider) messageDetailProvider)
                .put(com.teldetro.mobile.iv.recipient.ui.message.MessagesFragment.class, (Provider) messageProvider)
                .put(IncidentsTabFragment.class, (Provider) taskScreenProvider)
                .put(FeedFragment.class, (Provider) alertScreenProvider)
                .put(EventIncidentsFragment.class, (Provider) serviceProvider)
                .build();
    }

    /**
     * Runs once from the constructor. The builder providers have no inputs and may be set in any
     * order; the loader fields must keep their order because each later line reads earlier fields
     * at that moment.
     */
    private void initialize(final Builder builder) {
        // Anonymous classes rather than lambdas; each get ignores the outer state and constructs
        // the inner builder, which as an inner class is tied to this component.
        this.incidentDetailsProvider = new Provider<IncidentDetailsComponent.Builder>() {
            @Override
            public IncidentDetailsComponent.Builder get() {
                return new IncidentDetailsBuilder();
            }
        };
        this.photoViewerProvider = new Provider<PhotoViewerComponent.Builder>() {
            @Override
            public PhotoViewerComponent.Builder get() {
                return new PhotoViewerBuilder();
            }
        };
        this.splashProvider = new Provider<SplashComponent.Builder>() {
            @Override
            public SplashComponent.Builder get() {
                return new SplashBuilder();
            }
        };
        this.messageDetailProvider = new Provider<MessageDetailComponent.Builder>() {
            @Override
            public MessageDetailComponent.Builder get() {
                return new MessageDetailBuilder();
            }
        };
        this.messageProvider = new Provider<MessageComponent.Builder>() {
            @Override
            public MessageComponent.Builder get() {
                return new MessageBuilder();
            }
        };
        this.taskScreenProvider = new Provider<TaskScreenComponent.Builder>() {
            @Override
            public TaskScreenComponent.Builder get() {
                return new TaskScreenBuilder();
            }
        };
        this.alertScreenProvider = new Provider<AlertScreenComponent.Builder>() {
            @Override
            public AlertScreenComponent.Builder get() {
                return new AlertScreenBuilder();
            }
        };
        this.serviceProvider = new Provider<ServiceComponent.Builder>() {
            @Override
            public ServiceComponent.Builder get() {
                return new ServiceBuilder();
            }
        };
        // build has already passed application to Preconditions.checkInitialized, so this wraps
        // the instance given to Builder.application.
        this.applicationProvider = ConstantProvider.of(Builder.getApplication(builder));
        // The module read here is the one build assigned, a new RepositoryModule when none was
        // set, so both factories see the same module object.
        this.cachedFileLoaderProvider = CachingProvider.wrap(ApplicationProviderFactory.create(Builder.getModule(builder), applicationProvider));
        // Has the same inputs as the cached loader but a different factory; both must be assigned
        // before the next line, which passes their current field values, so a provider not yet
        // assigned here would be passed as null.
        this.networkFileLoaderProvider = CachingProvider.wrap(DataProviderFactory.create(Builder.getModule(builder), applicationProvider));
        // Needs both cachedFileLoaderProvider and networkFileLoaderProvider, so it must come after them.
        this.fallbackFileLoaderProvider = CachingProvider.wrap(CombinedProviderFactory.create(Builder.getModule(builder), cachedFileLoaderProvider, networkFileLoaderProvider));
        // The only provider the inject methods read. It depends on fallbackFileLoaderProvider and so comes last.
        this.imageLoaderProvider = CachingProvider.wrap(ProviderFactory.create(Builder.getModule(builder), fallbackFileLoaderProvider));
    }

    /**
     * Each inject helper gives the instance the ImageLoader from imageLoaderProvider at call time and
     * returns the same instance. The annotation lets the public methods drop that return.
     */
    @CanIgnoreReturnValue
    private DashboardAdapter.DashboardViewHolder injectDashboardViewHolder(DashboardAdapter.DashboardViewHolder instance) {
        // get is called at injection time, not in initialize, so the loader chain is first asked
        // for a value when the first instance is injected.
        BindingUtils.setTarget(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private EBApplication injectEBApplication(EBApplication instance) {
        // Each of the three setters receives a new dispatcher from its own injectorMap call, so
        // the application ends up holding three maps with the same eight entries.
        LifecycleInjector.setActivityInjector(instance, activityInjector());
        LifecycleInjector.setServiceInjector(instance, serviceInjector());
        LifecycleInjector.setFragmentInjector(instance, fragmentInjector());
        // setComponent is passed the ImageLoader value, not this component.
        LifecycleInjector.setComponent(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private CrisisEventAdapter.EventViewHolder injectEventViewHolder(CrisisEventAdapter.EventViewHolder instance) {
        // Same shape as the dashboard helper: one static setter taking the instance and the
        // loader.
        TargetBinder.setTarget(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private FeedCardView injectFeedCardView(FeedCardView instance) {
        // Injection of a view class happens whenever the caller invokes inject, which must be
        // after the view exists.
        FeedCardInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private IncidentViewModel injectIncidentViewModel(IncidentViewModel instance) {
        IncidentViewModelInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private FeedAdapter injectFeedAdapter(FeedAdapter instance) {
        FeedAdapterInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private FeedFragment injectFeedFragment(FeedFragment instance) {
        // FeedFragment gets its loader here through the outer inject(FeedFragment), separately
        // from the AlertScreen subcomponent registered for the same class in injectorMap.
        FieldInjector.injectField(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private AdapterContract injectAdapterContract(AdapterContract instance) {
        AdapterContractInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private ImagesViewerActivity injectImagesViewerActivity(ImagesViewerActivity instance) {
        // ImagesViewerActivity is injected directly on this component, while PhotoViewerActivity
        // goes through the PhotoViewer subcomponent.
        ImagesViewerBinder.bindImagesViewerModel(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private com.teldetro.mobile.iv.recipient.ui.profile.KeywordAdapter injectProfileKeywordAdapter(com.teldetro.mobile.iv.recipient.ui.profile.KeywordAdapter instance) {
        // This helper handles the profile KeywordAdapter, named by its full package because the
        // simple name KeywordAdapter is already taken by the search adapter imported at the top.
        ProfileFieldWriter.bindHandler(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private OrganizationLoginViewModel injectOrganizationLoginViewModel(OrganizationLoginViewModel instance) {
        OrganizationLoginInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private LoopViewPager injectLoopPager(LoopViewPager instance) {
        // LoopViewPager is injected like the adapters, with the single loader value.
        LoopViewPagerInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private RepliesAdapter injectReplies(RepliesAdapter instance) {
        RepliesInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private MessageDetailViewModel injectMessageDetailViewModel(MessageDetailViewModel instance) {
        MessageDetailInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private MessageViewHolder injectMessage(MessageViewHolder instance) {
        // RecipientMessageBinder.bindTarget is the injector for MessageViewHolder, not a generic
        // binder shared by other types.
        RecipientMessageBinder.bindTarget(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private OrgSettingsRepository2 injectOrgSettingsRepository(OrgSettingsRepository2 instance) {
        // A repository class is injected through the same loader provider as the UI types.
        SettingsAccessor.setConfig(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private SSOLoginConfigActivity injectSsoLogin(SSOLoginConfigActivity instance) {
        SsoLoginConfigInjector.injectConfig(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private KeywordAdapter injectSearchKeywordAdapter(KeywordAdapter instance) {
        // Handles the imported search KeywordAdapter; the profile class with the same simple name
        // has its own helper above.
        SearchKeywordInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private SearchInfoOrgAdapter injectSearchInfoOrgAdapter(SearchInfoOrgAdapter instance) {
        // SearchInfoOrgAdapter has no injected member.
        return instance;
    }

    @CanIgnoreReturnValue
    private ChatNotification injectNotification(ChatNotification instance) {
        // The notification class takes the loader like the screens do.
        ChatNotificationInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private CategoryListAdapter injectCategoryListAdapter(CategoryListAdapter instance) {
        CategoryListInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private SignupActivity injectSignupActivity(SignupActivity instance) {
        // Signup and SSO login config both use an injectConfig method on their own injector class.
        SignupActivityInjector.injectConfig(instance, imageLoaderProvider.get());
        return instance;
    }

    @CanIgnoreReturnValue
    private TaskDetailActivity injectTaskDetailActivity(TaskDetailActivity instance) {
        // TaskDetailActivity is injected directly here rather than through a subcomponent in
        // injectorMap.
        TaskDetailInjector.inject(instance, imageLoaderProvider.get());
        return instance;
    }

    /**
     * Static so inner classes can read the field by passing the outer instance; it returns the raw
     * provider, so callers must cast the value from get.
     */
    static Provider getImageLoaderProvider(AppComponent2 component) {
        return component.imageLoaderProvider;
    }

    /**
     * Callers set application on the returned builder and then call build, e.g.
     * create().application(app).build(); build runs checkInitialized on application first.
     */
    public static AppComponent.Builder create() {
        return new Builder();
    }

    @Override
    public void inject(EBApplication application) {
        injectEBApplication(application);
    }

    /**
     * Each public overload only forwards to its private helper and drops the returned instance,
     * which the CanIgnoreReturnValue annotation allows.
     */
    @Override
    public void inject(AdapterContract contract) {
        injectAdapterContract(contract);
    }

    @Override
    public void inject(TaskDetailActivity taskDetailActivity) {
        injectTaskDetailActivity(taskDetailActivity);
    }

    @Override
    public void inject(OrgSettingsRepository2 settingsRepository) {
        injectOrgSettingsRepository(settingsRepository);
    }

    @Override
    public void inject(FeedAdapter feedAdapter) {
        injectFeedAdapter(feedAdapter);
    }

    @Override
    public void inject(ImagesViewerActivity viewerActivity) {
        injectImagesViewerActivity(viewerActivity);
    }

    @Override
    public void inject(SignupActivity signupActivity) {
        injectSignupActivity(signupActivity);
    }

    /**
     * Java chooses this overload by the argument's static type, the imported search
     * KeywordAdapter; the profile KeywordAdapter binds to the fully qualified overload further
     * down.
     */
    @Override
    public void inject(KeywordAdapter adapter) {
        injectSearchKeywordAdapter(adapter);
    }

    @Override
    public void inject(MessageDetailViewModel model) {
        injectMessageDetailViewModel(model);
    }

    @Override
    public void inject(OrganizationLoginViewModel viewModel) {
        injectOrganizationLoginViewModel(viewModel);
    }

    @Override
    public void inject(DashboardAdapter.DashboardViewHolder dashboardViewHolder) {
        injectDashboardViewHolder(dashboardViewHolder);
    }

    @Override
    public void inject(RepliesAdapter adapter) {
        injectReplies(adapter);
    }

    @Override
    public void inject(SSOLoginConfigActivity configActivity) {
        injectSsoLogin(configActivity);
    }

    @Override
    public void inject(CategoryListAdapter categoryListAdapter) {
        injectCategoryListAdapter(categoryListAdapter);
    }

    @Override
    public void inject(MessagesFragment messagesFragment) {

    }

    @Override
    public void inject(LoopViewPager viewPager) {
        injectLoopPager(viewPager);
    }

    @Override
    public void inject(ChatNotification chatNotification) {
        injectNotification(chatNotification);
    }

    @Override
    public void inject(IncidentViewModel model) {
        injectIncidentViewModel(model);
    }

    @Override
    public void inject(CrisisEventAdapter.EventViewHolder eventViewHolder) {
        injectEventViewHolder(eventViewHolder);
    }

    @Override
    public void inject(MessageViewHolder message) {
        injectMessage(message);
    }

    /**
     * Forwards to a helper that returns the instance unchanged.
     */
    @Override
    public void inject(SearchInfoOrgAdapter adapter) {
        injectSearchInfoOrgAdapter(adapter);
    }

    @Override
    public void inject(FeedCardView feedCardView) {
        injectFeedCardView(feedCardView);
    }

    /**
     * Takes the profile KeywordAdapter; see the note on the search overload above.
     */
    @Override
    public void inject(com.teldetro.mobile.iv.recipient.ui.profile.KeywordAdapter adapter) {
        injectProfileKeywordAdapter(adapter);
    }

    @Override
    public void inject(FeedFragment feedFragment) {
        injectFeedFragment(feedFragment);
    }

    /**
     * Private, so an instance comes only from Builder.build after its checks have run.
     */
    private AppComponent2(Builder builder) {
        initialize(builder);
    }

    /**
     * Only application has a setter in this class; module stays null until build fills it in.
     */
    private static final class Builder implements AppComponent.Builder {
        private RepositoryModule module;

        private Application application;

        /**
         * Static accessors so initialize can read the builder's private fields through the builder
         * argument.
         */
        static Application getApplication(Builder builder) {
            return builder.application;
        }

        static RepositoryModule getModule(Builder builder) {
            return builder.module;
        }

        @Override
        public AppComponent build() {
            // Supplies a default so initialize always reads a non-null module, and the same object
            // is passed to every loader factory.
            if (module == null) {
                module = new RepositoryModule();
            }
            // Checks application, passing Application.class, before the component is constructed,
            // so initialize never runs before this check.
            Preconditions.checkInitialized(application, Application.class);
            return new AppComponent2(this);
        }

        @Override
        public Builder application(Application application) {
            // The value returned by checkInstance is what gets stored, and returning this allows
            // chaining straight into build.
            this.application = Preconditions.checkInstance(application);
            return this;
        }
    }

    private final class MessageImpl implements MessageComponent {
        private MessageImpl(MessageBuilder builder) {

        }

        @Override
        public void inject(MessagesFragment fragment) {

        }
    }

    /**
     * Like the other subcomponent builders, it holds the one screen instance given through its
     * setter. It passes that instance to Preconditions.checkInitialized with the expected class before creating the
     * component.
     */
    private final class MessageBuilder extends MessageComponent.Builder {
        /**
         * Set by setFragment; build checks it before creating the component.
         */
        private MessagesFragment fragment;

        @Override
        public MessageComponent build() {
            // Builders are created fresh by messageProvider, so each build checks only the
            // fragment set on this builder.
            Preconditions.checkInitialized(fragment, MessagesFragment.class);
            return new MessageImpl(this);
        }

        @Override
        public void setFragment(MessagesFragment fragment) {
            this.fragment = Preconditions.checkInstance(fragment);
        }
    }

    private final class MessageDetailImpl implements MessageDetailComponent {
        private MessageDetailImpl(MessageDetailBuilder builder) {

        }

        @Override
        public void inject(MessageDetailFragment fragment) {

        }
    }

    /**
     * Same pattern as MessageBuilder, for MessageDetailFragment, the key its provider is
     * registered under in injectorMap.
     */
    private final class MessageDetailBuilder extends MessageDetailComponent.Builder {
        private MessageDetailFragment fragment;

        @Override
        public MessageDetailComponent build() {
            Preconditions.checkInitialized(fragment, MessageDetailFragment.class);
            return new MessageDetailImpl(this);
        }

        @Override
        public void setFragment(MessageDetailFragment fragment) {
            this.fragment = Preconditions.checkInstance(fragment);
        }
    }

    private final class SplashImpl implements SplashComponent {
        private SplashImpl(SplashBuilder builder) {

        }

        @Override
        public void inject(SplashActivity activity) {

        }
    }

    /**
     * Holds the SplashActivity given through setActivity; registered for SplashActivity in
     * injectorMap.
     */
    private final class SplashBuilder extends SplashComponent.Builder {
        private SplashActivity activity;

        @Override
        public SplashComponent build() {
            Preconditions.checkInitialized(activity, SplashActivity.class);
            return new SplashImpl(this);
        }

        @Override
        public void setActivity(SplashActivity activity) {
            this.activity = Preconditions.checkInstance(activity);
        }
    }

    private final class TaskScreenImpl implements TaskScreenComponent {
        private TaskScreenImpl(TaskScreenBuilder builder) {

        }

        @Override
        public void inject(IncidentsTabFragment fragment) {

        }
    }

    /**
     * Its setter takes an IncidentsTabFragment, the same class taskScreenProvider is keyed by in
     * injectorMap.
     */
    private final class TaskScreenBuilder extends TaskScreenComponent.Builder {
        private IncidentsTabFragment fragment;

        @Override
        public TaskScreenComponent build() {
            Preconditions.checkInitialized(fragment, IncidentsTabFragment.class);
            return new TaskScreenImpl(this);
        }

        @Override
        public void setFragment(IncidentsTabFragment fragment) {
            this.fragment = Preconditions.checkInstance(fragment);
        }
    }

    private final class AlertScreenImpl implements AlertScreenComponent {
        private AlertScreenImpl(AlertScreenBuilder builder) {

        }

        @Override
        public void inject(FeedFragment fragment) {

        }
    }

    /**
     * Registered for FeedFragment in injectorMap; that fragment's ImageLoader comes from the outer
     * inject(FeedFragment).
     */
    private final class AlertScreenBuilder extends AlertScreenComponent.Builder {
        private FeedFragment fragment;

        @Override
        public AlertScreenComponent build() {
            Preconditions.checkInitialized(fragment, FeedFragment.class);
            return new AlertScreenImpl(this);
        }

        @Override
        public void setFragment(FeedFragment fragment) {
            this.fragment = Preconditions.checkInstance(fragment);
        }
    }

    private final class ServiceImpl implements ServiceComponent {
        private ServiceImpl(ServiceBuilder builder) {

        }

        @Override
        public void inject(EventIncidentsFragment fragment) {

        }
    }

    /**
     * Its setter takes an EventIncidentsFragment, the key serviceProvider is registered under in
     * injectorMap.
     */
    private final class ServiceBuilder extends ServiceComponent.Builder {
        private EventIncidentsFragment fragment;

        @Override
        public ServiceComponent build() {
            Preconditions.checkInitialized(fragment, EventIncidentsFragment.class);
            return new ServiceImpl(this);
        }

        @Override
        public void setFragment(EventIncidentsFragment fragment) {
            this.fragment = Preconditions.checkInstance(fragment);
        }
    }
    /**
     * An inner class, so AppComponent2.this gives it the outer component, and injection reads the
     * outer loader provider rather than holding its own.
     */
    private final class PhotoViewerImpl implements PhotoViewerComponent {
        private PhotoViewerImpl(PhotoViewerBuilder builder) {

        }

        @CanIgnoreReturnValue
        private PhotoViewerActivity injectPhotoViewer(PhotoViewerActivity instance) {
            // The cast is required because getImageLoaderProvider returns a raw provider. The value is
            // the same ImageLoader the outer inject methods use.
            PhotoViewerBinder.bindPhotoViewerModel(instance, (ImageLoader) getImageLoaderProvider(AppComponent2.this).get());
            return instance;
        }

        @Override
        public void inject(PhotoViewerActivity activity) {
            // Forwards to the helper and drops its return, like the outer overloads.
            injectPhotoViewer(activity);
        }
    }

    /**
     * Returned by photoViewerProvider for PhotoViewerActivity keys; setPhotoViewer has to be
     * called before build, which checks the stored activity.
     */
    private final class PhotoViewerBuilder extends PhotoViewerComponent.Builder {
        private PhotoViewerActivity photoViewer;

        @Override
        public PhotoViewerComponent build() {
            Preconditions.checkInitialized(photoViewer, PhotoViewerActivity.class);
            return new PhotoViewerImpl(this);
        }

        @Override
        public void setPhotoViewer(PhotoViewerActivity photoViewer) {
            this.photoViewer = Preconditions.checkInstance(photoViewer);
        }
    }

    private final class IncidentDetailsImpl implements IncidentDetailsComponent {
        private IncidentDetailsImpl(IncidentDetailsBuilder builder) {

        }

        @Override
        public void inject(IncidentDetailsActivity activity) {

        }
    }

    /**
     * Returned by incidentDetailsProvider for IncidentDetailsActivity keys; setIncidentDetails
     * stores the instance that build then checks.
     */
    private final class IncidentDetailsBuilder extends IncidentDetailsComponent.Builder {
        private IncidentDetailsActivity incidentDetails;

        @Override
        public IncidentDetailsComponent build() {
            Preconditions.checkInitialized(incidentDetails, IncidentDetailsActivity.class);
            return new IncidentDetailsImpl(this);
        }

        @Override
        public void setIncidentDetails(IncidentDetailsActivity instance) {
            this.incidentDetails = Preconditions.checkInstance(instance);
        }
    }
}
