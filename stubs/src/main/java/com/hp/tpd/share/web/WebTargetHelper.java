package com.hp.tpd.share.web;

import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;

/**
 * Stand-in for the console server's web client helper: a real JAX-RS (RESTEasy) client target.
 */
public class WebTargetHelper {

    public static WebTarget getWebTarget(String url) {
        return ClientBuilder.newClient().target(url);
    }
}
