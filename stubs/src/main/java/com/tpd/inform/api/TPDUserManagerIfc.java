package com.tpd.inform.api;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's user manager interface.
 */
public interface TPDUserManagerIfc {

    TPDBaseObject getObject(String uid);
}
