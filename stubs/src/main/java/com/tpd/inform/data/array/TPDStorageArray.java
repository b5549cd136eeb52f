package com.tpd.inform.data.array;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.base.TPDVersion;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * Stand-in for the array API's storage array: one array of the world file.
 */
public class TPDStorageArray extends TPDBaseObject {

    private String serialNumber;
    private TPDVersion version;
    private String timeZone;

    public String getSerialNumber() {
        return serialNumber;
    }

    public TPDVersion getVersion() {
        return version;
    }

    /** The array's time zone ID (UTC where the world gives none). */
    public String getTimeZone() {
        return timeZone != null ? timeZone : "UTC";
    }

    /** The stored object of that UID when it is on this array, else null. */
    public TPDBaseObject findComponent(String uid) {
        TPDBaseObject component = TPDDataStore.getInstance().get(uid);
        return component != null && getUID().equals(component.getArrayUID()) ? component : null;
    }
}
