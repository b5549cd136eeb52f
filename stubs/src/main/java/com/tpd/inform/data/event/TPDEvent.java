package com.tpd.inform.data.event;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Calendar;

/**
 * Stand-in for the array API's event: what an alert reports, and the event that fixed it.
 */
public class TPDEvent extends TPDBaseObject {

    private String type;
    private String message;
    private String localizedMessage;
    private TPDEventSeverity severity;
    private Integer nodeID;
    private String componentsLong;
    private Long sequence;
    private Calendar firstTime;
    private String sparePartNumber;

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getLocalizedMessage() {
        return localizedMessage;
    }

    /** Set by the alert localization. */
    public void setLocalizedMessage(String localizedMessage) {
        this.localizedMessage = localizedMessage;
    }

    public TPDEventSeverity getSeverity() {
        return severity;
    }

    public Integer getNodeID() {
        return nodeID;
    }

    public String getComponentsLong() {
        return componentsLong;
    }

    public Long getSequence() {
        return sequence;
    }

    public Calendar getFirstTime() {
        return firstTime;
    }

    public String getSparePartNumber() {
        return sparePartNumber;
    }
}
