package com.tpd.inform.data.base;

/**
 * Stand-in for the array API's TPDFlashCacheState: a plain object of the in-memory store, with only the
 * fields every stored object has.
 */
public class TPDFlashCacheState extends TPDBaseObject {
}
