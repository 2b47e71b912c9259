/*
 * Hosts one screen at a time in the container. Each button press builds a new Folders, Videos or
 * Recent fragment and replaces whatever the container held, so a screen's state is not kept when
 * the user switches away and back. A first launch shows Folders.
 */
package melneria.videoplayer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import melneria.videoplayer.fragments.FolderFragment;
import melneria.videoplayer.fragments.RecentFragments;
import melneria.videoplayer.fragments.VideosFragment;

/**
 * The launcher: Folders, Videos and Recent buttons above the container that shows the chosen
 * screen. It opens on Folders.
 */
public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        findViewById(R.id.btn_folders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new FolderFragment());
            }
        });
        findViewById(R.id.btn_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new VideosFragment());
            }
        });
        findViewById(R.id.btn_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new RecentFragments());
            }
        });
        // Only on a fresh start: after recreation the fragment manager restores the last shown
        // screen, which this call would otherwise reset to Folders.
        if (savedInstanceState == null) {
            showFragment(new FolderFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, fragment).commit();
    }
}
