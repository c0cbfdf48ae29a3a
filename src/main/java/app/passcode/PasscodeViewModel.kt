/*
 * Drives a four-digit passcode keypad through unlock, create, turn-off and change flows, and can
 * also unlock with a biometric prompt. Setting state builds a fresh stateController
 * MediatorLiveData that listens to passcodeLiveData and steps through integer codes as each
 * four-character entry arrives; PasscodeBindings turns those codes into text. Passcodes are stored
 * only as hashes of a fixed prefix plus the digits. pendingPasscode holds the first entry between
 * the two confirmation steps. The fingerprint flag shares its key with FingerprintViewModel.
 */
package app.passcode

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.teldetro.mobile.util.EBAppSettings
import app.crypto.CryptoUtils
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class PasscodeViewModel : ViewModel() {
    companion object {
        private const val keyStoreProvider = "AndroidKeyStore" //key store name
        private const val keyAlias = "symmetric_key "
    }
    private val emptyPasscode: String = ""
    val passcodeLiveData = MutableLiveData<String>().apply { value = emptyPasscode }
    // 1 = unlock, 2 = create, 3 = turn off, 4 = change
    var state: Int = 1
        set(value) {
            // Each assignment replaces stateController, so observers must subscribe to the new
            // instance after setting state; values outside 1 to 4 start no flow, and because
            // stateController is lateinit, reading it before any flow has started throws.
            field = value
            when (field) {
                1 -> startUnlockFlow()
                2 -> startCreateFlow()
                3 -> startTurnOffFlow()
                4 -> startChangePasscode()
            }
        }
    /**
     * First entry of a new passcode, kept until the confirming entry is compared against it.
     */
    private var pendingPasscode: String? = null
    lateinit var stateController: MediatorLiveData<Int>

    /**
     * Clearing the passcode to empty makes FingerprintViewModel.loadState report the passcode as
     * disabled.
     */
    private fun resetStoredPasscode() {
        EBAppSettings.saveValue("key_passcode", "")
        EBAppSettings.saveValue("key_passcode_interval", -1)
    }

    private fun startChangePasscode() {
        stateController = MediatorLiveData<Int>().apply {
            addSource(passcodeLiveData) {
                if (it?.length == 4) {
                    val controllerData = value
                    // Trace from 400: the correct old passcode gives 401; a new passcode 5678 that
                    // does not verify gives 402 and is kept as pending; repeating 5678 stores it
                    // and gives 403, while a different repeat gives 406.
                    when {
                        controllerData == 402 -> {
                            value =
                                if (matchesPendingPasscode(it)) {
                                    storePasscode(it)
                                    403
                                } else
                                    406
                        }
                        // A wrong old passcode moves to 404, which is handled like 400, so the
                        // user can retry with no counter limiting attempts.
                        controllerData == 400 || controllerData == 404 -> {
                            value =
                                if (verifyStoredPasscode(it))
                                    401
                                else
                                    404
                        }
                        else -> {
                            // Entering the current passcode as the new one yields 405, which asks
                            // for a different passcode.
                            pendingPasscode = it
                            value =
                                if (verifyStoredPasscode(it))
                                    405
                                else
                                    402
                        }
                    }
                }
            }
            value = 400
        }
    }

    private fun startUnlockFlow() {
        stateController = MediatorLiveData<Int>().apply {
            addSource(passcodeLiveData) {
                handleUnlockInput(this, it)
            }
            value = 100
        }
    }

    private fun handleUnlockInput(controller: MediatorLiveData<Int>, input: String?) {
        // Entries shorter than four characters are ignored, so the controller keeps its value
        // while digits are typed.
        if (input?.length == 4) {
            controller.value =
                if (verifyStoredPasscode(input))
                    101
                else
                    102
        }
    }

    private fun startTurnOffFlow() {
        stateController = MediatorLiveData<Int>().apply {
            addSource(passcodeLiveData) {
                if (it?.length == 4) {
                    value =
                        if (verifyStoredPasscode(it)) {
                            resetStoredPasscode()
                            301
                        } else
                            302
                }
            }
            value = 300
        }
    }

    private fun startCreateFlow() {
        stateController = MediatorLiveData<Int>().apply {
            addSource(passcodeLiveData) {
                handleCreateInput(this, it)
            }
            // A stored interval at or above zero selects 210 instead of 200; both starting states
            // accept the first entry the same way.
            value =
                if (EBAppSettings.getValue(
                    "key_passcode_interval",
                    -1
                ) >= 0
            )
                210
            else
                200
        }
    }

    private fun handleCreateInput(controller: MediatorLiveData<Int>, input: String?) {
        if (input?.length == 4) {
            // After a mismatch (203), the next entry is taken as a new first entry rather than a
            // retry of the confirmation.
            if (controller.value in arrayOf(200, 203, 210))
                controller.value = 201.also { pendingPasscode = input }
            else if (controller.value == 201) {
                controller.value =
                    if (matchesPendingPasscode(input)) {
                        storePasscode(input)
                        202
                    } else {
                        203
                    }
            }
        }
    }

    /**
     * This is plain equality, so with no pending passcode a four-character input never matches.
     */
    private fun matchesPendingPasscode(input: String?) = pendingPasscode == input

    // A stored value of 32 characters is checked with md5Hex and replaced by its sha256Hex form on a match
    private fun verifyStoredPasscode(input: String?): Boolean {
        // The fixed prefix is hashed together with the digits; storePasscode uses the same prefix,
        // so both must change together.
        val actualCode = "EXAMPLECORP" + input
        val storedCode = EBAppSettings.getValue("key_passcode", "")
        return if (storedCode?.length == 32) {
            CryptoUtils.md5Hex(actualCode).equals(storedCode).also {
                if (it)
                    EBAppSettings.saveValue(
                        "key_passcode",
                        CryptoUtils.sha256Hex(actualCode)
                    )
            }
        } else
            CryptoUtils.sha256Hex(actualCode).equals(storedCode)
    }

    private fun storePasscode(input: String?) = EBAppSettings.saveValue("key_passcode", CryptoUtils.sha256Hex("EXAMPLECORP" + input))

    fun canUseBiometrics(manager: BiometricManager): Boolean = manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * The callback is created once, on first use. It reads state when it fires, so biometric
     * results change stateController only in the unlock flow, and stateController must already be
     * assigned by then. Success reuses 101, the passcode unlock code. A cancelled prompt is
     * ignored, while other errors and rejected fingerprints give 103.
     */
    val authCallback: BiometricPrompt.AuthenticationCallback by lazy {
        object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                if (state == 1 && errorCode != BiometricPrompt.ERROR_CANCELED)
                    stateController.value = 103
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                if (state == 1)
                    stateController.value = 103
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                if (state == 1)
                    stateController.value = 101
            }
        }
    }

    /**
     * Generates an AES key under keyAlias that requires user authentication, reads it back, and
     * uses it to init a CBC/PKCS7 encrypting cipher for the prompt. Any failure along the way is
     * printed and yields null, so callers must handle a missing CryptoObject.
     */
    fun createCryptoObject(): BiometricPrompt.CryptoObject? {
        return try {
            val keyStore = KeyStore.getInstance(keyStoreProvider)
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreProvider)
            keyStore.load(null)
            keyGenerator.init(KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build())
            keyGenerator.generateKey()
            val cipher = Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}")
            keyStore.load(null)
            val key = keyStore.getKey(keyAlias, null)
            cipher.init(Cipher.ENCRYPT_MODE, key as SecretKey)
            BiometricPrompt.CryptoObject(cipher)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Both the device capability and the saved opt-in are required; the opt-in defaults to false
     * when it was never saved.
     */
    fun isBiometricEnabled(manager: BiometricManager): Boolean =
            canUseBiometrics(manager) && EBAppSettings.getValue("key_finger_print", false)

    fun saveFingerprintEnabled(isEnabled: Boolean) {
        EBAppSettings.saveValue("key_finger_print", isEnabled)
    }

}
