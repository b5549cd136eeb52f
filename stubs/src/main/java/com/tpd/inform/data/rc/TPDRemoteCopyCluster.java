package com.tpd.inform.data.rc;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the array API's remote-copy cluster of an array, holding its group combos.
 */
public class TPDRemoteCopyCluster extends TPDBaseObject {

    private List<TPDRemoteCopyGroupCombo> groupCombo = new ArrayList<>();

    public List<TPDRemoteCopyGroupCombo> getGroupCombo() {
        return groupCombo;
    }
}
