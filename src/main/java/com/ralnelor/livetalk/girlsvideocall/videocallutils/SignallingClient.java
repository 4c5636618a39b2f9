/*
 * The call screen sets roomName and then calls init with its callback. init reads the user's name
 * and registration id from Constant, opens the socket, registers one handler per server event and
 * asks to create or join the room. Room events set the public flags before the callback runs, and
 * "message" events are sorted by their type field in onMessage. The emit methods wrap data in JSON
 * and send it as "message", and close sends "bye" and drops the socket, after which every emit is
 * skipped.
 */
package com.ralnelor.livetalk.girlsvideocall.videocallutils;

import android.util.Log;

import com.ralnelor.livetalk.girlsvideocall.Constant;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Talks to the signalling server over socket.io: joins the room that the login gave, relays the
 * offer, answer, ICE candidates, emojis and camera switches to the other user of the room, and
 * tells the call screen what the other side sent. Callbacks run on the socket's thread.
 */
public class SignallingClient {

    private static final String TAG = "SignallingClient";

    /**
     * This must be set before init, which sends it with "create or join". close sends it again
     * with "bye".
     */
    public String roomName;
    /**
     * Set true by either the "join" or the "joined" event, just before the matching callback runs.
     * It is never set back to false here.
     */
    public boolean isChannelReady = false;
    /**
     * Set true only by the "created" event and never reset in this class.
     */
    public boolean isInitiator = false;
    public boolean isStarted = false;

    private Socket socket;
    private SignalingInterface callback;
    // Who this side is, sent with each ICE candidate so that the other side can show and block it.
    private String nikename;
    private String userId;

    public void init(SignalingInterface signalingInterface) {
        callback = signalingInterface;
        // null is passed for the context, relying on Constant to find one without it.
        nikename = Constant.getUserName(null);
        // Registration must already be done: REGISTER_MODEL has to be set, or this line throws.
        userId = Constant.REGISTER_MODEL.getId();
        try {
            // A malformed URL is logged and init returns. socket then stays null, no handler is
            // registered, no room is joined, and every later emit is skipped.
            socket = IO.socket(Constant.getSocketUrl());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        socket.on("created", args -> {
            isInitiator = true;
            callback.onCreatedRoom();
        });
        // A full room is only logged. No callback runs, so the screen is not told.
        socket.on("full", args -> Log.d(TAG, "room " + roomName + " is full"));
        socket.on("join", args -> {
            isChannelReady = true;
            callback.onNewPeerJoined();
        });
        socket.on("joined", args -> {
            isChannelReady = true;
            callback.onJoinedRoom();
        });
        // The first argument, if there is one, becomes the text passed on. With no arguments, the
        // callback gets an empty string.
        socket.on("bye", args -> callback.onRemoteHangUp(String.valueOf(args.length > 0 ? args[0] : "")));
        // Only the first argument of a message is looked at.
        socket.on("message", args -> onMessage(args[0]));
        // The handlers are registered before connecting, so events that arrive right after the
        // connection are not missed. The join request follows on the same socket.
        socket.connect();
        socket.emit("create or join", roomName);
    }

    private void onMessage(Object message) {
        // The literal string "got user media" starts a call attempt. Calling equals on the literal
        // keeps a null message from throwing.
        if ("got user media".equals(message)) {
            callback.onTryToStart();
        } else if (message instanceof JSONObject) {
            JSONObject data = (JSONObject) message;
            // optString gives "" when type is missing, so such objects fall to default with every
            // unknown type. Messages that are neither this string nor a JSONObject are dropped.
            switch (data.optString("type")) {
                case "offer":
                    callback.onOfferReceived(data);
                    break;
                case "answer":
                    callback.onAnswerReceived(data);
                    break;
                case "candidate":
                    callback.onIceCandidateReceived(data);
                    break;
                case "emoji":
                    callback.onNewEmoji(data);
                    break;
                case "camera_switch":
                    callback.onCameraSwitchNode(data);
                    break;
                default:
                    callback.onNewMessage(data);
                    break;
            }
        }
    }

    private void emit(String event, Object message) {
        // Nothing is sent before init has opened the socket.
        if (socket != null) {
            socket.emit(event, message);
        }
    }

    public void emitMessage(String message) {
        emit("message", message);
    }

    public void emitMessage(SessionDescription message) {
        try {
            JSONObject obj = new JSONObject();
            // The canonical form of the description type, such as "offer" or "answer", becomes the
            // type field that onMessage on the other side switches on.
            obj.put("type", message.type.canonicalForm());
            obj.put("sdp", message.description);
            emit("message", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void emitIceCandidate(IceCandidate iceCandidate) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "candidate");
            // label, id and candidate carry the m-line index, media id and SDP text the other side
            // needs to rebuild the IceCandidate.
            object.put("label", iceCandidate.sdpMLineIndex);
            object.put("id", iceCandidate.sdpMid);
            object.put("candidate", iceCandidate.sdp);
            object.put("nikename", nikename);
            object.put("user_id", userId);
            emit("message", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void emitChatEmoji(String emojiName, int emojiCount, String room) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "emoji");
            object.put("emoji_name", emojiName);
            // The count is sent with the emoji name so the receiver can tell how many copies to
            // show.
            object.put("emoji_count", emojiCount);
            object.put("room", room);
            emit("message", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void emitChatSwitchCameramsg(boolean cameraFlag) {
        try {
            JSONObject object = new JSONObject();
            object.put("type", "camera_switch");
            // The flag is sent as a JSON boolean under cameraFlag, and the receiver gets the whole
            // object through onCameraSwitchNode.
            object.put("cameraFlag", cameraFlag);
            emit("message", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Says "bye" to the room and leaves it.
     */
    public void close() {
        // "bye" is sent before the socket is dropped, because emit skips everything once socket is
        // null. A second close sends nothing.
        emit("bye", roomName);
        if (socket != null) {
            socket.disconnect();
            socket = null;
        }
    }

    public interface SignalingInterface {
        void onRemoteHangUp(String msg);

        void onOfferReceived(JSONObject data);

        void onAnswerReceived(JSONObject data);

        void onIceCandidateReceived(JSONObject data);

        void onTryToStart();

        void onCreatedRoom();

        void onJoinedRoom();

        void onNewPeerJoined();

        void onNewEmoji(JSONObject emoji);

        void onNewMessage(JSONObject jsonObject);

        void onCameraSwitchNode(JSONObject jsonObject);
    }
}
