package app.passcode

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.util.EBAppSettings

class FingerprintViewModel : ViewModel() {
        val hasPasscode = MutableLiveData<Boolean>().apply { value = false }
        val needsPasscodeEntry = MutableLiveData<Boolean>().apply { value = false }
        val fingerprintAvailable = MutableLiveData<Boolean>().apply { value = false }
        val fingerprintEnabled = MutableLiveData<Boolean>().apply { value = false }
        private var fingerprintManager: FingerprintManager? = null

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
                hasPasscode.value = !TextUtils.isEmpty(
                    EBAppSettings.getValue(
                        "key_passcode",
                        ""
                    )
                )
                needsPasscodeEntry.value = if (hasPasscode.value == false){
                        true
                } else {
                        EBAppSettings.getValue(
                            "key_passcode_interval",
                            -1
                        ) < 0
                }
                fingerprintManager = fingerprintManager ?: context.getSystemService(FingerprintManager::class.java)
                fingerprintAvailable.value =
                    hasPasscode.value == true && isFingerprintReady(
                        fingerprintManager
                    )
                fingerprintEnabled.value =
                    EBAppSettings.getValue(
                        "key_finger_print",
                        false
                    )
        }
    }
