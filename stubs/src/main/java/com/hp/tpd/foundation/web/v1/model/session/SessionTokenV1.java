package com.hp.tpd.foundation.web.v1.model.session;

import com.tpd.inform.api.TPDOperation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the console server's session (from the world file): its token, user, login time,
 * admin flag, the systems it may reach and the operations its role allows.
 */
public class SessionTokenV1 {

    private String token;
    private String user;
    private Calendar creationDate;
    private boolean admin;
    private List<String> systems = new ArrayList<>();
    private List<TPDOperation> operations = new ArrayList<>();

    public String getToken() {
        return token;
    }

    public String getUser() {
        return user;
    }

    public Calendar getCreationDate() {
        return creationDate;
    }

    public boolean isAdmin() {
        return admin;
    }

    /** GLOBAL-ALL is reachable by any session. */
    public boolean mayReach(String systemWWN) {
        return "GLOBAL-ALL".equals(systemWWN) || systems.contains(systemWWN);
    }

    public boolean mayRun(TPDOperation operation) {
        return operations.contains(operation);
    }
}
