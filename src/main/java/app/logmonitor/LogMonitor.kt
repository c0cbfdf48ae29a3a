/*
 * Posts a dump of the main looper thread's stack trace to run one second after schedule(), on a
 * background HandlerThread, and cancel() removes it. Only a call left uncancelled for that second
 * gets dumped, to both the Android log and Logger.
 */
package app.logmonitor

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import app.api.config.ApiConfig
import logging.Logger

class LogMonitor private constructor() {
   private val thread = HandlerThread("log")

   /**
    * The thread is started before the handler initializer below, because that initializer needs
    * this thread's looper.
    */
   init {
      thread.start()
   }

   private val handler: Handler = Handler(thread.looper)
   fun cancel() {
      handler.removeCallbacks(stackDumper)
   }

   fun schedule() {
      handler.postDelayed(stackDumper, 1000)
   }

   companion object {
      private val instance = LogMonitor()

      private val stackDumper = Runnable {
         // traverses and dumps the main thread stack trace
         val sb = StringBuilder()
         val lp = Looper.getMainLooper()
         val st = lp.thread.stackTrace
         val list = st.mapIndexed { _, v ->
            sb.append("$v\n")
         }
         Log.e("LogMonitor", "$sb");
         Logger.tag("LogMonitor->mLogRunnable - ${ApiConfig.environment}").log("$sb")

      }

      fun getInstance(): LogMonitor {
         return instance
      }
   }
}
