/*
 * Exposes a raw array event through the event interface by reading each value directly from the
 * wrapped event. The alert wrapper uses it for an alert's fix event.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.AtlasEventSeverity;
import com.hp.tpd.activity.web.v1.model.activity.AtlasEventV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.hp.tpd.share.web.wrappers.base.OverallState;
import com.tpd.inform.data.event.TPDEvent;

public class AtlasEventWrapperV1 extends DeviceGetWrapper implements AtlasEventV1 {

	public AtlasEventWrapperV1(TPDEvent tpdObject)  {
		super(tpdObject);
	}

	@Override
	public String getName() {
		return this.getDescription();
	}

	public OverallState getState(){
		// Events report no overall state, so this always returns null.
		return null;
	}

	@Override
	public String getEventTypeID() {
		return ((TPDEvent)super.apiObject).getType();
	}

	@Override
	public String getDescription() {
		String description = ((TPDEvent)super.apiObject).getLocalizedMessage();
		
		//if the localized message cannot be determined fall back to the raw message
		if(description == null)
			description = ((TPDEvent)super.apiObject).getMessage();
		
		// Unlike the alert wrapper, there is no "-" fallback, so this is null when both messages
		// are null.
		return description;
	}

	@Override
	public String getSeverity() {
		// Maps the numeric severity through AtlasEventSeverity to a localized label.
		return AtlasEventSeverity.getState(((TPDEvent)super.apiObject).getSeverity()).getLocalizedString();
	}

	@Override
	public Integer getNodeID() {
		return ((TPDEvent)super.apiObject).getNodeID();
	}

	@Override
	public String getComponent() {
		return ((TPDEvent)super.apiObject).getComponentsLong();
	}

	@Override
	public Long getSequence() {
		return ((TPDEvent)super.apiObject).getSequence();
	}

}
