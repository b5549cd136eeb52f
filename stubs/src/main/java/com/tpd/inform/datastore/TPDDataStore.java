package com.tpd.inform.datastore;

import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.datastore.immutable.IList;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Stand-in for the array API's object cache: every object of the arrays, kept in memory by UID.
 * The host fills it from the world file (load); the managers of TPDApi query and change it.
 */
public class TPDDataStore {

    private static final TPDDataStore INSTANCE = new TPDDataStore();

    private final Map<String, TPDBaseObject> objects = new ConcurrentHashMap<>();

    public static TPDDataStore getInstance() {
        return INSTANCE;
    }

    /** Replaces the whole content with the given objects. */
    public void load(Collection<? extends TPDBaseObject> content) {
        objects.clear();
        content.forEach(this::put);
    }

    public void put(TPDBaseObject object) {
        objects.put(object.getUID(), object);
    }

    public void remove(String uid) {
        objects.remove(uid);
    }

    public TPDBaseObject get(String uid) {
        return uid == null ? null : objects.get(uid);
    }

    /** The objects of the given UIDs that are in the store, in the order asked. */
    public IList<TPDBaseObject> get(List<String> uids) {
        return new IList<>(uids.stream().map(this::get).filter(Objects::nonNull).collect(Collectors.toList()));
    }

    /** The objects of a class (or its subclasses) on one array, or on every array for null. */
    public <T extends TPDBaseObject> IList<T> find(Class<T> type, String arrayUID) {
        return new IList<>(objects.values().stream()
                .filter(o -> type.isInstance(o) && (arrayUID == null || arrayUID.equals(o.getArrayUID())))
                .sorted((a, b) -> a.getUID().compareTo(b.getUID())).map(type::cast).collect(Collectors.toList()));
    }
}
