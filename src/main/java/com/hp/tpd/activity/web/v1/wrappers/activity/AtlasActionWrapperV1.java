/*
 * Adapts a task action object to the action interface by forwarding name, URI and view reads to
 * it.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.AtlasActionV1;
import com.tpd.inform.data.task.TPDApplicationTaskAction;

public class AtlasActionWrapperV1 implements AtlasActionV1 {

	private TPDApplicationTaskAction apiObject;
	
	/**
	 * The wrapped action must be non-null, since every getter dereferences it.
	 */
	public AtlasActionWrapperV1(TPDApplicationTaskAction apiObject)
	{
		this.apiObject = apiObject;
	}
	
    @Override
    public String getName()
    {
	return apiObject.getName();
    }

    @Override
    public String getUri()
    {
	return apiObject.getUri();
    }

    @Override
    public String getView()
    {
	return apiObject.getView();
    }

}
