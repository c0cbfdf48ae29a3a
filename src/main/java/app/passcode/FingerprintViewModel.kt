/*
 * Reads the stored passcode and fingerprint settings into LiveData flags for a settings screen.
 * loadState must run before the flags mean anything. It derives passcodeEnabled from the stored
 * passcode, then loading and secondary from that flag, and passcodeSet from the saved fingerprint
 * choice. saveFingerprintEnabled writes that choice under the same key.
 */
package app.passcode

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.util.EBAppSettings

class FingerprintViewModel : ViewModel() {
        val passcodeEnabled = MutableLiveData<Boolean>().apply { value = false }
        val loading = MutableLiveData<Boolean>().apply { value = false }
        val secondary = MutableLiveData<Boolean>().apply { value = false }
        val passcodeSet = MutableLiveData<Boolean>().apply { value = false }
        private var fingerprintManager: FingerprintManager? = null

        /**
         * Fingerprint is ready only when hardware is present and at least one fingerprint is
         * enrolled; a null manager yields false.
         */
        fun isFingerprintReady(manager: FingerprintManager?): Boolean {
            return if (manager == null) {
                false
            } else {
                manager.isHardwareDetected() && manager.hasEnrolledFingerprints()
            }
        }
        
        fun saveFingerprintEnabled(isEnabled: Boolean){
                EBAppSettings.saveValue("key_finger_print", isEnabled)
        }

        fun loadState(context: Context) {
                passcodeEnabled.value = !TextUtils.isEmpty(
                    EBAppSettings.getValue(
                        "key_passcode",
                        ""
                    )
                )
                // With no passcode this is true; with a passcode it is true only while the stored
                // interval is negative, for example -1, which is the value written when the
                // passcode is cleared.
                loading.value = if (passcodeEnabled.value == false){
                        true
                } else {
                        EBAppSettings.getValue(
                            "key_passcode_interval",
                            -1
                        ) < 0
                }
                // The manager is looked up once and reused on later loadState calls.
                fingerprintManager = fingerprintManager ?: context.getSystemService(FingerprintManager::class.java)
                // Fingerprint is offered only on top of an existing passcode.
                secondary.value =
                    passcodeEnabled.value == true && isFingerprintReady(
                        fingerprintManager
                    )
                passcodeSet.value =
                    EBAppSettings.getValue(
                        "key_finger_print",
                        false
                    )
        }
    }
