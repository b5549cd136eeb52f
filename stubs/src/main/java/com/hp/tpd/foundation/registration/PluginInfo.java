package com.hp.tpd.foundation.registration;

import com.hp.tpd.foundation.registration.model.RegisteredServerItemV1;
import com.hp.tpd.share.BaseException;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the console server's category lookup over the registrations.
 */
public class PluginInfo {

    /** The plug-in and service names of the registration serving that category. */
    public static List<String> getCategoryMapping(String category) throws BaseException {
        for (RegisteredServerItemV1 registration : RegistrationUtil.getInstance().getRegistrations()) {
            if (registration.getCategories().contains(category)) {
                return Arrays.asList(registration.getPlugin(), registration.getService());
            }
        }
        throw new BaseException("No registration for category " + category, 404)
                .setExtendedErrorMessage("Registration.0002", category);
    }
}
