/*
 * Presents task details, including volume size totals, dedup and compression estimates, and
 * per-volume allocations, by reading from the wrapped task details object. Both allocation list
 * methods wrap each allocation in a nested per-volume adapter when called. setTaskDetails writes
 * into the wrapped object rather than into this wrapper.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskContentV1;
import com.hp.tpd.share.web.wrappers.base.DeviceGetWrapper;
import com.tpd.inform.data.base.TPDBaseObject;
import com.tpd.inform.data.task.TPDAllTaskDetails;
import com.tpd.inform.data.task.TPDDedupEstTaskAllocation;

import java.util.ArrayList;
import java.util.List;

public class AtlasTaskContentWrapperV1 extends DeviceGetWrapper implements AtlasTaskContentV1 {

	public AtlasTaskContentWrapperV1(TPDAllTaskDetails apiObject) {
		super(apiObject);
	}

	private TPDAllTaskDetails getWrappedObj(){
		// Casts the base-class apiObject back to the task details type the constructor received.
		return (TPDAllTaskDetails)this.apiObject;
	}
	

    @Override
    public long getTotalVVSize()
    {
	return getWrappedObj().getTotalVVSize();
    }

    @Override
    public long getEstimatedVVSize()
    {
	return getWrappedObj().getEstimatedVVSize();
    }

    @Override
    public Double getEstimatedDedupSize()
    {
	return getWrappedObj().getEstimatedDedupSize();
    }

    /**
     * A non-static inner class, so each instance also holds its enclosing wrapper; it forwards the
     * volume id, name, size and compression values of one allocation.
     */
    class AtlasDedupTaskListWrapperV1 implements AtlasDedupTaskListV1{

    	private TPDDedupEstTaskAllocation est;
    	
    	public AtlasDedupTaskListWrapperV1(TPDDedupEstTaskAllocation estimate) {
		est = estimate;
	}
    	
		@Override
		public long getVolumeId() {
		    return est.getVolumeId();
		}

		@Override
		public String getVolumeName() {
		    return est.getVolumeName();
		}

		@Override
		public long getSize() {
		    return est.getSize();
		}

		@Override
		public Double getCompressionRatio() {
		    return est.getCompressionRatio();
		}

		@Override
		public long getCompressionSize() {
		    return est.getCompressionSize();
		}
    	
    }
    
    /**
     * A null allocation list gives an empty list. An element of another type throws
     * ClassCastException here.
     */
    @Override
    public List<AtlasDedupTaskListV1> getDedupTaskAllocationList()
    {
    	// Builds a new list on each call, with one wrapper per allocation in source order.
    	List<AtlasDedupTaskListV1> wrappers = new ArrayList<>();
    	List<TPDBaseObject> alloc = getWrappedObj().getAllocations();
    	if(alloc != null)
	    for(TPDBaseObject vvobject : alloc){
	    	TPDDedupEstTaskAllocation objDetails =(TPDDedupEstTaskAllocation)vvobject;
	    	wrappers.add(new AtlasDedupTaskListWrapperV1(objDetails));
	    }
	return wrappers;
    }

    @Override
    public String getTaskDetails(){
		return getWrappedObj().getTaskDetails();
    }
    
    public void setTaskDetails(String value){
    	// Changes the wrapped object itself rather than any state of this wrapper.
    	getWrappedObj().setTaskDetails(value);
    }
    
    @Override
    public String getTaskType(){
    	return getWrappedObj().getTaskType();
    }

	@Override
	public List<AtlasDedupTaskListV1> getCompressionEstTaskAllocationList() {

    	// Builds the same list as getDedupTaskAllocationList from the same allocations. A null
    	// allocation list gives an empty list, and every element must be a
    	// TPDDedupEstTaskAllocation.
    	List<AtlasDedupTaskListV1> wrappers = new ArrayList<>();
    	List<TPDBaseObject> alloc = getWrappedObj().getAllocations();
    	if(alloc != null)
	    for(TPDBaseObject vvobject : alloc){
	    	TPDDedupEstTaskAllocation objDetails =(TPDDedupEstTaskAllocation)vvobject;
	    	wrappers.add(new AtlasDedupTaskListWrapperV1(objDetails));
	    }
	return wrappers;
	}

	@Override
	public Double getEstimatedCompressionRatio() {
	    return getWrappedObj().getEstimatedCompressionRatio();
	}

	@Override
	public long getEstimatedCompressionSize() {
	    return getWrappedObj().getEstimatedCompressionSize();
	}
}
