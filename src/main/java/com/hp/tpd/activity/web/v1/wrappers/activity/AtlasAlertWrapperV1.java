/*
 * Exposes an array alert through the activity and alert interfaces by reading fields of the
 * wrapped alert, its triggering event and its fix event. Getters backed by the event return null
 * when the alert has no event. Severity and state values are mapped through AtlasEventSeverity and
 * ArrayAlertState. The service and application flags steer the id, the preferred corrective action
 * and whether a message code is shown.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.AssociatedResourceV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertV1;
import com.hp.tpd.activity.web.v1.model.activity.AtlasEventSeverity;
import com.hp.tpd.activity.web.v1.model.activity.AtlasEventV1;
import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.v1.model.ArrayAlertState;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.event.TPDAlert;
import com.tpd.inform.data.event.TPDEvent;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.jboss.resteasy.spi.touri.URITemplate;

@URITemplate("{UID}")
public class AtlasAlertWrapperV1 extends AtlasActivityWrapperV1 implements AtlasAlertV1 {
    public AtlasAlertWrapperV1(TPDAlert tpdObject, String systemSerial,
            Callable<AssociatedResourceV1> associatedResource) {
        super(tpdObject, systemSerial, associatedResource);
    }

    @Override
    public Long getId() {
        // Service alerts hide their id by returning null; other alerts return the base id.
        return this.isService() ? null : super.getId();
    }

    @Override
    public String getName() {
        // The name is the description, so it follows the same fallbacks.
        return this.getDescription();
    }

    /**
     * Maps severity to overall health: OK gives NORMAL, WARNING and DISABLED give DEGRADED,
     * CRITICAL gives FAILED, and any other severity gives UNKNOWN.
     */
    public OverallState getState() {
        AtlasEventSeverity severity = AtlasEventSeverity.getState(((TPDAlert) super.apiObject).getSeverity());

        switch (severity) {
        case OK:
            return OverallState.NORMAL;
        case WARNING:
        case DISABLED:
            return OverallState.DEGRADED;
        case CRITICAL:
            return OverallState.FAILED;
        default:
            return OverallState.UNKNOWN;
        }
    }

    @Override
    public String getAlertState() {
        // Returns the state key, whereas getAlertStateText returns the localized label of the same
        // state.
        return ArrayAlertState.getState(((TPDAlert) super.apiObject).getState()).getStateKey();
    }

    @Override
    public String getAlertStateText() {
        return ArrayAlertState.getState(((TPDAlert) super.apiObject).getState()).getLocalizedString();
    }

    @Override
    public String getAlertTypeID() {
        return ((TPDAlert) super.apiObject).getEvent().getType();
    }

    public String getCategory() {
        return "alerts";
    }

    @Override
    public Calendar getClearedTime() {
        TPDEvent fixEvent = ((TPDAlert) super.apiObject).getFixEvent();
        // Null when the alert has no fix event; otherwise it is the fix event's first time.
        return (fixEvent != null) ? fixEvent.getFirstTime() : null;
    }

    @Override
    public String getCustomerCorrectiveAction() {
        return ((TPDAlert) super.apiObject).getCustomerCorrectiveAction();
    }

    @Override
    public String getServiceCorrectiveAction() {
        return ((TPDAlert) super.apiObject).getServiceCorrectiveAction();
    }

    @Override
    public String getCorrectiveAction() {
        // there are two possible return values here, customer corrective
        // action, and service corrective action; service alerts prefer the
        // service one, all others prefer the customer one
        String customerCorrectiveAction = this.getCustomerCorrectiveAction();
        String serviceCorrectiveAction = this.getServiceCorrectiveAction();

        // Example: a service alert with only a customer action still returns that customer action.
        if (this.isService()) {
            return (serviceCorrectiveAction != null) ? serviceCorrectiveAction : customerCorrectiveAction;
        } else {
            return (customerCorrectiveAction != null) ? customerCorrectiveAction : serviceCorrectiveAction;
        }
    }

    @Override
    public String getDescription() {
        String description = null;

        TPDEvent event = ((TPDAlert) super.apiObject).getEvent();

        if (event != null) {
            description = event.getLocalizedMessage();
            // Falls back from the localized message to the raw message and then to "-", so only a
            // missing event yields null.
            description = description == null ? event.getMessage() == null ? "-" : event.getMessage() : description;
        }

        return description;
    }

    @Override
    public String getSeverity() {
        return AtlasEventSeverity.getState(((TPDAlert) super.apiObject).getSeverity()).getLocalizedString();
    }

    @Override
    public String getComponent() {
        TPDEvent event = ((TPDAlert) super.apiObject).getEvent();

        // Null when the alert has no event, as with the node, sequence, first-time and spare-part
        // getters.
        if (event != null)
            return event.getComponentsLong();
        else
            return null;
    }

    @Override
    public String getMessageCode() {
        if (this.isApplication())
            return null;

        long msgCode = this.getNumericMessageCode();

        // Formats the code as 0x plus zero-padded hex, nine characters in all, so 4660 becomes
        // 0x0001234. A value of -1 gives null, and application alerts already returned null above.
        return msgCode != -1 ? String.format("%#09x", msgCode) : null;
    }

    @Override
    public long getNumericMessageCode() {
        return ((TPDAlert) super.apiObject).getMsgCode();
    }

    @Override
    public Integer getNodeID() {
        TPDEvent event = ((TPDAlert) super.apiObject).getEvent();

        if (event != null)
            return event.getNodeID();
        else
            return null;
    }

    @Override
    public Long getSequence() {
        TPDEvent event = ((TPDAlert) super.apiObject).getEvent();

        if (event != null)
            return event.getSequence();
        else
            return null;
    }

    @Override
    public Long getRepeatCount() {

        return ((TPDAlert) super.apiObject).getCount();
    }

    @Override
    public LocalizedCalendar getLastRepeatTime() {

        // Built from the alert's last time, the same source getCreated uses.
        return new LocalizedCalendar(((TPDAlert) super.apiObject).getLastTime());
    }

    @Override
    public AtlasEventV1 getFixEvent() {
        // Wraps the fix event in a new AtlasEventWrapperV1 on each call.
        TPDEvent event = ((TPDAlert) super.apiObject).getFixEvent();
        if (event != null)
            return new AtlasEventWrapperV1(event);
        else
            return null;
    }

    @Override
    public String getOwner() {
        return "none";
    }

    @Override
    public String getActivityState() {
        // Reuses the alert state key as the generic activity state.
        return this.getAlertState();
    }

    @Override
    public Boolean isHidden() {
        return false;
    }

    @Override
    public LocalizedCalendar getCreated() {
        // Uses the last occurrence time, not the event's first time, which getfirstTime reports.
        return new LocalizedCalendar(((TPDAlert) super.apiObject).getLastTime());
    }

    @Override
    public LocalizedCalendar getfirstTime() {
        TPDEvent event = ((TPDAlert) super.apiObject).getEvent();
        if (event != null)
            return new LocalizedCalendar(event.getFirstTime());
        else
            return null;
    }

    @Override
    public boolean isService() {
        return ((TPDAlert) super.apiObject).isService();
    }

    @Override
    public boolean isSubTask() {
        return false;
    }

    @Override
    public String getSparePartNumber() {
        TPDEvent event = ((TPDAlert) super.apiObject).getEvent();
        if (event != null)
            return event.getSparePartNumber();
        else
            return null;
    }

    @Override
    public boolean isApplication() {
        return ((TPDAlert) super.apiObject).isApplication();
    }

    @Override
    public boolean unseen() {
        // Unseen when lastSeen holds null or the alert's last time is strictly later. For example,
        // a last time of 5000 ms against 4000 ms is unseen, while equal times are not.
        long lastTime = ((TPDAlert) apiObject).getLastTime().getTimeInMillis();
        Long alertLastSeen = lastSeen.get();

        if (alertLastSeen == null) {
            return true;
        }

        return (lastTime > alertLastSeen);
    }
}
