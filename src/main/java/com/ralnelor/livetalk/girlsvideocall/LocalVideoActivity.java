/*
 * onCreate attaches the completion listener before it sets the URI and starts playback, so the end
 * of the clip closes the screen.
 */
package com.ralnelor.livetalk.girlsvideocall;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the clip given in the "video_link" extra and closes when it ends.
 */
public class LocalVideoActivity extends AppCompatActivity {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_video);
        videoView = findViewById(R.id.videoView);
        // This is registered before start(), so even a very short clip reaches finish().
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        // The caller must put the clip's location as a string under the "video_link" key, and it
        // is parsed into a Uri here.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_link")));
        videoView.start();
    }
}
