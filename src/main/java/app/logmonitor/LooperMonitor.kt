package app.logmonitor

import android.os.Looper

object LooperMonitor {
   // the main looper logs these markers before and after each dispatched message
   @JvmStatic
   fun install() {
      val start = ">>>>> Dispatching"
      val end = "<<<<< Finished"
      // Each dispatched message arms a delayed stack dump, and the finish marker cancels it.
      Looper.getMainLooper().setMessageLogging { x ->
         if (x.contains(start)) LogMonitor.getInstance().schedule()
         if (x.contains(end)) LogMonitor.getInstance().cancel()
      }
   }
}
