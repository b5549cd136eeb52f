package com.hp.tpd.notification.intercomm;

import com.hp.tpd.activity.web.v1.model.activity.AtlasActivityV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertV1;
import com.hp.tpd.share.collections.FilterableViewCollection;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.datastore.TPDDataStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the console server's alert localization: looks each alert's message code up in the
 * message catalog the host hands over (load) and stores the text found on the alert's event.
 */
public class AlertsLocalizationUtil {

    private static final Map<String, String> MESSAGES = new ConcurrentHashMap<>();

    /** Replaces the message catalog (message code, as the alert shows it, to text). */
    public static void load(Map<String, String> messages) {
        MESSAGES.clear();
        MESSAGES.putAll(messages);
    }

    /** Localizes the alerts of the collection; other activities are left alone. */
    public static <T extends AtlasActivityV1> void localizeAlerts(FilterableViewCollection<T> collection) {
        for (T activity : collection) {
            if (activity instanceof AtlasAlertV1) {
                localizeAlert((AtlasAlertV1) activity);
            }
        }
    }

    public static void localizeAlert(AtlasAlertV1 alert) {
        String text = alert.getMessageCode() == null ? null : MESSAGES.get(alert.getMessageCode());
        Object apiAlert = TPDDataStore.getInstance().get(alert.getUID());
        if (text != null && apiAlert instanceof TPDAlert && ((TPDAlert) apiAlert).getEvent() != null) {
            ((TPDAlert) apiAlert).getEvent().setLocalizedMessage(text);
        }
    }
}
