/*
 * Runtime exception that carries an optional server ErrorResponse, together with the numeric error
 * codes that callers compare against. The error property unwraps the nested error from the
 * response and gives null when no response was attached. The constants are plain Ints grouped by
 * range, and some ranges sit next to each other, so a caller matching a code should use the exact
 * constant rather than a range test.
 */
package com.teldetro.mobile.model

import androidx.annotation.Keep

@Keep
class EBException : RuntimeException {
    /**
     * Mutable, so a caller can attach or replace the response after construction.
     */
    var errorResponse: ErrorResponse? = null

    /**
     * Returns null when errorResponse is null; otherwise it returns whatever error the response
     * holds, which may itself be null.
     */
    val error: ErrorResponse.Error?
        get() = if (errorResponse != null) errorResponse!!.error else null

    /**
     * This is the only constructor. With no argument the exception has no response, and no message
     * or cause is passed to RuntimeException.
     */
    constructor(er: ErrorResponse? = null) {
        errorResponse = er
    }

    companion object {


        const val ERROR_COUNTRY_REPORT_NOT_EXIST = 380001
        const val REQUEST_EXECUTED_SUCCESSFULLY = 380009


        /**
         * 200 uses the HTTP success value, and 401 and 405 below reuse HTTP status numbers for
         * token expiry.
         */
        const val ERROR_CODE_OK_200 = 200
        //Code 1000 Start ==============================
        const val ERROR_CODE_UNPURCHASE_1000 = 1000
        const val ERROR_CODE_MESSAGE_EXPIRY_1001 = 1001
        const val ERROR_CODE_USER_ALREADY_EXIST_1007 = 1007   //用户已经被注册（原来已经存在的member）


        //Code 2000 Start ==============================
        const val ERROR_CODE_MESSAGE_HAS_CONFIRMED_2001 = 2001


        //Code 4000 Start ==============================
        const val ERROR_CODE_NO_DEVICE_ID_4001 = 4001

        const val ERROR_CODE_ALLOW_PUSH_ILLEGAL_PARAMETERS = 30503
        const val ERROR_CODE_ALLOW_PUSH_DEVICE_NOT_FOUND = 30504

        //Code 10000 Start ==============================
        const val ERROR_CODE_INVALID_SSO_KEY_PHRASE_10001 = 10001

        //Code 11000 Start ==============================
        const val ERROR_CODE_SSO_KEY_EXPIRED_11002 = 11002

        const val ERROR_CODE_NO_REGISTER_11022 = 11022

        const val ERROR_CODE_MAKEUNAVILABLE_DISABLE_11321 = 11321

        const val ERROR_CODE_PW_EXPIRED_11032 = 11032
        const val ERROR_CODE_ORG_DISABLE_11033 = 11033
        const val ERROR_CODE_PW_EXPIRED_11034 = 11034
        const val ERROR_CODE_USER_DISABLE_FOR_SHARE_LOGIN_11039 = 11039


        const val ERROR_CODE_SSO_ID_NO_MATCH_11104 = 11104
        const val ERROR_CODE_ORG_NO_SSO_FEATURE_11102 = 11102
        const val ERROR_CODE_DISABLED_SSO_FEATURE_11105 = 11105

        const val ERROR_CODE_SAFETY_DISABLE_11301 = 11301
        const val ERROR_CODE_ORG_SAFETY_DISABLE_11302 = 11302
        const val ERROR_CODE_SAFETY_CHECKIN_DISABLE_11303 = 11303
        const val ERROR_CODE_SAFETY_PANIC_AND_GARTERO_DISABLE_11304 = 11304
        const val ERROR_CODE_SAFETY_SOS_DISABLE = 11305
        const val ERROR_CODE_SAFETY_GARTERO_DISABLE = 11306
        const val ERROR_CODE_ORG_SCHEDULE_DISABLE_11320 = 11320

        const val ERROR_CODE_USER_LOCKED_11053 = 11053

        //Code 20000 Start ==============================
        const val ERROR_CODE_NO_MEMBER_APP_PATH_20000 = 20000


        //Code 21000 Start ==============================
        const val ERROR_CODE_NIXLE_INVALID_PHONE_NUMBER = 21000
        const val ERROR_CODE_NIXLE_INVALID_CODE = 21001
        const val ERROR_CODE_NIXLE_EMPTY = 21002
        const val ERROR_CODE_NIXLE_NO_NEW = 21003


        const val ERROR_CODE_USER_INVALID_11037 = 11037

        const val ERROR_CODE_VERSION_UPGRADE_100000 = 100000


        /**
         * Both names hold 11031, so either constant matches the same code in a comparison or when
         * branch.
         */
        const val ERROR_CODE_11031 = 11031
        const val ERROR_CODE_NO_PERMISSION_USE_APP_11031 = 11031
        const val ERROR_CODE_SSO_LOCK_99991 = 99991
        const val ERROR_CODE_REGISTERED_FOR_DEVICE_99990 = 99990
        const val ERROR_CODE_NO_PERMISSION_FOR_DEVICE_SSO_99989 = 99989


        const val ERROR_CODE_INVALID_ORGANIZATION_99996 = 99996
        const val ERROR_CODE_SIGNED_99997 = 99997
        const val ERROR_CODE_IS_WIPE_99999 = 99999
        const val ERROR_CODE_USERNAME_EXIST_99998 = 99998

        const val ERROR_CODE_INVITATION_EXPIRED_99995 = 99995
        const val ERROR_CODE_INVALID_INVITATION_99994 = 99994


        /**
         * Negative codes sit apart from the server ranges, and the double underscore in a name
         * marks the minus sign, as in __1 for -1.
         */
        const val ERROR_CODE_USERNAME_OR_PW_INCORRECT__1 = -1
        const val ERROR_CODE_UNLINK__7 = -7
        const val ERROR_CODE_MEMBER_LOCKED_OR_DELETED__6 = -6
        const val ERROR_CODE_USERNAME_OR_PW_INVALID_11026 = 11026


        /**
         * -99999 differs from ERROR_CODE_IS_WIPE_99999 only by its sign, so the two must not be
         * confused.
         */
        const val ERROR_CODE_NETWORK_UNAVAILABLE = -99999


        const val ERROR_CODE_TOKEN_EXPIRY_401 = 401
        const val ERROR_CODE_ACCESS_TOKEN_EXPIRE_405 = 405


        /**
         * Message-not-found has two values, 61002 and 11322, so a check meant to cover both has to
         * test each one.
         */
        const val ERROR_CODE_MESSAGE_NOT_EXIST = 61002
        const val ERROR_CODE_MESSAGE_NOT_EXIST_11322 = 11322
        const val ERROR_CODE_NO_MESSAGEIDS = 61001
        const val ERROR_CODE_UNCERTAIN_ERROR_OCCURED = 61003

        /**
         * Java serialization identity for this exception class, since Throwable is Serializable.
         * Changing it makes earlier serialized forms unreadable.
         */
        private const val serialVersionUID: Long = -341338969014942254
        /**
         * The 15xx and 16xx codes each name a single address, location or contact field that was
         * null, too long or badly formed.
         */
        const val CITY_IS_NULL = 1505
        const val COUNTRY_IS_NULL = 1511

        const val COUNTRY_VALUE_NOT_EXISTS = 1521
        const val LATITUDE_IS_NULL = 1517
        const val LOCATIONNAME_IS_NULL = 1501
        const val LONGITUDE_IS_NULL = 1518
        const val POSTALCODE_IS_NULL = 1509
        const val STATE_IS_NULL = 1507
        const val STREETADDRESS_IS_NULL = 1526
        const val PHONE_IS_NULL = 1611
        const val COUNTRYCODE_IS_NULL = 1622

        const val COUNTRY_LENGTH_INVALID = 1512
        const val CITY_LENGTH_INVALID = 1506
        const val LOCATIONNAME_LENGTH_INVALID = 1502
        const val POSTALCODE_LENGTH_INVALID = 1510
        const val STATE_LENGTH_INVALID = 1508
        const val STREETADDRESS_LENGTH_INVALID = 1503
        const val SUITE_LENGTH_INVALID = 1504
        const val EMAIL_LENGTH_INVALID = 1605
        const val PHONE_LENGTH_INVALID = 1603

        const val ADDRESS_OUR_AREA = 99993

        const val US_PHONE_LENGTH_INVALID = 1602
        const val COUNTRYCODE_LENGTH_VALID = 1606

        const val PHONE_IS_NOT_NUMBER = 1601
        const val EMAIL_FORMAT_INVALID = 1604
        const val PHONE_FORMAT_INVALID = 1656
        const val PHONE_INVALID_BEGIN = 1612
        /**
         * Latitude and longitude each have separate too-small and too-large codes, so a range
         * failure reports which bound was crossed.
         */
        const val LATITUDE_TOO_LARGE = 1514
        const val LATITUDE_TOO_SMALL = 1513
        const val LONGITUDE_TOO_LARGE = 1516
        const val LONGITUDE_TOO_SMALL = 1515
        const val US_POSTALCODE_FORMAT_INVALID = 1519
        const val US_STATE_VALUE_INVALID = 1520
    }
}
