package com.hp.tpd.automation.intercomm;

import com.hp.tpd.share.BaseException;

import java.net.URI;
import java.util.List;

/**
 * Stand-in for the console server's executor of a removal, run as a tracked application task.
 */
public abstract class RemoveOperationExecutor extends OperationExecutor {

    protected List<String> deleteUIDs;

    public RemoveOperationExecutor(URI reqBaseURI, String sessionToken, String systemWWN, List<String> deleteUIDs)
            throws BaseException {
        super(reqBaseURI, sessionToken, systemWWN);
        this.deleteUIDs = deleteUIDs;
    }

    protected abstract boolean executeRemove() throws Exception;

    @Override
    boolean run() throws Exception {
        return executeRemove();
    }
}
