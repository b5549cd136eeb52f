package com.hp.tpd.share.collections;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the console server's view collection: the activities of one answer.
 */
public class FilterableViewCollection<T> extends ArrayList<T> {

    private static final long serialVersionUID = 1L;

    public FilterableViewCollection(Collection<? extends T> items) {
        super(items);
    }
}
