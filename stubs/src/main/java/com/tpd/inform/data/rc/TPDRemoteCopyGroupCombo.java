package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the array API's remote-copy group combo: the UIDs of the groups it joins.
 */
public class TPDRemoteCopyGroupCombo extends TPDBaseObject {

    private List<String> groupUIDs = new ArrayList<>();

    public boolean contains(String uid) {
        return groupUIDs.contains(uid);
    }
}
