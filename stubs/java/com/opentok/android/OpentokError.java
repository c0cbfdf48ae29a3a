/*
 * Stand-in for the OpenTok Android SDK's OpentokError (see Session.java).
 */
package com.opentok.android;

public class OpentokError {

    /**
     * Two codes only here; the SDK's ErrorCode enum lists many more.
     */
    public enum ErrorCode {
        SessionNotConnected(1010),
        InvalidSessionId(1005);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

    private final ErrorCode errorCode;
    private final String message;

    public OpentokError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
