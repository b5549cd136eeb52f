package com.hp.tpd.share.web.wrappers.base;

import com.hp.tpd.share.web.model.base.BaseGet;

/**
 * Stand-in for the console server's base of a comparable view.
 */
public abstract class BaseGetWrapper<T> implements BaseGet, Comparable<T> {
}
