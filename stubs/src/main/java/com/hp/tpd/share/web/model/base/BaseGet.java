package com.hp.tpd.share.web.model.base;

/**
 * Stand-in for the console server's base of a view model.
 */
public interface BaseGet {
}
