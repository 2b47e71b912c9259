/*
 * Reads a serialized video list and a start index from the intent, then plays entries by path in a
 * VideoView. The position field tracks the current entry, and the controller's buttons move it by
 * one, staying within the list's bounds.
 */
package melneria.videoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * Plays ARRAYLIST[position] from the "BUNDLE" extra; the controller's previous and next buttons
 * step through that list.
 */
public class PlayerActivity extends AppCompatActivity {
    ArrayList<Video> videoList;
    int position;
    VideoView videoView;
    MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        videoView = (VideoView) findViewById(R.id.video_view);
        // A missing BUNDLE extra makes getBundleExtra return null, and this line then throws.
        videoList = (ArrayList<Video>) getIntent().getBundleExtra("BUNDLE").getSerializable("ARRAYLIST");
        position = getIntent().getIntExtra("position", 0);

        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The first listener is the controller's next button. It stops at the last index, so with
        // three videos at index 2 it does nothing.
        mediaController.setPrevNextListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < videoList.size() - 1) {
                    play(position + 1);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position > 0) {
                    play(position - 1);
                }
            }
        });
        play(position);
    }

    /**
     * Position is updated before playing so the buttons step from the video now shown.
     */
    private void play(int index) {
        position = index;
        videoView.setVideoPath(videoList.get(index).getPath());
        videoView.start();
    }
}
