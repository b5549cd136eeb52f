package com.tpd.inform.data.sysreporter.schedule;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's report schedule, which names the report template it runs.
 */
public class TPDReportScheduleTask extends TPDBaseObject {

    private String reportUID;

    public String getReportUID() {
        return reportUID;
    }
}
