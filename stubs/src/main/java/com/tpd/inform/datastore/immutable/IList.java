package com.tpd.inform.datastore.immutable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the array API's immutable list: a read-only copy of the objects a query found.
 */
public class IList<T> implements Iterable<T> {

    private final List<T> items;

    public IList(Collection<? extends T> items) {
        this.items = Collections.unmodifiableList(new ArrayList<T>(items));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
