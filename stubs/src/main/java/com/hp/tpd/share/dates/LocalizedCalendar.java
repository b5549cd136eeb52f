package com.hp.tpd.share.dates;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.codehaus.jackson.annotate.JsonValue;

/**
 * Stand-in for the console server's date of a view: a calendar (possibly none) shown as text in
 * the array's time zone, or in the default time zone where none is set.
 */
public class LocalizedCalendar {

    private final Calendar calendar;
    private String arrayTimeZone;

    public LocalizedCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public void setArrayTimeZone(String timeZoneId) {
        this.arrayTimeZone = timeZoneId;
    }

    /** As "yyyy-MM-dd HH:mm:ss z"; null when there is no calendar. */
    @JsonValue
    public String getLocalizedDatetime() {
        if (calendar == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
        format.setTimeZone(arrayTimeZone != null ? TimeZone.getTimeZone(arrayTimeZone) : TimeZone.getDefault());
        return format.format(calendar.getTime());
    }
}
