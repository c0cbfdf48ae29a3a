package com.teldetro.mobile.iv.recipient.data.model.api

import com.teldetro.mobile.iv.recipient.data.model.entity.ResultError

import retrofit2.Response

/**
 * Receives the outcome of one API request; T is the parsed result type. Every callback but
 * onFinish returns a Boolean.
 */
interface ICallback<T> {
    /**
     * Called on success with the response code, the raw response and the parsed result.
     */
    fun onResultOk(code: Int, response: Response<*>?, result: T?): Boolean

    /**
     * if request error.
     *
     * @param errorMsg error message
     * @param response response
     * @param errorCode response code
     * @return TRUE, if the error is consumed, otherwise FALSE
     */
    fun onResultError(errorCode: Int, response: Response<*>?, errorMsg: ResultError?): Boolean

    /**
     * if request call error
     *
     * @param e     throw exception.
     * @param error error result.
     * @return TRUE, if the error is consumed, otherwise FALSE
     */
    fun onCallException(e: Throwable?, error: ResultError?): Boolean

    /**
     * called when the request finishes.
     */
    fun onFinish()

    /**
     * if request cancel
     *
     * @return TRUE, if the cancel is consumed, otherwise FALSE
     */
    fun onCallCancel(): Boolean
}
