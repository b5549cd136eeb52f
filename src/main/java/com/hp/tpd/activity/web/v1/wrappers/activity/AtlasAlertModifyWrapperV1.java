/*
 * Collects a requested alert state and the UIDs of the alerts it applies to.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.AtlasAlertModifyV1;
import com.hp.tpd.share.web.v1.model.ArrayAlertState;

import java.util.List;

public class AtlasAlertModifyWrapperV1 implements AtlasAlertModifyV1 {

    private ArrayAlertState alertState = null;
    private List<String> alertUIDs = null;

    @Override
    public void setAlertState(String alertStateText) {

        // Parses the text through ArrayAlertState.getState, so the stored value is whatever that
        // lookup yields for the text; the UID list is kept as the caller's own reference.
        this.alertState = ArrayAlertState.getState(alertStateText);
    }

    @Override
    public ArrayAlertState getAlertState() {
        return this.alertState;
    }

    @Override
    public List<String> getAlertUIDs() {
        return this.alertUIDs;
    }

	@Override
	public void setAlertUIDs(List<String> alertUIDs) {
		this.alertUIDs = alertUIDs;
	}

}
