package com.ralnelor.livetalk.girlsvideocall.retromodel;

/**
 * One STUN or TURN server of the login reply: its URL, user name and password.
 */
public class StunServerModel {

    private String url;
    private String unm;
    private String psw;

    public String getUrl() {
        return url;
    }

    public String getUnm() {
        return unm;
    }

    public String getPsw() {
        return psw;
    }
}
