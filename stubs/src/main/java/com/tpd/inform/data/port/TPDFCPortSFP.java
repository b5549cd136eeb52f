package com.tpd.inform.data.port;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDFCPortSFP: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDFCPortSFP extends TPDBaseObject {
}
