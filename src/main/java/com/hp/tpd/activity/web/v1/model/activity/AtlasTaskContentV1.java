/*
 * Describes the JSON content of a task result, mainly space estimates: per-volume dedup and
 * compression estimate lists plus totals, alongside free-form task details and type.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import com.hp.tpd.share.web.model.base.DeviceGet;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasTaskContentV1 extends DeviceGet {

    @JsonProperty("estimations")
    List<AtlasDedupTaskListV1> getDedupTaskAllocationList();


    /**
     * One row per volume, reused by both the estimations and compressionEstimations lists; sizes
     * are primitive longs, while the compression ratio is a boxed Double that can be null.
     */
    interface AtlasDedupTaskListV1 {
        @JsonProperty("volumeid")
        long getVolumeId();

        @JsonProperty("volName")
        String getVolumeName();

        @JsonProperty("size")
        long getSize();

        @JsonProperty("compressionRatio")
        Double getCompressionRatio();

        @JsonProperty("compressionSize")
        long getCompressionSize();
    }

    @JsonProperty("totVVSize")
    long getTotalVVSize();

    @JsonProperty("estimatedVVSize")
    long getEstimatedVVSize();

    /**
     * Ratio-style estimates are boxed Double and may be null, whereas the size totals are
     * primitive long and cannot be null.
     */
    @JsonProperty("estimatedDedupSize")
    Double getEstimatedDedupSize();

    @JsonProperty("taskDetails")
    String getTaskDetails();

    @JsonProperty("taskType")
    String getTaskType();

    @JsonProperty("compressionEstimations")
    List<AtlasDedupTaskListV1> getCompressionEstTaskAllocationList();

    @JsonProperty("estimatedCompressionRatio")
    Double getEstimatedCompressionRatio();


    @JsonProperty("estimatedCompressionSize")
    long getEstimatedCompressionSize();
}
