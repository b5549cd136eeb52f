package com.hp.tpd.share.web.model.hypermedia;

/**
 * Stand-in for the console server's link template of a registration: a rel and an href with
 * {...} placeholders.
 */
public class HypermediaLink {

    private String rel;
    private String href;

    public String getRel() {
        return rel;
    }

    public String getHref() {
        return href;
    }
}
