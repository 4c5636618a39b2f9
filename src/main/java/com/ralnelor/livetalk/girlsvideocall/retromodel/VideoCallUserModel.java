/*
 * Holds the data for one video call user: ids, room, video count and link, a status flag, a
 * numeric video status, a block message and STUN server entries, each behind a plain getter and
 * setter. WallpaperInterface returns it from its login and block calls.
 */
package com.ralnelor.livetalk.girlsvideocall.retromodel;

import java.util.ArrayList;

public class VideoCallUserModel {

    private String user_id;
    private String id;
    private int video_count;
    private boolean status;
    private String room_id;
    private String demo_video;
    /**
     * The getter returns this same list, not a copy, so a caller's changes show up here; it stays
     * null until set.
     */
    private ArrayList<StunServerModel> stun_server;

    /**
     * Stays 0 until set, apart from the boolean status, which stays false.
     */
    private int video_status;
    private String block_message;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public ArrayList<StunServerModel> getStun_server() {
        return stun_server;
    }

    public void setStun_server(ArrayList<StunServerModel> stun_server) {
        this.stun_server = stun_server;
    }

    public int getVideo_count() {
        return video_count;
    }

    public void setVideo_count(int video_count) {
        this.video_count = video_count;
    }

    /**
     * Reads and writes demo_video; the class has no separate link field.
     */
    public String getVideo_link() {
        return demo_video;
    }

    public void setVideo_link(String demo_video) {
        this.demo_video = demo_video;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getBlock_message() {
        return block_message;
    }

    public void setBlock_message(String block_message) {
        this.block_message = block_message;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

}
