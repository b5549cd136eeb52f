package com.tpd.inform.data.task;

import com.tpd.inform.data.base.TPDBaseObject;

/**
 * Stand-in for the array API's per-volume dedup and compression estimate of a task.
 */
public class TPDDedupEstTaskAllocation extends TPDBaseObject {

    private long volumeId;
    private String volumeName;
    private long size;
    private Double compressionRatio;
    private long compressionSize;

    public long getVolumeId() {
        return volumeId;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public long getSize() {
        return size;
    }

    public Double getCompressionRatio() {
        return compressionRatio;
    }

    public long getCompressionSize() {
        return compressionSize;
    }
}
