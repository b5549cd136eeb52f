package com.tpd.inform.data.cage;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDMagazine: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDMagazine extends TPDBaseObject {
}
