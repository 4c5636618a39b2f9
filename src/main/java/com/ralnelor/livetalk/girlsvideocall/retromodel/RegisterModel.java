package com.ralnelor.livetalk.girlsvideocall.retromodel;

/**
 * Response body of the registration call: the id the server keeps for this device.
 */
public class RegisterModel {

    private String id;

    public String getId() {
        return id;
    }
}
