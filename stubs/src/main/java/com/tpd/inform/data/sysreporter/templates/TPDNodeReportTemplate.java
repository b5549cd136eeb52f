package com.tpd.inform.data.sysreporter.templates;

/**
 * Stand-in for the array API's TPDNodeReportTemplate: a report template of the in-memory store, with only the
 * fields every report template (TPDPerformanceReportTemplate) has.
 */
public class TPDNodeReportTemplate extends TPDPerformanceReportTemplate {
}
