/*
 * Shared error handler for the selection-state stream; it prints each error's stack trace.
 */
package com.teldetro.mobile

internal class RequiredErrorLogger private constructor() : (Throwable) -> Unit {
   override operator fun invoke(error: Throwable) {
      error.printStackTrace()
   }

   companion object {
      val instance = RequiredErrorLogger()
   }
}
