/*
 * Installs a process-wide uncaught-exception handler that writes one text report per crash into a
 * folder, then hands the exception on to the handler installed before it. start resolves the
 * folder, stores it in shared state and installs the handler only once. The handler reads that
 * folder at crash time, and reports lists the written files newest first.
 */
package crash

import android.content.Context
import crash.minidump.MinidumpFile
import crash.report.CrashDetails
import java.io.File
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes a report file for every uncaught exception into the given folder, then passes the
 * exception on to the handler that was installed before. Started by EBApplication outside PROD.
 */
object CrashReporter {

    /**
     * The handler reads this when a crash happens, so a later start with another path sends new
     * reports to that path.
     */
    private var directory: File? = null
    /**
     * This is set when the object is first initialized, and every report prints that moment as
     * "started".
     */
    private val startTime = Date()

    @JvmStatic
    fun start(context: Context, path: String) {
        // A relative path is placed under the app's files directory.
        val dir = File(path).let { if (it.isAbsolute) it else File(context.filesDir, path) }
        dir.mkdirs()
        directory = dir
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // A second start only changes the folder; it does not wrap its own handler again.
        if (previous is Handler) return
        Thread.setDefaultUncaughtExceptionHandler(Handler(context.applicationInfo.processName, previous))
    }

    /** The crash reports written so far, newest first. */
    @JvmStatic
    fun reports(): List<CrashDetails> {
        // When no folder is set yet, or it cannot be listed, the result is an empty list.
        val files = directory?.listFiles { f -> f.name.endsWith(".txt") } ?: return emptyList()
        return files.sortedByDescending { it.lastModified() }.map { f ->
            CrashDetails().apply {
                setMinidump(MinidumpFile(f))
                setEndTime(Date(f.lastModified()))
            }
        }
    }

    private class Handler(private val processName: String?,
                          private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, error: Throwable) {
            try {
                val now = Date()
                // Millisecond timestamps put two crashes in the same second into separate files.
                val name = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now)
                directory?.let { dir ->
                    PrintWriter(File(dir, "crash_$name.txt")).use { out ->
                        out.println("process: $processName")
                        out.println("thread: ${thread.name}")
                        out.println("started: $startTime")
                        out.println("crashed: $now")
                        error.printStackTrace(out)
                    }
                }
            } catch (ignored: Exception) {
            }
            // This call comes after the try, so the previous handler still runs when writing the
            // report fails.
            previous?.uncaughtException(thread, error)
        }
    }
}
