package com.tpd.inform.data.util;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the array API's map helpers.
 */
public class TPDMapUtil {

    /** Groups the objects by the UID of their array, in the order given. */
    public static Map<String, List<TPDBaseObject>> parent2Objects(List<TPDBaseObject> objects) {
        return objects.stream().collect(
                Collectors.groupingBy(TPDBaseObject::getArrayUID, LinkedHashMap::new, Collectors.toList()));
    }
}
