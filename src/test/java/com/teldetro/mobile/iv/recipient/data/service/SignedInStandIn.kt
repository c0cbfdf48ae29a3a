package com.teldetro.mobile.iv.recipient.data.service

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.IntentService
import android.app.Service
import android.content.Intent
import android.content.RestrictionsManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.Drawable
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import apistub.ApiStubServer
import app.account.AccountRepository
import app.api.config.ApiConfig
import app.databinding.LoginBinding
import app.databinding.ScrollableListBinding
import app.network.AppConfig
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.configbutton.view.ConfigButtonActivity
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.ui.MainActivity
import com.teldetro.mobile.iv.recipient.ui.SplashActivity
import com.teldetro.mobile.iv.recipient.ui.profile.search.SearchOrgEventActivity
import com.teldetro.mobile.iv.recipient.ui.setting.ShadowJobWork
import com.teldetro.mobile.iv.recipient.ui.welcome.WelcomeActivity
import com.teldetro.mobile.iv.recipient.util.AppPreferences
import com.teldetro.mobile.model.Account
import com.teldetro.mobile.model.OrganizationInfo
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlin.math.ceil

/**
 * The tests' set-up and a user's steps: the API stand-in as the app's CUSTOM environment, Alice (5001, org 1001)
 * signed in and chosen for safety alerts, on a device as the tests play it; the app started as the launcher does, each
 * screen it starts opened as the system would, the services and JobIntentService work it starts run; what the screens'
 * rows and texts show after layout. As a rule (`@get:Rule val standIn = SignedInStandIn`) it gives each test the device
 * and a new stand-in with Alice signed in ([server]), and closes the screens and stops the stand-in after it; [rule]
 * starts another.
 */
object SignedInStandIn : ExternalResource() {
    const val ALICE = "5001"
    private val app get() = RuntimeEnvironment.getApplication()
    private val screens = mutableListOf<ActivityController<*>>()

    /** The stand-in the rule started for the test. */
    lateinit var server: ApiStubServer

    override fun before() {
        server = startOnDevice()
    }

    override fun after() = stop(server)

    /** A rule that starts [server] as [starting] does before each test, and closes the screens and stops it after. */
    fun rule(starting: SignedInStandIn.() -> ApiStubServer): ExternalResource = object : ExternalResource() {
        override fun before() {
            server = starting()
        }

        override fun after() = stop(server)
    }

    /** A new stand-in (of the seed given) as the app's CUSTOM environment; nobody signed in. */
    fun startStandIn(seed: File = ApiStubServer.defaultSeed()): ApiStubServer = ApiStubServer.start(0, seed).also { pointAppAt(it) }

    /** The stand-in's seed data as [change] leaves it, in a file of its own. */
    fun seed(change: JsonObject.() -> Unit): File = File.createTempFile("seed", ".json").apply {
        deleteOnExit()
        writeText(JsonParser.parseString(ApiStubServer.defaultSeed().readText()).asJsonObject.apply(change).toString())
    }

    /** A new stand-in, then Alice signed in on it through AuthorizationProcessor, as the one whom safety alerts go to. */
    fun start(seed: File = ApiStubServer.defaultSeed()): ApiStubServer {
        val server = startStandIn(seed)
        removeAlice()
        val signIn = Intent(app, AuthorizationProcessor::class.java).putExtra("command", "authorize")
            .putExtra("loginId", "alice@demo.test").putExtra("password", "alice-pass").putExtra("selected", true)
            .putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo"))
            .putExtra("region", Account.Region.US).putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, signIn).create().handleIntent()
        AppPreferences.getInstance().setSendAlertToId(ALICE)
        return server
    }

    /** Frank (5007) signed in as well, on the EU region, through AuthorizationProcessor; the test signs him out after it ([signOutFrank]). */
    fun signInFrank() {
        val signIn = Intent(app, AuthorizationProcessor::class.java)
            .putExtra("command", "authorize").putExtra("loginId", "frank@demo.test").putExtra("password", "frank-pass")
            .putExtra("orgnization_info", OrganizationInfo(organizationId = 1001, organizationName = "Teldetro Demo", region = Account.Region.EU))
            .putExtra("callback", EBResultReceiver(Handler(Looper.getMainLooper())))
        Robolectric.buildIntentService(AuthorizationProcessor::class.java, signIn).create().handleIntent()
    }

    /** Frank's account removed again, as [removeAlice] removes Alice's. */
    fun signOutFrank() = Thread { AccountRepository.getInstance().removeAccount(app, "5007") }.apply { start(); join() }

    /** The device, then Alice signed in on a new stand-in. */
    fun startOnDevice(seed: File = ApiStubServer.defaultSeed()): ApiStubServer {
        device()
        return start(seed)
    }

    /** The device and a new stand-in, with no account stored: the app as a new user starts it. */
    fun startSignedOut(): ApiStubServer {
        device()
        return startStandIn().also { removeAlice() }
    }

    /** The database outlives each test's application: a stored Alice (old server's token) would make sign-in answer "already exists". */
    private fun removeAlice() = Thread { AccountRepository.getInstance().removeAccount(app, ALICE) }.apply { start(); join() }

    /** Points the app's CUSTOM environment at the stand-in (as the developer options save it) and rebuilds its API client. */
    private fun pointAppAt(server: ApiStubServer) {
        EBLibUtils.application = app
        AppConfig.init(app)
        EBAppSettings.saveValue(EBAppSettings.KEY_SCHEME, "http")
        EBAppSettings.saveValue(EBAppSettings.KEY_HOST, server.host())
        ApiConfig.setEnvironment(7)
        ApiClient.init()
    }

    /** Closes the screens opened here and stops the stand-in. */
    fun stop(server: ApiStubServer) {
        close()
        runCatching { server.stop() }
    }

    /**
     * What a phone has and Robolectric lacks: an Android id, an empty bundle of managed restrictions, a held push token
     * (no Firebase here); and the CUSTOM environment the developer options stored,
     * which Splash applies.
     */
    fun device() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        AppPreferences.getInstance().setRegistrationId("push-token-1")
        AppPreferences.getInstance().environment = 7
    }

    /** The device as the safety jobs need it: location on, location, camera and microphone allowed; no JobIntentService work queued yet. */
    fun safetyDevice(): SignedInStandIn = apply {
        device()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        ShadowJobWork.work.clear()
    }

    /** The device's GPS receiver gets a fix (the platform LocationManager holds it and passes it on). */
    fun fix(latitude: Double, longitude: Double) = shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() })

    /** An alert of the run, in the server's form, among Alice's messages on the stand-in. */
    fun addAlert(server: ApiStubServer, id: String, title: String, createdAt: Instant, extra: JsonObject = JsonObject()): JsonObject {
        val alert = extra.deepCopy().apply {
            addProperty("id", id)
            addProperty("title", title)
            addProperty("body", "$title (body)")
            addProperty("createdAt", DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(createdAt))
        }
        server.store().user(ALICE).getAsJsonArray("messages").add(alert)
        return alert
    }

    /** The ids of Alice's alerts the stand-in holds. */
    fun storedIds(server: ApiStubServer): Set<String> =
        server.store().user(ALICE).getAsJsonArray("messages").map { it.asJsonObject["id"].asString }.toSet()

    fun storedAlert(server: ApiStubServer, id: String): JsonObject =
        server.store().user(ALICE).getAsJsonArray("messages").map { it.asJsonObject }.single { it["id"].asString == id }

    /** Opens the screen (as the system would), resumed and laid out; it is closed after the test. */
    fun <A : Activity> build(type: Class<A>, intent: Intent?): ActivityController<A> =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup()

    fun <A : Activity> open(type: Class<A>, intent: Intent?): A = build(type, intent).get()

    /** Opens the screen this intent names. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> open(intent: Intent): A = open(Class.forName(intent.component!!.className) as Class<A>, intent)

    /** The next screen [from] starts. */
    fun started(from: Activity): Intent {
        await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity!!
    }

    /** The screen of this type that [from] starts (others it started meanwhile are passed over). */
    fun started(from: Activity, type: Class<*>): Intent {
        var found: Intent? = null
        await {
            found = found ?: generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
            found != null
        }
        return checkNotNull(found) { "${from.javaClass.simpleName} started no ${type.simpleName}" }
    }

    /** Opens the next screen [from] starts. */
    fun next(from: Activity): Activity = open(started(from))

    /** Opens the screen of this type that [from] starts. */
    fun <A : Activity> opened(from: Activity, type: Class<A>): A = open(type, started(from, type))

    /** Drops what earlier screens started (Robolectric keeps one queue for all of them). */
    fun drain() {
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    /** The launcher starts the app: Splash routes it (with no account, to Welcome); the screen it routes to. */
    fun <A : Activity> startApp(): A {
        drain()
        return open(started(open(SplashActivity::class.java, null)))
    }

    fun welcome(): WelcomeActivity = startApp()

    /** Launches the app: Splash routes Alice's stored account to MainActivity, which shows its first tab. */
    fun launch(): MainActivity = startApp<MainActivity>().also { main -> await { shown(main)?.view != null } }

    /** Launches the app on the Feed, once it lays out Alice's alerts. */
    fun launchFeed(): Pair<MainActivity, RecyclerView> {
        val main = launch()
        await { main.findViewById<RecyclerView>(R.id.message_list)?.let { it.childCount > 1 } == true }
        return main to main.findViewById<RecyclerView>(R.id.message_list)!!
    }

    /** The tab MainActivity shows. */
    fun shown(main: MainActivity): Fragment? = main.supportFragmentManager.fragments.singleOrNull { it.id == R.id.realtabcontent && !it.isHidden }

    /** The shown child fragment of the safety tab (GarteRoFragment3) of [main]. */
    fun safetyScreen(main: MainActivity): Fragment? =
        main.supportFragmentManager.findFragmentByTag("tab_safety")?.childFragmentManager?.fragments?.lastOrNull { it.view?.isShown == true }

    fun controller(activity: Activity): ActivityController<*> = screens.single { it.get() === activity }

    /** The user leaves the screen and comes back to it. */
    fun leaveAndReturn(activity: Activity) {
        controller(activity).pause().stop().restart().start().resume()
    }

    /** Ends a screen (MainActivity's onDestroy lets go of its tab fragments, which a later shell would reuse). */
    fun close(activity: Activity) {
        val screen = controller(activity)
        screens.remove(screen)
        runCatching { screen.pause().stop().destroy() }
    }

    fun close() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        screens.clear()
    }

    /** The floating safety button opens the panel; the button named [name] is tapped there (the caller runs what it started). */
    fun tapPanelButton(main: MainActivity, name: String): ConfigButtonActivity {
        await { main.binding.floatDragLayout.visibility == View.VISIBLE }
        main.binding.floatDragLayout.performClick()
        val panel = opened(main, ConfigButtonActivity::class.java)
        await { textView(panel.window.decorView, name) != null }
        (textView(panel.window.decorView, name)!!.parent as View).findViewById<View>(R.id.card)!!.performClick()
        return panel
    }

    /**
     * Runs the JobIntentService work enqueued so far, then the main looper. It runs on the test's (main) thread:
     * Robolectric's ResultReceiver hands a result to its listener on the sending thread, where the app's receivers
     * would post it to their main-thread handlers.
     */
    fun runWork(type: Class<*>) {
        await { ShadowJobWork.work.isNotEmpty() }
        val service = Robolectric.buildService(type.asSubclass(Service::class.java)).create().get()
        val handle = type.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
        while (ShadowJobWork.work.isNotEmpty()) {
            handle.invoke(service, ShadowJobWork.work.removeAt(0))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Runs the service the screen started (the first of that type, when given), as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun runService(from: Activity, of: Class<out Service>? = null) {
        var intent = shadowOf(from).nextStartedService!!
        while (of != null && intent.component!!.className != of.name) intent = shadowOf(from).nextStartedService!!
        val type = Class.forName(intent.component!!.className) as Class<out Service>
        if (IntentService::class.java.isAssignableFrom(type)) {
            Robolectric.buildIntentService(type as Class<IntentService>, intent).create().handleIntent()
        } else {
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    /** Runs each service the screen starts, as the system would, until it starts no more. */
    fun runServices(from: Activity) {
        while (true) {
            awaitFrames(2_000) { shadowOf(from).peekNextStartedService() != null }
            if (shadowOf(from).peekNextStartedService() == null) return
            runService(from)
        }
    }

    /** Welcome's row opens the org search, where the user submits the text. */
    fun search(welcome: WelcomeActivity, text: String): SearchOrgEventActivity {
        welcome.findViewById<View>(R.id.row_layout)!!.performClick()
        val search: SearchOrgEventActivity = open(started(welcome))
        (search.supportActionBar!!.customView as SearchView).setQuery(text, true)
        awaitFrames { search.lists().viewModel!!.loading.value == false }
        return search
    }

    fun SearchOrgEventActivity.lists(): ScrollableListBinding =
        DataBindingUtil.findBinding(findViewById<View>(R.id.nsv_found_data)!!)!!

    /** Picks the organization found by name on the org search; the screen it opens. */
    fun pickOrganization(welcome: WelcomeActivity, name: String): AppCompatActivity {
        val search = search(welcome, name)
        tapRow(search.lists().secondaryList, name)
        return open(started(search))
    }

    /** Types the user id and password into the login screen and taps Login. */
    fun logIn(login: AppCompatActivity, loginId: String, password: String) {
        val form = DataBindingUtil.getBinding<LoginBinding>(login.supportFragmentManager.findFragmentById(R.id.fragment_login)!!.requireView())!!
        form.passwordField.setText(loginId) // the binding's names are crossed: passwordField is the user id box
        form.emailField.setText(password)
        form.btnLogin.performClick()
        runService(login)
    }

    /** Runs the main looper until done() holds or 10 s pass. */
    fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Runs the main looper 16 ms of the test's clock at a time, as the time passes, which lets its held frames and delayed
     * work through (with the choreographer paused, an idle looper does not run an animation to its end), until [done]
     * holds or [millis] pass.
     */
    fun awaitFrames(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }

    /** Lets the OkHttp threads answer and the main looper run what they posted. */
    fun idle(rounds: Int = 20) {
        repeat(rounds) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The texts shown under [view] (its shown TextViews that hold one), in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view whose text is [text], under [root]. */
    fun textView(root: View, text: String): TextView? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    fun text(activity: Activity, id: Int): String = activity.findViewById<TextView>(id)!!.text.toString()

    /** The row [list] lays out at [position], scrolled to as a user would. */
    fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        list.scrollToPosition(position)
        await { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!
    }

    fun row(list: RecyclerView, position: Int): List<String> = texts(holder(list, position).itemView)

    /** The texts of each row that [list] lays out, scrolled to in turn. */
    fun rows(list: RecyclerView): List<List<String>> = (0 until (list.adapter?.itemCount ?: 0)).map { row(list, it) }

    /** Taps the row of [list] that shows [text], once the list has laid it out. */
    fun tapRow(list: RecyclerView, text: String) {
        var position = -1
        await { position = rows(list).indexOfFirst { text in it }; position >= 0 }
        holder(list, position).itemView.performClick()
    }

    /** Scrolls [view] whole into sight, as a user would; the part of it the screen then shows (empty when none). */
    fun inSight(view: View): Rect {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        return onScreen(view)
    }

    /** The part of [view] the screen shows now (empty when none). */
    fun onScreen(view: View): Rect = Rect().also { if (!view.getGlobalVisibleRect(it)) it.setEmpty() }

    /**
     * How far [view] stands out from what lies behind it as the window draws them (a test with NATIVE graphics): the
     * contrast ratio of its pixel most unlike the one at its top-left corner, against that one.
     */
    fun contrast(view: View): Double {
        val shot = Bitmap.createBitmap(view.rootView.width, view.rootView.height, Bitmap.Config.ARGB_8888).also { view.rootView.draw(Canvas(it)) }
        val seen = onScreen(view)
        val behind = shot.getPixel(seen.left, seen.top)
        return (seen.left until seen.right).maxOf { x -> (seen.top until seen.bottom).maxOf { y -> ColorUtils.calculateContrast(shot.getPixel(x, y), behind) } }
    }

    /** Whether [view], drawn as the window draws it, shows [colour] at its middle (within a JPEG's rounding). */
    fun drawsAtMiddle(view: View, colour: Int): Boolean {
        val seen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.getPixel(view.width / 2, view.height / 2)
        return listOf(16, 8, 0).all { Math.abs((seen shr it and 255) - (colour shr it and 255)) <= 12 }
    }

    /** How far the word on [icon] stands out from its shape as the icon draws itself: its pixel most unlike its top-left one, against that one. */
    fun contrast(icon: Drawable): Double {
        val shot = Bitmap.createBitmap(icon.bounds.width(), icon.bounds.height(), Bitmap.Config.ARGB_8888)
        icon.draw(Canvas(shot).apply { translate(-icon.bounds.left.toFloat(), -icon.bounds.top.toFloat()) })
        return (0 until shot.width).maxOf { x -> (0 until shot.height).maxOf { y -> ColorUtils.calculateContrast(shot.getPixel(x, y), shot.getPixel(0, 0)) } }
    }

    /** Whether [word] lies laid out over the whole of [shape] (an image drawn as one plain shape) and reads on its colour at 4.5:1 or more. */
    fun readsOver(word: TextView, shape: ImageView): Boolean =
        word.width > 0 && onScreen(word) == onScreen(shape) && ColorUtils.calculateContrast(word.currentTextColor, (shape.drawable as GradientDrawable).color!!.defaultColor) >= 4.5

    /**
     * Whether [clear] (a Clear word drawn on its shape) lies laid out inside [field]'s height at its end, reading at 4.5:1 or more,
     * and the text [field] shows (its laid-out lines, cut at the end of its text area) ends at or left of the word.
     */
    fun readsAtEnd(clear: ImageView, field: View): Boolean {
        val (at, box) = inSight(clear) to onScreen(field)
        val text = field as TextView
        val textEnd = minOf(box.right - text.totalPaddingRight, box.left + text.totalPaddingLeft - text.scrollX + ceil((0 until text.lineCount).maxOf { text.layout.getLineRight(it) }).toInt())
        return at.height() > 0 && at.top >= box.top && at.bottom <= box.bottom && at.right == box.right && textEnd <= at.left && contrast(clear.drawable) >= 4.5
    }

    /** Whether [toggle], scrolled whole into sight, shows its word whole on one line beside its toggle, reading on [page] at 4.5:1 or more. */
    fun showsWordWhole(toggle: CompoundButton, page: Int = Color.WHITE): Boolean =
        inSight(toggle).let { it.width() == toggle.width && it.height() == toggle.height } && toggle.layout.lineCount == 1 && toggle.layout.getEllipsisCount(0) == 0 &&
            toggle.layout.getLineWidth(0) <= toggle.width - toggle.compoundPaddingLeft - toggle.compoundPaddingRight && ColorUtils.calculateContrast(toggle.currentTextColor, page) >= 4.5

    /** The lowest of [contrast] among the words [bar] shows (title, text menu items) and its navigation button. */
    fun barContrast(bar: Toolbar): Double =
        (bar.all<TextView>().filter { it.text.isNotEmpty() && !onScreen(it).isEmpty } + bar.all<ImageButton>().filter { it.drawable === bar.navigationIcon }).minOf { contrast(it) }

    /** What the app drew on the stand-in map of the map fragment shown at [view]: each marker or polygon, as the properties its options gave it. */
    @Suppress("UNCHECKED_CAST")
    fun drawn(view: View): List<Map<String, Any?>> {
        fun field(of: Any, type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }.get(of)
        val map = field(FragmentManager.findFragment<SupportMapFragment>(view), SupportMapFragment::class.java, "map")
        return (field(map, map.javaClass, "shapes") as List<Any>).map { Proxy.getInvocationHandler(it).let { h -> field(h, h.javaClass, "props") as Map<String, Any?> } }
    }

    /** A finger's tap on the middle of [view] where the screen shows it: the view laid out there gets it. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        tap(view.rootView, at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /** A finger's tap at ([x], [y]) in the window of [root]: whatever is laid out there gets it. */
    fun tap(root: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A finger on [page] pulls [list] down from its top and lets go; when the pull-to-refresh layout holding the list
     * spins, its spinner's animation ends as drawing the frames would end it (Robolectric draws none).
     */
    fun pullToRefresh(page: View, list: View) {
        val at = { v: View -> IntArray(2).also { v.getLocationInWindow(it) } }
        val x = at(list)[0] - at(page)[0] + list.width / 2f
        val y = at(list)[1] - at(page)[1] + 10f
        val start = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 40, MotionEvent.ACTION_MOVE to 200, MotionEvent.ACTION_MOVE to 400,
            MotionEvent.ACTION_UP to 400).forEachIndexed { i, (action, dy) ->
            MotionEvent.obtain(start, start + 20L * i, action, x, y + dy, 0).also { page.dispatchTouchEvent(it) }.recycle()
        }
        val refresh = list.parent as? SwipeRefreshLayout ?: return
        val spinner = (0 until refresh.childCount).map { refresh.getChildAt(it) }.single { it !== list }
        if (refresh.isRefreshing) View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** The text of the latest toast, a plain one or the app's own toast layout. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        ShadowToast.getTextOfLatestToast() ?: toast.view?.findViewById<TextView>(R.id.tvMessage)?.text?.toString()
    }

    /** The last shown dialog with this message (other screens may show dialogs of their own meanwhile). */
    fun dialogSaying(message: CharSequence): AlertDialog =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last { shadowOf(it).message?.toString() == message.toString() }

    /** The last shown dialog holding a view of this id. */
    fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }
}

/** The rows the list lays out on a 1080 x 1920 screen. */
fun RecyclerView.rows(): List<View> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return (0 until childCount).map { getChildAt(it) }.filter { getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
}

fun View.texts(): List<String> = SignedInStandIn.texts(this)

/** The view and its descendants of type T. */
inline fun <reified T : View> View.all(): List<T> = descendants().filterIsInstance<T>()

fun View.descendants(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())
