package com.tpd.inform.data.user;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDArrayUser: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDArrayUser extends TPDBaseObject {
}
