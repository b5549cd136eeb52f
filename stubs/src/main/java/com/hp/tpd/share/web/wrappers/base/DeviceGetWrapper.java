package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.dates.LocalizedCalendar;
import com.hp.tpd.share.web.model.base.DeviceGet;
import com.tpd.inform.data.base.TPDBaseObject;

import java.util.Calendar;

/**
 * Stand-in for the console server's view of an array API object: what every such view reads from
 * it.
 */
public class DeviceGetWrapper implements DeviceGet {

    protected TPDBaseObject apiObject;

    protected DeviceGetWrapper(TPDBaseObject apiObject) {
        this.apiObject = apiObject;
    }

    @Override
    public String getUID() {
        return apiObject.getUID();
    }

    public String getSystemWWN() {
        return apiObject.getArrayUID();
    }

    public Long getId() {
        return apiObject.getId();
    }

    public String getName() {
        return apiObject.getName();
    }

    @Override
    public LocalizedCalendar getCreated() {
        return new LocalizedCalendar(apiObject.getCreated());
    }

    public Calendar getModified() {
        return apiObject.getModified();
    }
}
