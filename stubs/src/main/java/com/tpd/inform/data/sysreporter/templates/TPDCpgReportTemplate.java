package com.tpd.inform.data.sysreporter.templates;

/**
 * Stand-in for the array API's TPDCpgReportTemplate: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDCpgReportTemplate extends TPDPerformanceReportTemplate {
}
