/*
 * Shows the recently played videos stored by DatabaseHelper and replays one on tap. onCreateView
 * loads a Facebook interstitial that shows itself once loaded, reads every recent row, reverses
 * the list and binds it to the ListView. A tap starts PlayerActivity with the tapped position and
 * the whole list, and the interstitial is destroyed in onDestroyView.
 */
package melneria.videoplayer.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import melneria.videoplayer.PlayerActivity;
import melneria.videoplayer.R;
import melneria.videoplayer.Video;
import melneria.videoplayer.adapter.RecentAdapter;
import melneria.videoplayer.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;

public class RecentFragments extends Fragment {

    View view;
    private final String TAG = getTag();

    Context context;
    ListView listview_recent;
    RecentAdapter recentAdapter;
    InterstitialAd interstitialAd;
    DatabaseHelper db;
    ArrayList<Video> arrayList=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

          view = inflater.inflate(R.layout.recent_fragment, container, false);
          LoadFBInterstitial();
        initView(view);
        context =container.getContext();
        db = new DatabaseHelper(getActivity());

         // Read once per view creation; entries added while this view exists appear only after it
         // is rebuilt.
         arrayList=db.getAllRecent();
        // newest first
        Collections.reverse(arrayList);
        recentAdapter=new RecentAdapter(getActivity(),arrayList);
        listview_recent.setAdapter(recentAdapter);


        listview_recent.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Intent i_p=new Intent(getActivity(), PlayerActivity.class);
                // Same action string that VideosFragment sets.
                i_p.setAction("video_folder");
                // position indexes the reversed list, which is the same list sent under ARRAYLIST,
                // so index and list match.
                i_p.putExtra("position",position);

                Bundle args = new Bundle();
                // The list travels by serialization, so each Video in it must be serializable.
                args.putSerializable("ARRAYLIST",arrayList);

                i_p.putExtra("BUNDLE", args);
                // Unlike VideosFragment, a tap here leaves the recent table unchanged.
                getActivity().startActivity(i_p);
            }
        });
        return view;
    }

    private void LoadFBInterstitial()
    {
        interstitialAd = new InterstitialAd(getActivity(), getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows as soon as it loads, so opening this screen can bring up a full-screen ad.
                interstitialAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();

    }


    protected void initView( View view)
    {
        listview_recent=(ListView) view.findViewById(R.id.listview_recent);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ad created in LoadFBInterstitial, whose field onCreateView sets.
        interstitialAd.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
