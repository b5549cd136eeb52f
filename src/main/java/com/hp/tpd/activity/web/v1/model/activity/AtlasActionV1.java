/*
 * Gives the JSON shape of an action an activity offers: a name, a URI and a view.
 */
package com.hp.tpd.activity.web.v1.model.activity;

import org.codehaus.jackson.annotate.JsonProperty;

public interface AtlasActionV1 {

    @JsonProperty("name")
    String getName();

    @JsonProperty("uri")
    String getUri();

    @JsonProperty("view")
    String getView();

}
