package com.tpd.inform.data.base;

/**
 * Stand-in for the array API's translated type value (an array task's type or priority).
 */
public class TPDXlatType {

    private String description;
    private String shortDescription;

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
