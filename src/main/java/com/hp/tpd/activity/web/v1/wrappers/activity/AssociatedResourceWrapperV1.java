/*
 * Immutable holder for a resource reference, built from four strings supplied at construction.
 */
package com.hp.tpd.activity.web.v1.wrappers.activity;

import com.hp.tpd.activity.web.v1.model.activity.AssociatedResourceV1;

public class AssociatedResourceWrapperV1 implements AssociatedResourceV1 {
    
    private String UID = null;
    private String name = null;
    private String URI = null;
    private String category = null;
    
    public AssociatedResourceWrapperV1(String UID, String name, String URI, String category)
    {
        this.UID = UID;
        this.name = name;
        this.URI = URI;
        this.category = category;
    }

    /**
     * Returned as given, so it may be null, unlike the other three getters.
     */
    @Override
    public String getResourceUID() {
       return UID;
    }

    @Override
    public String getResourceCategory() {
        // A null category reads as "unknown", and the name and URI getters below apply the same
        // fallback.
        if (category == null)
            return "unknown";
        return category;
    }

    @Override
    public String getResourceName() {
        if (name == null)
            return "unknown";
        return name;
    }

    @Override
    public String getResourceUri() {
        if (URI == null)
            return "unknown";
        return URI;
    }

}
