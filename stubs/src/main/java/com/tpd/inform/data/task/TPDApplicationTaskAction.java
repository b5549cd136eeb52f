package com.tpd.inform.data.task;

/**
 * Stand-in for the array API's action that an application task offers.
 */
public class TPDApplicationTaskAction {

    private String name;
    private String uri;
    private String view;

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getView() {
        return view;
    }
}
