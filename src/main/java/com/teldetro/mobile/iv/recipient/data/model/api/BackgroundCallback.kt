package com.teldetro.mobile.iv.recipient.data.model.api

import com.teldetro.mobile.iv.recipient.data.model.api.exception.ErrorInfo
import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError
import com.teldetro.mobile.iv.recipient.util.GsonProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback passed to Call.enqueue. A successful response goes to onResultOk, an error
 * response to onResultError with the parsed error body, a failed call to onCallException (or
 * onCallCancel when cancelled); onFinish runs last. Every hook does nothing by default.
 */
abstract class BackgroundCallback<T> : ICallback<T>, Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            onResultOk(response.code(), response, response.body())
        } else {
            onResultError(response.code(), response, parseError(response))
        }
        onFinish()
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (call.isCanceled) {
            onCallCancel()
        } else {
            val error = ResultError()
            error.message = t.message
            onCallException(t, error)
        }
        onFinish()
    }

    private fun parseError(response: Response<T>): ResultError {
        val error = try {
            GsonProvider.gson.fromJson(response.errorBody()?.string(), ResultError::class.java)
        } catch (e: Exception) {
            null
        } ?: ResultError()
        if (error.error == null) {
            error.error = ErrorInfo(response.code(), response.message())
        }
        error.code = error.error!!.code
        error.message = error.error!!.message
        return error
    }

    override fun onResultOk(code: Int, response: Response<*>?, result: T?): Boolean = false

    override fun onResultError(errorCode: Int, response: Response<*>?, errorMsg: ResultError?): Boolean = false

    override fun onCallException(e: Throwable?, error: ResultError?): Boolean = false

    override fun onFinish() {}

    override fun onCallCancel(): Boolean = false
}
