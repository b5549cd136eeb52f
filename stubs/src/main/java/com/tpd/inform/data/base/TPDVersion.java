package com.tpd.inform.data.base;

/**
 * Stand-in for the array API's version of an array's OS, given in the world file as a string.
 */
public class TPDVersion {

    private final String version;

    public TPDVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return version;
    }
}
