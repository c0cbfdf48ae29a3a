/*
 * Runs a two-step phone subscription: the user enters a number kept as "XXX-XXX-XXXX", requests a
 * verification code for it, then submits that code to subscribe. Both requests send the number
 * reduced to a leading 1 plus its digits. Results reach the UI through LiveData: one-shot
 * ConsumableValue wrappers for loading, errors and request progress, and a plain status holding a
 * STATE_* result code. A successful subscribe stores the returned keywords, posts an EventBus
 * event and saves the phone and code to settings.
 */
package com.teldetro.mobile.iv.recipient.ui.nixle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.teldetro.mobile.iv.recipient.R
import com.teldetro.mobile.iv.recipient.data.model.api.ApiClient
import com.teldetro.mobile.iv.recipient.data.model.api.ApiService
import com.teldetro.mobile.iv.recipient.data.model.api.BackgroundCallback
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.model.Keyword
import com.teldetro.mobile.model.KeywordEvent
import com.teldetro.mobile.util.EBAppSettings
import com.teldetro.mobile.util.EBLibUtils
import app.api.config.ApiConfig
import app.device.DeviceUtils
import keyword2.KeywordManager
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.verification.ConsumableValue

/**
 * Backs the Nixle keyword-subscription screens. Owns phone-number state,
 * verification-code state, and drives the API calls.
 */
class NixleSubscribeViewModel : ViewModel() {

    private val tag = ""

    val phoneNumber = MutableLiveData("")
    /**
     * Twelve characters is the length of a complete formatted number, 3 digits + dash + 3 digits +
     * dash + 4 digits, as built by formatPhoneInput.
     */
    val phoneValid = phoneNumber.map { it.length == 12 }

    val verificationCode = MutableLiveData("")
    val codeValidity = verificationCode.map { it.length == 4 }

    val status = MutableLiveData(0)
    val errorMessage = MutableLiveData<ConsumableValue<String>>()

    /** One-shot request progress: [STATE_REQUESTED] once a code was sent, [STATE_FAILED] once a subscribe attempt has finished. */
    val requestState = MutableLiveData<ConsumableValue<Int>>()

    /** One-shot loading flag, raised while a request is in flight. */
    val loadingState = MutableLiveData<ConsumableValue<Boolean>>()

    /** Set to `true` when the code request fails with error 21000.
     *  Reset to `false` when the phone number changes. */
    private val alreadyRegistered = MutableLiveData(false)

    /** Follows [alreadyRegistered]. */
    val phoneInvalid: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Editing the number clears a previous "already registered" flag, which phoneInvalid then
        // passes on as false. The flag is only written when it is true, so it does not emit on
        // every keystroke.
        addSource(phoneNumber) {
            if (alreadyRegistered.value == true) {
                alreadyRegistered.value = false
            }
        }
        addSource(alreadyRegistered) { alreadyReg ->
            value = alreadyReg
        }
    }

    private val apiService: ApiService = ApiClient.service

    /**
     * The first three constants are written to requestState and the last four to status. Their
     * values overlap, so each value only has meaning for the LiveData it is set on.
     */
    companion object {
        val STATE_REQUESTED = 1
        val STATE_RESENT = 2
        val STATE_FAILED = 3
        val STATE_SUBSCRIBED = 1
        val STATE_INVALID_CODE = 2
        val STATE_EXPIRED = 3
        val STATE_LIMIT = 4
    }

    private fun notifyCodeSent() {
        requestState.value = ConsumableValue(STATE_REQUESTED)
    }

    private fun notifyCodeError() {
        requestState.value = ConsumableValue(STATE_FAILED)
    }

    private fun saveCredentials() {
        // The phone is saved in normalized form, with the leading 1, while the code is saved
        // exactly as typed.
        EBAppSettings.saveValue("nixle_phone_number", normalizePhone(phoneNumber.value))
        EBAppSettings.saveValue("nixle_verification_code", verificationCode.value)
    }

    private fun setLoading(value: Boolean) {
        loadingState.value = ConsumableValue(value)
    }

    private fun postError(message: String?) {
        message?.let { errorMessage.value = ConsumableValue(it) }
    }

    /**
     * Prepends '1' and keeps only ASCII digits, so "555-123-4567" gives "15551234567". Null input
     * gives just "1".
     */
    private fun normalizePhone(input: String?): String = buildString {
        append('1')
        input?.forEach { char ->
            if (char.code in '0'.code..'9'.code) append(char)
        }
    }

    /**
     * Checks each character present: positions 3 and 7 must be '-' and every other position a
     * digit. Length is not checked, so partial input such as "555-1" passes and "5551" fails. Null
     * is not malformed.
     */
    fun isMalformedPhone(input: CharSequence?): Boolean {
        if (input == null) return false
        for (i in input.indices) {
            if (i == 3 || i == 7) {
                if (i < input.length && input[i] != '-') return true
            } else {
                if (i < input.length && input[i].code !in '0'.code..'9'.code) return true
            }
        }
        return false
    }

    fun requestVerificationCode() {
        setLoading(true)
        // Code 21000 marks the number as already registered instead of posting a message. Any
        // other error, or a call exception, posts the server's message or, when there is none, the
        // service_unavailable string.
        apiService.getNixleCode(
            ApiConfig.getEnvironmentToken(),
            DeviceUtils.androidId,
            normalizePhone(phoneNumber.value)
        ).enqueue(object : BackgroundCallback<ResponseBody>() {

            override fun onResultOk(
                statusCode: Int,
                response: Response<*>?,
                data: ResponseBody?
            ): Boolean {
                setLoading(false)
                notifyCodeSent()
                return super.onResultOk(statusCode, response, data)
            }

            override fun onCallException(t: Throwable?, error: ResultError?): Boolean {
                setLoading(false)
                val message = error?.error?.message
                    ?: EBLibUtils.application!!.getString(R.string.service_unavailable)
                postError(message)
                return super.onCallException(t, error)
            }

            override fun onResultError(statusCode: Int, response: Response<*>?, error: ResultError?): Boolean {
                setLoading(false)
                if (error?.error?.code == 21000) {
                    alreadyRegistered.value = true
                } else {
                    val message = error?.error?.message
                        ?: EBLibUtils.application!!.getString(R.string.service_unavailable)
                    postError(message)
                }
                return super.onResultError(statusCode, response, error)
            }
        })
    }

    /**
     * Appends the digits of input to stringBuilder, inserting '-' whenever the builder length is 3
     * or 7. This matches "XXX-XXX-XXXX" only if the builder starts empty. Extra digits are not
     * capped: "55512345678" becomes "555-123-45678". Returns the adjusted cursor.
     */
    fun formatPhoneInput(
        stringBuilder: StringBuilder,
        input: CharSequence?,
        cursorPos: Int,
        action: Int
    ): Int {
        if (input == null) return cursorPos

        var i = 0
        while (i < input.length) {
            val ch = input[i]
            if (ch.code in '0'.code..'9'.code) {
                if (stringBuilder.length == 3 || stringBuilder.length == 7) stringBuilder.append('-')
                stringBuilder.append(ch)
            }
            i++
        }

        // The cursor moves only when it lies before the builder's last index. On a dash it skips 2
        // for action 0. On a digit it moves 1 unless action is 1. Example: builder "555-1",
        // cursorPos 3, action 0 gives 5.
        var newCursor = cursorPos
        if (stringBuilder.lastIndex > cursorPos) {
            if (stringBuilder[cursorPos] == '-') {
                if (action == 0) {
                    newCursor = cursorPos + 2
                }
            } else if (action != 1) {
                newCursor = cursorPos + 1
            }
        }
        return newCursor
    }

    fun subscribe(code: String, uuid: String) {
        setLoading(true)
        apiService.getSubscribeData(
            ApiConfig.getEnvironmentToken(),
            uuid,
            normalizePhone(phoneNumber.value),
            code
        ).enqueue(object : Callback<List<Keyword>> {

            // A transport failure only posts service_unavailable. status and requestState are left
            // unchanged.
            override fun onFailure(call: Call<List<Keyword>>, t: Throwable) {
                t.printStackTrace()
                setLoading(false)
                postError(EBLibUtils.application!!.getString(R.string.service_unavailable))
            }

            override fun onResponse(call: Call<List<Keyword>>, response: Response<List<Keyword>>) {
                // Saved before loading ends: the code screen clears its field on that signal.
                if (response.isSuccessful) saveCredentials()
                setLoading(false)
                if (response.isSuccessful) {
                    // A null or empty keyword list only posts a notice. Credentials are saved
                    // above and status still becomes STATE_SUBSCRIBED.
                    response.body()?.takeIf { it.isNotEmpty() }?.let {
                        KeywordManager.saveKeywordList(it)
                        EventBus.getDefault().post(KeywordEvent(KeywordEvent.ACTION_NIXLE_LOAD_SUCCESS))
                    } ?: run {
                        postError(EBLibUtils.application!!.getString(R.string.nixle_empty_tip))
                    }
                    // status is set before requestState fires, so an observer reacting to the
                    // one-shot event reads the final status.
                    status.value = STATE_SUBSCRIBED
                    notifyCodeError()
                    return
                }

                // The error body is read once as text and matched by substring. The first matching
                // code wins. A null body, or one without 21001–21003, produces no message or state
                // change beyond loading ending.
                val error = response.errorBody()?.string()
                error?.let { message ->
                    when {
                        message.contains("21001") -> {
                            // This text with 21001 shows a retryable message and keeps status. Any
                            // other 21001 body sets STATE_INVALID_CODE.
                            if (message.contains("Invalid Verification Code")) {
                                postError(EBLibUtils.application!!.getString(R.string.incorrect_ver_code))
                            } else {
                                status.value = STATE_INVALID_CODE
                                notifyCodeError()
                            }
                        }
                        message.contains("21002") -> {
                            status.value = STATE_LIMIT
                            notifyCodeError()
                        }
                        message.contains("21003") -> {
                            status.value = STATE_EXPIRED
                            notifyCodeError()
                        }
                    }
                }
            }
        })
    }
}
