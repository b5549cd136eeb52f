/*
 * Extends the common activity shape with alert detail: state, type, corrective actions, severity,
 * message code, repeat tracking, the fix event and a per-user unseen flag. It also holds a
 * per-thread last-seen value, which the static lastSeen method sets or clears.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.search.IndexFieldForSearch;

import java.util.Calendar;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasAlertV1 extends AtlasActivityV1 {

    /**
     * Interface fields are implicitly public static final, so this single ThreadLocal is shared by
     * every implementation while its value stays separate per thread.
     */
    ThreadLocal<Long> lastSeen = new ThreadLocal<Long>();

    /**
     * Passing null removes the thread's value rather than storing null, so a later get() on that
     * thread returns null and a pooled thread keeps no leftover entry.
     */
    static void lastSeen(Long l) {
        if (l == null) {
            lastSeen.remove();
        } else {
            lastSeen.set(l);
        }
    }


    @JsonProperty("alertState")
    String getAlertState();

    @JsonProperty("alertStateText")
    String getAlertStateText();

    @JsonProperty("alertTypeID")
    String getAlertTypeID();

    @JsonProperty("clearedTime")
    Calendar getClearedTime();

    @JsonProperty("customerCorrectiveAction")
    String getCustomerCorrectiveAction();

    @JsonProperty("serviceCorrectiveAction")
    String getServiceCorrectiveAction();

    @JsonProperty("correctiveAction")
    String getCorrectiveAction();

    @JsonProperty("description")
    String getDescription();

    @JsonProperty("severity")
    String getSeverity();

    @JsonProperty("component")
    String getComponent();

    @JsonProperty("messageCode")
    @IndexFieldForSearch
    String getMessageCode();

    /**
     * Unlike the string messageCode above, this numeric form has no JsonProperty annotation.
     */
    long getNumericMessageCode();

    @JsonProperty("nodeID")
    Integer getNodeID();

    @JsonProperty("sequence")
    Long getSequence();

    @JsonProperty("repeatCount")
    Long getRepeatCount();

    @JsonProperty("lastRepeatTime")
    LocalizedCalendar getLastRepeatTime();

    @JsonProperty("fixEvent")
    AtlasEventV1 getFixEvent();

    @JsonProperty("id")
    @IndexFieldForSearch
    Long getId();

    @JsonProperty("firstTime")
    LocalizedCalendar getfirstTime();

    @JsonProperty("sparePartNumber")
    String getSparePartNumber();

    /**
     * The accessor is named unseen but serializes as unseenByThisUser.
     */
    @JsonProperty("unseenByThisUser")
    boolean unseen();
}
