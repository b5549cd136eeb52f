package com.tpd.inform.data.sysreporter.templates;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's report template: it names the plug-in service that shows it and
 * the link rel of that service's registration.
 */
public class TPDPerformanceReportTemplate extends TPDBaseObject {

    private String pluginName;
    private String serviceName;
    private String relName;

    public String getPluginName() {
        return pluginName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getRelName() {
        return relName;
    }
}
