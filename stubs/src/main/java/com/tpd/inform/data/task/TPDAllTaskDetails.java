package com.tpd.inform.data.task;

import com.tpd.inform.data.base.TPDBaseObject;

import java.util.List;

/**
 * Stand-in for the array API's task details, with the dedup and compression estimates; the
 * allocations are TPDDedupEstTaskAllocation objects.
 */
public class TPDAllTaskDetails extends TPDBaseObject {

    private long totalVVSize;
    private long estimatedVVSize;
    private Double estimatedDedupSize;
    private List<TPDBaseObject> allocations;
    private String taskDetails;
    private String taskType;
    private Double estimatedCompressionRatio;
    private long estimatedCompressionSize;

    public long getTotalVVSize() {
        return totalVVSize;
    }

    public long getEstimatedVVSize() {
        return estimatedVVSize;
    }

    public Double getEstimatedDedupSize() {
        return estimatedDedupSize;
    }

    public List<TPDBaseObject> getAllocations() {
        return allocations;
    }

    public String getTaskDetails() {
        return taskDetails;
    }

    public void setTaskDetails(String taskDetails) {
        this.taskDetails = taskDetails;
    }

    public String getTaskType() {
        return taskType;
    }

    public Double getEstimatedCompressionRatio() {
        return estimatedCompressionRatio;
    }

    public long getEstimatedCompressionSize() {
        return estimatedCompressionSize;
    }
}
