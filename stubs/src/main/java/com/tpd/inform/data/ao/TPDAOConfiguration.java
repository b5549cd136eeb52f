package com.tpd.inform.data.ao;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDAOConfiguration: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDAOConfiguration extends TPDBaseObject {
}
