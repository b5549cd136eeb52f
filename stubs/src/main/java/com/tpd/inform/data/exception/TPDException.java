package com.tpd.inform.data.exception;

/**
 * Stand-in for the array API's checked exception.
 */
public class TPDException extends Exception {

    private static final long serialVersionUID = 1L;

    public TPDException(String message) {
        super(message);
    }
}
