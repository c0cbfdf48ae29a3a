/*
 * Models a generic API result as a Serializable bean with four nullable fields, filled either by
 * the constructors or by Gson through the @SerializedName keys. Equality and hashing both cover
 * all four fields in the same order, so two responses are equal exactly when every field matches,
 * nulls included.
 */
package api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * General APIResponse object mapping.
 *
 * success: True on success, false otherwise
 * resultCode: The success or error code
 * message: The message describing the result
 * type: The kind of the response
 */
class ApiResponse : Serializable {

    /**
     * Every parameter defaults to null, so callers can pass only the fields they know; for
     * example, ApiResponse(success = false) leaves resultCode, message and type null.
     */
    constructor(success: Boolean? = null,
                resultCode: String? = null,
                message: String? = null,
                type: String? = null) {
        this.success = success
        this.resultCode = resultCode
        this.message = message
        this.type = type
    }

    constructor() {}

    @SerializedName("success") var success: Boolean? = null
    @SerializedName("resultCode") var resultCode: String? = null
    @SerializedName("message") var message: String? = null
    @SerializedName("type") var type: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any object that is not an ApiResponse is never equal, so subclasses and other response
        // types fall through here.
        if (other !is ApiResponse) return false
        if (success != other.success) return false
        if (resultCode != other.resultCode) return false
        if (message != other.message) return false
        if (type != other.type) return false
        return true
    }

    /**
     * Folds the fields with the usual multiplier of 31 in declaration order, with each null field
     * adding 0; an all-null response therefore hashes to 0, matching equals for two empty
     * instances.
     */
    override fun hashCode(): Int {
        var result = success?.hashCode() ?: 0
        result = 31 * result + (resultCode?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocationTracingResponse(success=$success, resultCode=$resultCode, message=$message, type=$type)"
    }
}
