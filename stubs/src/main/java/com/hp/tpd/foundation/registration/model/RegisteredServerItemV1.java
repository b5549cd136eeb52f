package com.hp.tpd.foundation.registration.model;

import com.hp.tpd.share.web.model.hypermedia.HypermediaLink;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for the console server's registration of a plug-in service: the categories it serves
 * and its link templates.
 */
public class RegisteredServerItemV1 {

    private String plugin;
    private String service;
    private List<String> categories = new ArrayList<>();
    private List<HypermediaLink> linkRelTemplates;

    public String getPlugin() {
        return plugin;
    }

    public String getService() {
        return service;
    }

    public List<String> getCategories() {
        return categories;
    }

    public Collection<HypermediaLink> getLinkRelTemplates() {
        return linkRelTemplates;
    }
}
