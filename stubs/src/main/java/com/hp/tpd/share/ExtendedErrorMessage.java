package com.hp.tpd.share;

/**
 * Stand-in for the console server's extended error message: an error code and the text in the
 * default locale (the text the code gave).
 */
public class ExtendedErrorMessage {

    private final String code;
    private final String localizedMessage;

    public ExtendedErrorMessage(String code, String localizedMessage) {
        this.code = code;
        this.localizedMessage = localizedMessage;
    }

    public String getCode() {
        return code;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }
}
