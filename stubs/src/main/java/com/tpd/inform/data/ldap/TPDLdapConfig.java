package com.tpd.inform.data.ldap;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's TPDLdapConfig: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDLdapConfig extends TPDBaseObject {
}
