package app.compat

import app.throwable.ThrowableSuppressor

/**
 * Uses the SDK API to suppress [Throwable]s.
 *
 */
internal open class SdkAwareSuppressor : ThrowableSuppressor() {

    // An unknown SDK version counts as new enough.
    private fun isSdkAtLeast(sdk: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= sdk
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable): Unit =
        when {
            // Android added Throwable.addSuppressed in API 19; below that the reflective path is
            // used, which does nothing if the method is absent.
            isSdkAtLeast(19) -> cause.addSuppressed(exception)
            else -> super.addSuppressed(cause, exception)
        }


    /**
     * Attempts to resolve the available Android SDK version via `android.os.Build.VERSION.SDK_INT`.
     *
     */
    private object SdkVersion {

        /**
         * Field name.
         *
         */
        private const val FIELD_SDK_INT: String = "SDK_INT"

        /**
         * Internal class path.
         *
         */
        private const val classPath =
            "android.os.Build\$VERSION"

        /**
         * The SDK version, or `null` if it can't be read or isn't positive.
         *
         */
        @JvmField
        internal val sdkInt: Int? = try {
            // Read by reflection so this class needs no Android classes to load; as? yields null
            // if the field is not an Int.
            Class.forName(classPath).getField(FIELD_SDK_INT).get(null) as? Int
        } catch (e: Throwable) {
            // Any failure, including a missing class, yields null.
            null
        }?.takeIf { it > 0 }
    }
}
