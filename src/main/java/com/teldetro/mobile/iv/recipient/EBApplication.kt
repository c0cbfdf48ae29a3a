/*
 * Application subclass that sets up app-wide services when the process starts. onCreate runs a
 * fixed sequence: the EventBus index, static instance references, the AppConfig endpoint, and
 * crypto keys. Next, reading component builds the Dagger graph and injects this object's fields,
 * after which settings, crash reporting, the database, chat, networking, session, keyword sync,
 * logging and notification channels are set up. The component getter builds the graph once and
 * caches it, and the three injector overrides return the dispatching injectors that the graph
 * fills. clearSessionData resets the attachment and anonymous-session statics whenever it is
 * called.
 */
package com.teldetro.mobile.iv.recipient

import android.app.Activity
import android.app.Application
import android.app.Service
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import com.teldetro.mobile.incidentchatmodule.service.ChatManager
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.db2.EmaDatabase
import com.teldetro.mobile.iv.recipient.safety.DorveVexManager
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.iv.recipient.util.FormSubmitter
import com.teldetro.mobile.iv.recipient.util.PushTokenHelper
import com.teldetro.mobile.model.EBAppData
import com.teldetro.mobile.model.OrganizationSetting
import com.teldetro.mobile.util.AttachmentUtils
import com.teldetro.mobile.util.Constant
import com.teldetro.mobile.util.EBLibUtils
import app.account.AccountRepository
import app.chat2.ChatContactAuthListener
import app.api.config.ApiConfig
import crash.CrashReporter
import app.crypto.CryptoHelper
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import dagger.android.HasServiceInjector
import dagger.android.support.HasSupportFragmentInjector
import app.device.DeviceUtils
import app.di.AppComponent
import app.di.AppComponent2
import app.events.EventBusSubscriberIndex
import app.form.FormSourceHolder
import imageloader.ImageLoaderHolder
import javax.inject.Inject
import keyword2.KeywordManager
import app.lifecycle.ActivityTracker
import app.logging.LogManager
import app.logging.LogcatTree
import app.logmonitor.LooperMonitor
import io.reactivex.Observable
import app.network.AppConfig
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import app.res.DraleRelModule
import session.SessionRepository
import app.model.OrgSettingsRepository2

open class EBApplication : Application(), HasActivityInjector, HasServiceInjector, HasSupportFragmentInjector, Configuration.Provider {
  companion object {
    /**
     * JvmName gives the Java getter a name that does not clash with getInstance below. The setter
     * is private, so within this code only onCreate assigns it.
     */
    @get:JvmName("instanceValue")
    lateinit var instance: EBApplication
      private set

    @JvmStatic
    fun getInstance(): EBApplication = instance
  }

  @Inject lateinit var _dispatchingActivityInjector: DispatchingAndroidInjector<Activity>

  @Inject lateinit var _dispatchingServiceInjector: DispatchingAndroidInjector<Service>

  @Inject lateinit var _dispatchingFragmentInjector: DispatchingAndroidInjector<Fragment>

  @Inject lateinit var dependencies: ImageLoaderHolder

  /**
   * Null until the component getter first runs. Because component is open, a subclass can override
   * it and bypass this cache.
   */
  private var appComponent: AppComponent? = null

  /**
   * These injectors are lateinit and are filled by AppComponent.inject. Reading them before
   * the component is built throws.
   */
  override fun serviceInjector(): AndroidInjector<Service> = _dispatchingServiceInjector

  override fun activityInjector(): AndroidInjector<Activity> {
    return _dispatchingActivityInjector
  }

  override fun supportFragmentInjector(): AndroidInjector<Fragment> {
    return _dispatchingFragmentInjector
  }

  open val component: AppComponent
    // The component is cached before inject runs, so a nested component read during injection
    // reuses it instead of building a second one.
    get() = appComponent ?: run {
      val result = AppComponent2.create().application(this).build()
      appComponent = result
      result.inject(this)
      result
    }

  override fun onCreate() {
    super.onCreate()
    // installDefaultEventBus throws if the default bus already exists, so this must run before any
    // EventBus.getDefault() call.
    EventBus.builder().addIndex(EventBusSubscriberIndex()).installDefaultEventBus()
    // The static application references are set before any later step in onCreate runs.
    EBApplication.instance = this
    EBLibUtils.application = this
    DeviceUtils.authorityPrefix = "com.teldetro.mobile.iv.recipient"

    registerActivityLifecycleCallbacks(ActivityTracker())

    // AppConfig is initialised with the context before the URL and the stored registration ID are
    // set on it.
    AppConfig.init(applicationContext)
    AppConfig.setUrl("https://endpoint2.collection.us2.sumologic.com/")
    AppConfig.setDeviceId(AppPreferences.getInstance().registrationId)

    FormSourceHolder.setFormSource(FormSubmitter)

    CryptoHelper.instance.initKeys(this)

    // Dependency Injection
    component
    // Runs after the component is built, which injects dependencies.
    ImageLoaderHolder.init()

    // Runs after injection. It enables debug mode on DorveVexManager and saves the previous app
    // version code before the current one.
    initDorveVex()
    initSettings()
    // The environment is loaded from preferences by initSettings just above, so this check sees
    // the stored value. Any value other than 5 starts the crash reporter.
    val isNotProd = ApiConfig.environment != 5
    if (isNotProd) {
      CrashReporter.start(this, Constant.CRASH_REPORTER_PATH)
    }
    // The database is built just before the app_settings call that follows it.
    EmaDatabase.buildDatabase(this)
    // The app_settings row that the settings, location and account code read is created here.
    account.permission.AccountRepository.getInstance(this).ensureAppSettingAsync()
    // Chat reads organization settings through this adapter over OrgSettingsRepository2.
    ChatManager.settingsSource = OrganizationSettingProvider()
    initNetworking(this)
    SessionRepository.getInstance().initialize()
    KeywordManager.syncKeywordsOnFirstLoad()
    initPubnub()
    LooperMonitor.install()
    // These modules are added to AppConfig near the end of onCreate, after networking and session
    // setup.
    registerComponents()
    PushTokenHelper.initNotificationChannels(this)
  }

  private fun initNetworking(application: Application) {
    // Networking
    ApiClient.init()

    // JWT tokens are refreshed on every process start, right after the API client is initialised.
    val accountRepository = AccountRepository.getInstance()
    accountRepository.refreshJwtTokens()
  }

  private fun registerComponents() {
    AppConfig.addModule(LogManager())
    AppConfig.addModule(ChatContactAuthListener())
    AppConfig.addModule(DraleRelModule())
  }

  /**
   * WorkManager reads this configuration when it initialises on demand. Only INFO and higher
   * levels are logged.
   */
  override fun getWorkManagerConfiguration(): Configuration {
    return Configuration.Builder()
      .setMinimumLoggingLevel(android.util.Log.INFO)
      .build()
  }

  private fun initSettings() {
    ApiConfig.setEnvironment(AppPreferences.getInstance().environment)
  }

  private fun initPubnub() {
    // Planting a logcat tree sends Timber output from anywhere in the app to logcat.
    Timber.plant(LogcatTree())
    Timber.tag("PUBNUB")
  }

  private fun initDorveVex() {
    DorveVexManager.setDebugEnabled(true)
    AppPreferences.getInstance().savePrevAppVersionCode()
    AppPreferences.getInstance().saveAppVersionCode()
  }

  /**
   * Clears the saved picture and sets the anonymous account ID, token and device ID statics to
   * null. Other session state is left untouched.
   */
  fun clearSessionData() {
    AttachmentUtils.clearPicture()
    EBAppData.ANO_ACCOUNT_ID = null
    EBAppData.ANO_TOKEN = null
    EBAppData.ANO_DEVICE_ID = null
  }

  /**
   * Forwards both calls to the OrgSettingsRepository2 singleton. A single-organization lookup may
   * return null.
   */
  private class OrganizationSettingProvider : ChatManager.OrganizationSettingsProvider {
    override fun getOrganizationSetting(orgId: String): OrganizationSetting? {
      return OrgSettingsRepository2.instance.getOrganizationSetting(orgId)
    }

    override fun getOrganizationSettings(): Observable<List<OrganizationSetting>> {
      return OrgSettingsRepository2.instance.getOrganizationSettingsFlow()
    }
  }
}
