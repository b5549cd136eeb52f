package com.hp.tpd.share.web.model.base;

import com.hp.tpd.share.dates.LocalizedCalendar;

/**
 * Stand-in for the console server's view model of an object on a device.
 */
public interface DeviceGet extends BaseGet {

    String getUID();

    LocalizedCalendar getCreated();
}
