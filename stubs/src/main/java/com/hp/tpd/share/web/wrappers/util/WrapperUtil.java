package com.hp.tpd.share.web.wrappers.util;

/**
 * Stand-in for the console server's view helpers.
 */
public class WrapperUtil {

    /**
     * A duration as "1h 2m 3s" (hours, minutes and seconds, leading zero parts left out). The flag
     * is ignored: its meaning is not shown by the callers.
     */
    public static String getDurationString(long millis, boolean flag) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append("h ");
        }
        if (hours > 0 || minutes > 0) {
            text.append(minutes).append("m ");
        }
        return text.append(seconds % 60).append('s').toString();
    }
}
