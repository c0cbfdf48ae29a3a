/*
 * Captures every Timber log call into a bounded in-memory list of timestamped entries, and can
 * export or upload logs under a random five-character session code. A tree planted in init routes
 * each Timber call to append, which adds the entry and trims the oldest ones under the list's
 * lock. The share path takes a snapshot of the list, filters it by severity and tag, and writes
 * the entries as JSON lines to a cache file. It then opens a share chooser and saves the code in
 * preferences. The upload path instead posts caller-supplied lines, behind a device and app
 * header, and reports the code or null asynchronously.
 */
package app.logging

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.BatteryManager
import android.os.Build
import androidx.core.content.FileProvider
import app.network.AppConfig
import app.network.AuthStateBase
import app.remote.LogService
import app.remote.deliverLogs
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber
import okhttp3.ResponseBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class LogManager : AuthStateBase() {

    companion object {
        val moduleTag = "LoggingModule"
        val unknownLabel = "Unknown"
        /**
         * Together with trimCount, this caps the list: at 100001 entries the oldest 250 are
         * removed, leaving 99751.
         */
        private var maxLines = 100000
        private var trimCount = 250

        /**
         * SimpleDateFormat is not thread-safe, so every use below synchronizes on this instance.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZZZ")
    }

    /**
     * Lazy, so the application context is first read only when a preference is accessed.
     */
    private val prefs: SharedPreferences by lazy { AppConfig.getAppContext().getSharedPreferences("LOGGING_MODULE", Context.MODE_PRIVATE) }
    private val tag = "Logging Self"


    override fun getModuleName(): String {
        return logTag
    }

    private val entries = mutableListOf<LogEntry>()
    private var logTag: String

    /**
     * Runs only under the entries lock from append. The else branch removes the oldest trimCount
     * entries; the clear branch applies only if trimCount is at least the list size.
     */
    private fun trimEntries() {
        if (entries.size > maxLines) {
            if (trimCount >= entries.size) {
                // Panic clear
                entries.clear()
                Timber.tag(tag).i("Logging discard count is higher than number of lines in log when discarding")
            } else {
                entries.subList(0, trimCount).clear()
            }
        }
    }

    /**
     * Shuffles the list and takes its first five items, so no position in the list is used twice
     * in one code.
     */
    private fun randomCode(): String {
        return listOf(
            "A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T", "U", "V",
            "X", "X", "Y", "Z", "2", "3", "4", "5", "6", "7", "8", "9"
        ).shuffled().take(5).joinToString("")
    }

    private fun batteryLevel(context: Context): String {
        // A null receiver registers nothing and returns the last sticky battery intent, or null,
        // which yields "Not available".
        val batteryStatus: Intent? = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

        return batteryStatus?.let { intent ->
            val level: Int = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val scale: Int = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)

            // For example, level 45 and scale 100 give 0.45, which is returned as "45%".
            val batteryPct: Float = level / scale.toFloat()

            "${(batteryPct * 100).toInt()}%"
        } ?: "Not available"
    }

    private fun deviceModel(): String {
        val manufacturer = Build.MANUFACTURER;
        val model = Build.MODEL
        // The check ignores case, so manufacturer "Google" with model "Pixel 7" gives "Google
        // Pixel 7", while a model that already begins with the manufacturer name is returned
        // alone.
        return if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            model;
        } else {
            "$manufacturer $model"
        }
    }

    init {
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // A null tag is stored as unknownLabel. Any severity mapping happens in
                // Severity.fromAndroidLogPriority.
                append(Severity.fromAndroidLogPriority(priority), tag ?: unknownLabel, message, t)
            }
        })

        // Must be assigned here because the property is declared without an initializer.
        logTag = moduleTag
    }

    // <editor-fold desc="Log Append">
    private fun append(severity: Severity, tag: String, message: String, throwable: Throwable?) {
        val time = synchronized(dateFormat) { dateFormat.format(Date()) }
        // Holding one lock around add and trim keeps the size check consistent with concurrent
        // appends.
        synchronized(entries) {
            entries.add(LogEntry(severity, tag, message, time))
            trimEntries()
        }
    }

    private fun filterEntries(types: List<Severity>, tags: List<String>): Sequence<LogEntry> {
        // Copying under the lock lets filtering run unlocked without concurrent-modification
        // errors. An empty tags list keeps every category.
        return synchronized(entries) { entries.toList() }
                .asSequence()
                .filter { Severity -> types.contains(Severity.severity) }
                .filter { tags.isEmpty() || (it.category != null && tags.contains(it.category)) }

    }

    // </editor-fold>
    // <editor-fold desc="Log Share">
    @SuppressLint("CommitPrefEdits")
    private fun saveLastLogId(s: String) {
        // commit writes synchronously, so the code is stored before shareLogs invokes its
        // callback.
        prefs.edit().putString("LAST_LOG_ID", s).commit()
    }

    private fun shareLogs(types: List<Severity> = Severity.getProduction(), tags: List<String> = listOf(), callback: (visibleId: String?) -> Unit) {
        val context = AppConfig.getAppContext()
        val file = File(context.cacheDir, "logs.txt")

        val sessionId = randomCode()
        try {
            val gson = Gson()
            val lines = filterEntries(types, tags)
                .map { it.logTag = sessionId; gson.toJson(it) }.toList()
            file.bufferedWriter().use { out ->
                lines.forEach { out.write(it + "\n") }
            }

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                // The authority must match a FileProvider declared for this package and exposing
                // cacheDir; otherwise this call throws and the callback receives null.
                putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file))
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            context.startActivity(Intent.createChooser(shareIntent, "Share Logs").apply {
                // NEW_TASK is required because the chooser is started from the application context
                // rather than an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })

            // Reached only after the chooser launches; any earlier exception skips both steps.
            saveLastLogId(sessionId)
            callback(sessionId)
        } catch (e: Exception) {
            Timber.tag(tag).e(e, "Failed to share logs")
            callback(null)
        }
    }

    fun share(callback: (visibleId: String?) -> Unit) {
        shareLogs(callback = callback)
    }

    fun getLastLogId(): String? {
        return prefs.getString("LAST_LOG_ID", null)
    }


    // </editor-fold>
    // <editor-fold desc="Log Upload">

    fun uploadLogs(text: List<Pair<Date, String>>, callback: (visibleId: String?) -> Unit) {
        // Each upload gets its own session code, which is stamped on every line and returned on
        // success.
        val sessionId = randomCode()
        val timestamp = synchronized(dateFormat) { dateFormat.format(Date()) }
        val osVersion = "Android: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"

        val userTag = AppConfig.getUserId() ?: "-none-"
        val context = AppConfig.getAppContext()
        @Suppress("LocalVariableName") val BatteryLevel = batteryLevel(context)
        val deviceModel = deviceModel()
        val logHeader = LogBatchHeader(
            sessionId,
            timestamp,
            osVersion,
            userTag,
            deviceModel,
            BatteryLevel
        )


        // getPackageInfo can throw; in that case the header is still sent without the package
        // fields.
        try {
            val packageName = AppConfig.getAppContext().packageName
            val prefix = AppConfig.getAppContext().packageManager.getPackageInfo(packageName, 0)
            logHeader.appPackageName = packageName
            logHeader.appVersion = prefix.versionName
            logHeader.appVersionCode = prefix.versionCode
        } catch (e: java.lang.Exception) {
            Timber.tag(tag).w("Unable to detect app package information")
        }

        // Built after the package lookup so that it can include the package fields when they were
        // found.
        logHeader.sessionTag = with(logHeader) { "$appPackageName: $appVersion ($appVersionCode) Push: $pushToken  Device: ${this.deviceModel} ${this.osVersion}" }

        val gson = Gson()

        @Suppress("LocalVariableName") val log_entries =
            gson
                .let { gson ->
                    text
                        .map {
                            // Each pair becomes a DEV entry timestamped with the pair's own date
                            // rather than the current time.
                            LogEntry(
                                Severity.DEV,
                                "DorveVex",
                                it.second,
                                synchronized(dateFormat) { dateFormat.format(it.first) }
                            ).also { entry -> entry.logTag = sessionId }
                        }.map(gson::toJson)
                }
                .toMutableList().also {
                    // Index 0 puts the header JSON on the first line of the newline-joined body.
                    it.add(0, gson.toJson(logHeader))
                }

        val service = LogService.create(AppConfig.getLoggingUrl())
        service.deliverLogs(log_entries.joinToString("\n"))
            .enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // A transport failure reports null, as does an HTTP error.
                    callback(null)
                    Timber.tag(tag).w("Unable to delivery log to Sumologic")
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Only a 2xx response returns the session code to the caller.
                    if (response.isSuccessful) {
                        callback(sessionId)
                    } else {
                        Timber.tag(tag).w("Unable to delivery log to Sumologic")
                        callback(null)
                    }
                }
            })
    }

    // </editor-fold>
}
