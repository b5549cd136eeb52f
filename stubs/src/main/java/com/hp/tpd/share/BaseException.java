package com.hp.tpd.share;

/**
 * Stand-in for the console server's checked exception: an HTTP status and an extended error
 * message (a code and the text to show). Where no code is set, the extended error message
 * carries the exception's own text.
 */
public class BaseException extends Exception {

    private static final long serialVersionUID = 1L;

    private int httpStatus = 500;
    private ExtendedErrorMessage extendedErrorMessage;

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, int httpStatus) {
        super(message);
        this.httpStatus = httpStatus;
    }

    /** Wraps a cause; a wrapped BaseException keeps its status and extended error message. */
    public BaseException(Throwable cause) {
        super(cause.getLocalizedMessage(), cause);
        if (cause instanceof BaseException) {
            httpStatus = ((BaseException) cause).httpStatus;
            extendedErrorMessage = ((BaseException) cause).extendedErrorMessage;
        }
    }

    /** The code's parameters are not kept: nothing reads them. */
    public BaseException setExtendedErrorMessage(String code, String... params) {
        extendedErrorMessage = new ExtendedErrorMessage(code, getLocalizedMessage());
        return this;
    }

    public ExtendedErrorMessage getExtendedErrorMessage() {
        return extendedErrorMessage != null ? extendedErrorMessage
                : new ExtendedErrorMessage(null, getLocalizedMessage());
    }

    public int getHttpStatus() {
        return httpStatus;
    }
}
