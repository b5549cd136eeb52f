package com.hp.tpd.foundation.util;

import com.hp.tpd.foundation.intercomm.SessionCommunicator;
import com.hp.tpd.foundation.web.v1.model.session.SessionTokenV1;
import com.hp.tpd.logic.util.SystemUtil;
import com.hp.tpd.share.BaseException;
import com.hp.tpd.share.ErrorsUtil;
import com.tpd.inform.data.array.TPDStorageArray;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.exception.TPDException;
import com.tpd.inform.datastore.TPDDataStore;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the console server's walk over the arrays a session may reach: the subclass says
 * how to get one kind of array API object (A) and how to wrap it in its view (W).
 */
public abstract class GetApiObjects<W, A extends TPDBaseObject> {

    private final String name;

    public GetApiObjects(String name) {
        this.name = name;
    }

    protected abstract Iterable<A> getApiObjects(TPDStorageArray array, URI baseUri, String sessionToken)
            throws BaseException;

    protected abstract A getApiObject(TPDStorageArray array, String objectUID, URI baseUri) throws BaseException;

    protected abstract W newWrapper(A apiObject, TPDStorageArray array, URI baseUri) throws BaseException, TPDException;

    /** The views of the objects on every array the session may reach. */
    public List<W> getWrappers(URI baseUri, String sessionToken) throws BaseException {
        SessionTokenV1 session = SessionCommunicator.getToken(baseUri, sessionToken);
        List<W> wrappers = new ArrayList<>();
        for (TPDStorageArray array : TPDDataStore.getInstance().find(TPDStorageArray.class, null)) {
            if (session.mayReach(array.getUID())) {
                for (A apiObject : getApiObjects(array, baseUri, sessionToken)) {
                    wrappers.add(wrap(apiObject, array, baseUri));
                }
            }
        }
        return wrappers;
    }

    /** The view of one object; 403 when it is not on that system. */
    @SuppressWarnings("unchecked")
    public Object getWrapper(URI baseUri, String sessionToken, String systemWWN, String objectUID)
            throws BaseException {
        A apiObject = (A) getApiObject(baseUri, sessionToken, systemWWN, objectUID);
        if (apiObject == null) {
            throw ErrorsUtil.makeObjectForbidden(name, objectUID);
        }
        return wrap(apiObject, SystemUtil.getStorageArray(systemWWN), baseUri);
    }

    /** One object of this kind on a system the session may reach, or null when it is not there. */
    public TPDBaseObject getApiObject(URI baseUri, String sessionToken, String systemWWN, String objectUID)
            throws BaseException {
        SessionCommunicator.validateSystemAccessible(baseUri, sessionToken, systemWWN);
        try {
            A apiObject = getApiObject(SystemUtil.getStorageArray(systemWWN), objectUID, baseUri);
            return apiObject != null && systemWWN.equals(apiObject.getArrayUID()) ? apiObject : null;
        } catch (ClassCastException e) {
            return null; // an object of another kind
        }
    }

    private W wrap(A apiObject, TPDStorageArray array, URI baseUri) throws BaseException {
        try {
            return newWrapper(apiObject, array, baseUri);
        } catch (TPDException e) {
            throw new BaseException(e);
        }
    }
}
