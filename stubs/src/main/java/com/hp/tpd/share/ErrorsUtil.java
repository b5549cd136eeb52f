package com.hp.tpd.share;

/**
 * Stand-in for the console server's error factories.
 */
public class ErrorsUtil {

    public static BaseException reportObjectForbidden() {
        return new BaseException("The object does not exist or may not be accessed", 403)
                .setExtendedErrorMessage("Common.ObjectForbidden");
    }

    public static BaseException makeObjectForbidden(String objectType, String uid) {
        return new BaseException(String.format("The %s %s does not exist or may not be accessed", objectType, uid),
                403).setExtendedErrorMessage("Common.ObjectForbidden", objectType, uid);
    }
}
