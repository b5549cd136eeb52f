/*
 * Collects a requested task state and the UIDs of the tasks it applies to.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.ArrayTaskState;
import com.hp.tpd.activity.web.v1.model.activity.AtlasTaskModifyV1;

import java.util.List;

public class AtlasTaskModifyWrapperV1 implements AtlasTaskModifyV1 {

    private ArrayTaskState  taskState = null;
    private List<String> taskUIDs = null;
    
	@Override
	public void setTaskState(String taskText) {
        // Stores the ArrayTaskState that getState yields for the text; the UID list is kept as the
        // caller's own reference.
        this.taskState = ArrayTaskState.getState(taskText);
	}

	@Override
	public ArrayTaskState getTaskState() {
        return taskState;
	}

    @Override
    public List<String> getTaskUIDs() {
        return taskUIDs;
    }

	@Override
	public void setTaskUIDs(List<String> taskUIDs) {
		this.taskUIDs = taskUIDs;
		
	}
}
