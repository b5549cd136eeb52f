/*
 * Describes, as four JSON string properties, the resource an activity is tied to: its UID,
 * category, name and URI.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AssociatedResourceV1 {
    @JsonProperty("resourceUID")
    String getResourceUID();

    @JsonProperty("resourceCategory")
    String getResourceCategory();

    @JsonProperty("resourceName")
    String getResourceName();

    @JsonProperty("resourceUri")
    String getResourceUri();

}
