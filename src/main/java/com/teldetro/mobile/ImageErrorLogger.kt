/*
 * Shared error handler for the form image stream; it prints each throwable's stack trace.
 */
package com.teldetro.mobile

internal class ImageErrorLogger private constructor() : (Throwable) -> Unit {
   override fun invoke(error: Throwable) {
      error.printStackTrace()
   }

   companion object {
      val instance = ImageErrorLogger()
   }
}
