package com.hp.tpd.share.logic.module;

/**
 * Stand-in for the console server's marker of a logic module that it loads.
 */
public interface LogicModule {
}
