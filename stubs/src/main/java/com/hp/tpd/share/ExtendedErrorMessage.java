package com.hp.tpd.share;

/**
 * Stand-in for the console server's extended error message: an error code, its parameters and
 * the text in the default locale (the text the code gave).
 */
public class ExtendedErrorMessage {

    private final String code;
    private final String[] params;
    private final String localizedMessage;

    public ExtendedErrorMessage(String code, String[] params, String localizedMessage) {
        this.code = code;
        this.params = params;
        this.localizedMessage = localizedMessage;
    }

    public String getCode() {
        return code;
    }

    public String[] getParams() {
        return params;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }
}
