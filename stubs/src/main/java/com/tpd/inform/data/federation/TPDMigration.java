package com.tpd.inform.data.federation;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDMigration: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDMigration extends TPDBaseObject {
}
