package com.tpd.inform.data.provisioning;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDQos: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDQos extends TPDBaseObject {
}
