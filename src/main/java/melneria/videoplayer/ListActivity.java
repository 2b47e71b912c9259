package melneria.videoplayer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import melneria.videoplayer.fragments.ListFragment;

/**
 * Shows the videos of the folder at the "position" extra, an index in FolderFragment.folderList.
 */
public class ListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Glob.pos = getIntent().getIntExtra("position", 0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ListFragment()).commit();
        }
    }
}
