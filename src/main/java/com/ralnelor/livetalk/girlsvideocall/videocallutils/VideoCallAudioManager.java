/*
 * start records the current audio mode and speaker state, switches to communication mode with the
 * speaker set from Constant.isSpeakerEnable, and reports the choice. stop writes the recorded
 * values back. start must run before stop, because stop only restores what start saved, and a
 * second start would save the call's own state over the earlier one.
 */
package com.ralnelor.livetalk.girlsvideocall.videocallutils;

import android.content.Context;
import android.media.AudioManager;

import com.ralnelor.livetalk.girlsvideocall.Constant;

import java.util.EnumSet;
import java.util.Set;

/**
 * Puts the audio in communication mode for a call, on the speaker or the earpiece as the settings
 * say, and restores the earlier state when the call stops.
 */
public class VideoCallAudioManager {

    public enum AudioDevice {
        SPEAKER_PHONE, EARPIECE
    }

    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    private final Context context;
    private final AudioManager audioManager;
    private int savedAudioMode;
    private boolean savedIsSpeakerPhoneOn;

    /**
     * The constructor is private, so instances come only through create.
     */
    private VideoCallAudioManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static VideoCallAudioManager create(Context context) {
        return new VideoCallAudioManager(context);
    }

    public void start(AudioManagerEvents events) {
        // Both values are saved before anything changes, and stop restores them.
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        boolean speaker = Constant.isSpeakerEnable(context);
        audioManager.setSpeakerphoneOn(speaker);
        // Both devices are always reported as available. The selected one follows the speaker
        // setting read just above.
        events.onAudioDeviceChanged(speaker ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE,
                EnumSet.allOf(AudioDevice.class));
    }

    public void stop() {
        // The speaker is restored first and then the mode, the reverse of the order in start.
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMode(savedAudioMode);
    }
}
