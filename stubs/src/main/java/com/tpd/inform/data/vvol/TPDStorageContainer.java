package com.tpd.inform.data.vvol;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDStorageContainer: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDStorageContainer extends TPDBaseObject {
}
