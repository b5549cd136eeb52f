package com.tpd.inform.data.env;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's node battery, which names the controller node it sits in.
 */
public class TPDBattery extends TPDBaseObject {

    private String nodeUID;

    public String getNodeUID() {
        return nodeUID;
    }
}
