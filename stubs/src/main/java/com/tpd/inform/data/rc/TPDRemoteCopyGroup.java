package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDRemoteCopyGroup: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDRemoteCopyGroup extends TPDBaseObject {
}
