package com.hp.tpd.foundation.intercomm;

import com.hp.tpd.foundation.web.v1.model.session.SessionTokenV1;
import com.hp.tpd.share.BaseException;
import com.tpd.inform.api.TPDOperation;

import java.net.URI;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the console server's session service (a sign-in service, not rebuilt): a table of
 * the sessions the host hands over (load). Checks refuse with 401 for an unknown session and 403
 * for what the session may not reach or do.
 */
public class SessionCommunicator {

    private static final Map<String, SessionTokenV1> SESSIONS = new ConcurrentHashMap<>();

    /** Replaces the session table. */
    public static void load(Collection<SessionTokenV1> sessions) {
        SESSIONS.clear();
        sessions.forEach(s -> SESSIONS.put(s.getToken(), s));
    }

    public static SessionTokenV1 getToken(URI baseUri, String sessionToken) throws BaseException {
        SessionTokenV1 session = sessionToken == null ? null : SESSIONS.get(sessionToken);
        if (session == null) {
            throw new BaseException("The session is not valid", 401).setExtendedErrorMessage("Session.0001");
        }
        return session;
    }

    public static void validateSystemAccessible(URI baseUri, String sessionToken, String systemWWN)
            throws BaseException {
        if (!getToken(baseUri, sessionToken).mayReach(systemWWN)) {
            throw new BaseException("The session may not access system " + systemWWN, 403)
                    .setExtendedErrorMessage("Session.0002", systemWWN);
        }
    }

    /** The system must be reachable and the operation allowed; the domain is not checked. */
    public static void validateOperationAuthorized(URI baseUri, String sessionToken, String systemWWN, String domain,
            TPDOperation operation) throws BaseException {
        validateSystemAccessible(baseUri, sessionToken, systemWWN);
        checkUserPermissions(baseUri, sessionToken, systemWWN, null, null, operation);
    }

    /** The session's role must allow the operation; the 4th and 5th arguments are ignored. */
    public static void checkUserPermissions(URI baseUri, String sessionToken, String systemWWN, Object p4, Object p5,
            TPDOperation operation) throws BaseException {
        if (!getToken(baseUri, sessionToken).mayRun(operation)) {
            throw new BaseException("The user is not allowed to perform operation " + operation.name(), 403)
                    .setExtendedErrorMessage("Session.0003", operation.name());
        }
    }

    public static void validateAdminSession(URI baseUri, String sessionToken) throws BaseException {
        if (!getToken(baseUri, sessionToken).isAdmin()) {
            throw new BaseException("The operation needs an administrator session", 403)
                    .setExtendedErrorMessage("Session.0004");
        }
    }
}
