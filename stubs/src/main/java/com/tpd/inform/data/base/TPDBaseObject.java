package com.tpd.inform.data.base;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * Stand-in for the array API's base object: what every object of the in-memory store
 * (TPDDataStore) has. Objects come from the world file, where "@class" names their class.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public class TPDBaseObject {

    /** The array UID under which the service processor's own objects are kept. */
    private static final String SERVICE_PROCESSOR_UID = "SERVICE-PROCESSOR";

    protected String uid;
    protected Long id;
    protected String arrayUID;
    protected String parentUID;
    protected String name;
    protected String displayName;
    protected Calendar created;
    protected Calendar modified;

    public static String getServiceProcessorUid() {
        return SERVICE_PROCESSOR_UID;
    }

    public String getUID() {
        return uid;
    }

    public Long getId() {
        return id;
    }

    public String getArrayUID() {
        return arrayUID;
    }

    public String getParentUID() {
        return parentUID;
    }

    public String getName() {
        return name;
    }

    /** The display name, or the name where the world gives none. */
    public String getDisplayName() {
        return displayName != null ? displayName : name;
    }

    public Calendar getCreated() {
        return created;
    }

    public Calendar getModified() {
        return modified;
    }

    /**
     * Stamps the object's modified time: a task's or alert's state change, and a filed application
     * task's creation and detail messages, call it; a removal does not.
     */
    public void touch() {
        modified = Calendar.getInstance();
    }
}
