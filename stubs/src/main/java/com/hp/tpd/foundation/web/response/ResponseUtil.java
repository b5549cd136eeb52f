package com.hp.tpd.foundation.web.response;

import com.hp.tpd.share.BaseException;

import javax.ws.rs.core.Response;

/**
 * Stand-in for the console server's check of another service's answer.
 */
public class ResponseUtil {

    /** Refuses any other status with a BaseException carrying it. */
    public static void checkResponseStatus(Response response, int expectedStatus) throws BaseException {
        int status = response.getStatus();
        response.close();
        if (status != expectedStatus) {
            throw new BaseException("The request was refused with status " + status, status)
                    .setExtendedErrorMessage("Response.0001", String.valueOf(status));
        }
    }
}
