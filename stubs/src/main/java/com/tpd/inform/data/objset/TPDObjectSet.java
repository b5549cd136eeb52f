package com.tpd.inform.data.objset;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's object set (a host set or a volume set).
 */
public class TPDObjectSet extends TPDBaseObject {

    private TPDObjectSetType type;

    public TPDObjectSetType getType() {
        return type;
    }
}
