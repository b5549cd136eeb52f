package com.tpd.inform.data.objset;

/**
 * Stand-in for the array API's kinds of object set.
 */
public enum TPDObjectSetType {
    HOST, VOLUME
}
