package com.hp.tpd.share.web.wrappers.base;

/**
 * Stand-in for the console server's enum with a numeric value.
 */
public interface EnumInterface {

    int getStateValue();
}
