package com.tpd.inform.api;

import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * Stand-in for the array API's entry point. Its managers all work on the in-memory store.
 */
public class TPDApi {

    private static final TPDApi INSTANCE = new TPDApi();

    private final TPDStoreManager manager = new TPDStoreManager();

    public static TPDApi getInstance() {
        return INSTANCE;
    }

    public TPDStoreManager getTaskManager() {
        return manager;
    }

    public TPDStoreManager getEventManager() {
        return manager;
    }

    public TPDStoreManager getRemoteCopyManager() {
        return manager;
    }

    public TPDUserManagerIfc getUserManager() {
        return manager;
    }

    /** The serial number of the array of that UID, or null when it is no array. */
    public String getArraySerial(String systemWWN) {
        Object array = TPDDataStore.getInstance().get(systemWWN);
        return array instanceof TPDStorageArray ? ((TPDStorageArray) array).getSerialNumber() : null;
    }
}
