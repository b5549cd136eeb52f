package com.hp.tpd.logic.util;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

/**
 * Stand-in for the console server's system lookup in the array API's store.
 */
public class SystemUtil {

    /** The array of that UID; 404 when there is none. */
    public static TPDStorageArray getStorageArray(String systemWWN) throws BaseException {
        TPDBaseObject array = TPDDataStore.getInstance().get(systemWWN);
        if (!(array instanceof TPDStorageArray)) {
            throw new BaseException("No storage system " + systemWWN, 404)
                    .setExtendedErrorMessage("System.0001", systemWWN);
        }
        return (TPDStorageArray) array;
    }
}
