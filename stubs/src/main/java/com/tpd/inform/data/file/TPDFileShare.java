package com.tpd.inform.data.file;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDFileShare: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDFileShare extends TPDBaseObject {
}
