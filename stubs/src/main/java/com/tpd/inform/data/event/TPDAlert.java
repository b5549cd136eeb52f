package com.tpd.inform.data.event;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Calendar;

/**
 * Stand-in for the array API's alert. Its state is changed by the event manager; the object it is
 * about is named by relatedObjectUID.
 */
public class TPDAlert extends TPDBaseObject {

    private TPDEventSeverity severity;
    private TPDAlertState state = TPDAlertState.NEW;
    private TPDEvent event;
    private TPDEvent fixEvent;
    private String customerCorrectiveAction;
    private String serviceCorrectiveAction;
    private long msgCode = -1;
    private Long count;
    private Calendar lastTime;
    private boolean service;
    private boolean application;
    private String domain;
    private String relatedObjectUID;

    public TPDEventSeverity getSeverity() {
        return severity;
    }

    public TPDAlertState getState() {
        return state;
    }

    /** Moves the alert to a state; stamps the change. */
    public void changeState(TPDAlertState state) {
        this.state = state;
        touch();
    }

    public TPDEvent getEvent() {
        return event;
    }

    public TPDEvent getFixEvent() {
        return fixEvent;
    }

    public String getCustomerCorrectiveAction() {
        return customerCorrectiveAction;
    }

    public String getServiceCorrectiveAction() {
        return serviceCorrectiveAction;
    }

    public long getMsgCode() {
        return msgCode;
    }

    public Long getCount() {
        return count;
    }

    public Calendar getLastTime() {
        return lastTime;
    }

    public boolean isService() {
        return service;
    }

    public boolean isApplication() {
        return application;
    }

    public String getDomain() {
        return domain;
    }

    public String getRelatedObjectUID() {
        return relatedObjectUID;
    }
}
