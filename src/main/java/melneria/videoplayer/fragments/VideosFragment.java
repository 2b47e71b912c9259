/*
 * Lists every video the MediaStore reports on external storage and plays the tapped one.
 * onCreateView creates and loads an AdMob interstitial, reads the videos into arrayList_video
 * through loadVideos, then binds that list to the ListView. A tap moves the video to the newest
 * slot of the recent table through DatabaseHelper, starts PlayerActivity with the full list and
 * the tapped position, and shows the interstitial if one has loaded. Closing the ad requests the
 * next one.
 */
package melneria.videoplayer.fragments;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import melneria.videoplayer.PlayerActivity;
import melneria.videoplayer.R;
import melneria.videoplayer.Video;
import melneria.videoplayer.adapter.RecentAdapter;
import melneria.videoplayer.database.DatabaseHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideosFragment extends Fragment {
    View view;
    private final String TAG = getTag();
    public ArrayList<Video> arrayList_video = new ArrayList<>();
    RecentAdapter videoListAdapter;
    Context context;
    ListView listview_video;
    InterstitialAd mInterstitialAdMob;
   DatabaseHelper db;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.videos_fragment, container, false);

        // createAdmobFullAd has to precede loadAdmobAd, which calls loadAd on mInterstitialAdMob.
        mInterstitialAdMob = createAdmobFullAd();
          loadAdmobAd();

        context =container.getContext();
        // The query runs on the main thread before the adapter is built, so the adapter starts
        // with the full list.
        loadVideos(getActivity());

        initView(view);
        db=new DatabaseHelper(getActivity());
        videoListAdapter = new RecentAdapter(getActivity(),arrayList_video);
        listview_video.setAdapter(videoListAdapter);
        listview_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The whole table is read just to test for this path; the loop stops at the first
                // match.
                ArrayList<Video> recentList=db.getAllRecent();
                String path=arrayList_video.get(position).getPath();
                // already in the recent list: remove it so it is re-added as newest
                Integer check=0;
                for(int i=0;i<recentList.size();i++)
                {
                    if(path.equals(recentList.get(i).getPath()))
                    {
                      check=1;
                        break;
                    }
                }

                    // deleteRecent drops every row with this path before the insert, so after any
                    // tap the path sits in exactly one row, last in insertion order.
                    if(check!=0)
                    {

                        db.deleteRecent(path);
                        db.addRecent(arrayList_video.get(position).getPath(), arrayList_video.get(position).getTitle(), arrayList_video.get(position).getDuration());
                    }

                if(check==0) {
                    // With 10 or more rows already stored, addRecent first deletes the path of the
                    // first row its query returns.
                    db.addRecent(arrayList_video.get(position).getPath(), arrayList_video.get(position).getTitle(), arrayList_video.get(position).getDuration());
                }

                Intent i_p=new Intent(getActivity(), PlayerActivity.class);
                i_p.setAction("video_folder");
                // Position and list pair up as in RecentFragments, but here the list is the full
                // MediaStore result.
                i_p.putExtra("position",position);

                Bundle args = new Bundle();
                args.putSerializable("ARRAYLIST",arrayList_video);

                i_p.putExtra("BUNDLE", args);
                getActivity().startActivity(i_p);
                Log.e("##", "onItemClick: " );
                // Runs after the player starts, and shows an ad only when one has finished
                // loading.
                ShowGoogleInterstitial();

            }
        });


        return view;
    }

    protected void initView(View view) {

        listview_video = (ListView) view.findViewById(R.id.listview_video);
    }

    protected void loadVideos(Context ctx) {
        // This order fixes the cursor indexes 0 to 3 read below; reordering it would mix up path,
        // name, duration and size.
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE};
        ContentResolver cr = ctx.getContentResolver();

        Cursor c = cr.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                null);

        // query can return null, in which case the list keeps its earlier contents.
        if (c != null) {

            // Clearing first keeps repeated loads from duplicating entries.
            arrayList_video.clear();
            int count = c.getCount();
            for (int i = 0; i < count; i++) {

                Video video = new Video();
                // The cursor starts before the first row, so the first moveToNext lands on row 0
                // and count iterations visit every row once.
                c.moveToNext();
                String path = c.getString(0);
                String name = c.getString(1);
                long milliSeconds = c.getInt(2);
                // convert bytes to megabytes
                float fileSize = c.getLong(3) / 1024;
                DecimalFormat df = new DecimalFormat("0.00");
                fileSize = fileSize / 1024;
                String size = df.format(fileSize);
                Log.d("VIDEO", size + "");
                // total minutes and the leftover seconds. Example: 3,725,000 ms gives 62 and 5,
                // shown as "62:05".
                long minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MINUTES.toSeconds(minutes);
                // Minutes are not capped at 59 and widen past two digits, so 100 minutes prints as
                // 100:00.
                String time = String.format("%02d:%02d", minutes, seconds);
                video.setTitle(name);
                video.setDuration(time);
                video.setPath(path);
                // Duration is stored as formatted text, which is what addRecent later writes to
                // the recent table.
                video.setSize(size + " MB");

                arrayList_video.add(video);
            }
            c.close();
        }
    }

    private InterstitialAd createAdmobFullAd() {

        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            // After a close, the next ad is requested so a later tap has one ready.
            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                loadAdmobAd();
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {

        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private void ShowGoogleInterstitial() {
        // Does nothing when the ad is missing or still loading.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
