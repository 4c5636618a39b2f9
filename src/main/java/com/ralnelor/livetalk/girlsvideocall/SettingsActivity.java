/*
 * Each control is first set from the value Constant holds and then given a listener that writes
 * every change straight back through Constant. There is no save step, so leaving the screen keeps
 * what was chosen. The two text rows only hand off to Constant's rating dialog and privacy policy,
 * with this activity as the context.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Speaker mode, the number of emojis that fly per send (1 to 10), rating and the privacy policy.
 */
public class SettingsActivity extends AppCompatActivity {

    Switch switchSpeaker;
    SeekBar seekEmojiCount;
    TextView txtEmojiCount;
    TextView txtRateApp;
    TextView txtPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        switchSpeaker = findViewById(R.id.switchSpeaker);
        seekEmojiCount = findViewById(R.id.seekEmojiCount);
        txtEmojiCount = findViewById(R.id.txtEmojiCount);
        txtRateApp = findViewById(R.id.txtRateApp);
        txtPrivacyPolicy = findViewById(R.id.txtPrivacyPolicy);

        // The switch is set before its listener is attached, so showing the stored value does not
        // write it back again.
        switchSpeaker.setChecked(Constant.isSpeakerEnable(this));
        switchSpeaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Constant.updateAudioMode(SettingsActivity.this, isChecked);
            }
        });

        // The bar runs 0 to 9 for counts 1 to 10.
        int emojiCount = Constant.getEmojiCounter(this);
        // This also runs before the listener is attached, so nothing is stored here. A stored
        // count of 5 puts the bar at 4 and shows "5".
        seekEmojiCount.setProgress(emojiCount - 1);
        txtEmojiCount.setText(String.valueOf(emojiCount));
        seekEmojiCount.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every change is stored at once, including programmatic ones, because fromUser is
                // not checked. Progress 0 stores 1 and progress 9 stores 10.
                Constant.updateEmojiCounter(SettingsActivity.this, progress + 1);
                txtEmojiCount.setText(String.valueOf(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        txtRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constant builds and shows the rating dialog, using this activity as its context.
                Constant.rateusDialog(SettingsActivity.this);
            }
        });
        txtPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Constant opens the privacy policy, using this activity as its context.
                Constant.privacyPolicy(SettingsActivity.this);
            }
        });
    }
}
