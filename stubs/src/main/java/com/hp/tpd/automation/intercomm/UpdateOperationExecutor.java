package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;

/**
 * Stand-in for the console server's executor of a change, run as a tracked application task. The
 * array is that of the system named, or null for GLOBAL-ALL and the service processor.
 */
public abstract class UpdateOperationExecutor extends OperationExecutor {

    protected TPDStorageArray array;

    public UpdateOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN) throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        TPDBaseObject system = TPDDataStore.getInstance().get(systemWWN);
        array = system instanceof TPDStorageArray ? (TPDStorageArray) system : null;
    }

    public abstract void executeUpdate() throws Exception;

    @Override
    boolean run() throws Exception {
        executeUpdate();
        return true;
    }
}
