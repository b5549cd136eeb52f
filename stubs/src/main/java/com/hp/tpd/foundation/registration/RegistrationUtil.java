package com.hp.tpd.foundation.registration;

import com.hp.tpd.foundation.registration.model.RegisteredServerItemV1;
import com.hp.tpd.share.BaseException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * Stand-in for the console server's plug-in registrations: each plug-in's own registration.json
 * on the classpath, plus those the host hands over (load).
 */
public class RegistrationUtil {

    private static final RegistrationUtil INSTANCE = new RegistrationUtil();

    private final List<RegisteredServerItemV1> registrations = new ArrayList<>();

    public static RegistrationUtil getInstance() {
        return INSTANCE;
    }

    /** Replaces the registrations with the plug-ins' own and the given ones. */
    public synchronized void load(Collection<RegisteredServerItemV1> others) {
        registrations.clear();
        try {
            ObjectMapper mapper = new ObjectMapper();
            for (URL url : Collections.list(getClass().getClassLoader().getResources("registration.json"))) {
                registrations.add(mapper.readValue(url, RegisteredServerItemV1.class));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        registrations.addAll(others);
    }

    synchronized List<RegisteredServerItemV1> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    public RegisteredServerItemV1 getServerPluginService(String plugin, String service) throws BaseException {
        for (RegisteredServerItemV1 registration : getRegistrations()) {
            if (registration.getPlugin().equals(plugin) && registration.getService().equals(service)) {
                return registration;
            }
        }
        throw new BaseException("No registration for plug-in " + plugin + " service " + service, 404)
                .setExtendedErrorMessage("Registration.0001", plugin, service);
    }
}
