/*
 * Shows the device's videos grouped into folders and opens one folder's contents on tap.
 * onCreateView inflates the layout, starts a Facebook interstitial that shows itself once loaded,
 * prepares and loads an AdMob interstitial, then runs LoadVideoAsync, which fetches the videos off
 * the main thread and passes them to getFolders on the main thread. getFolders fills the static
 * videoList and folderList and binds folderList to the ListView. A tap stores the position in
 * Glob.pos and swaps in ListFragment, which reads folderList at that index, so those two values
 * are the state the fragments share.
 */
package melneria.videoplayer.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import melneria.videoplayer.FolderItem;
import melneria.videoplayer.Glob;
import melneria.videoplayer.R;
import melneria.videoplayer.Video;
import melneria.videoplayer.adapter.AdapterFolder;
import melneria.videoplayer.adapter.FolderListViewAdapter;
import melneria.videoplayer.adapter.SystemMediaQuery;
import melneria.videoplayer.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;

public class FolderFragment extends Fragment
{

  private AdapterFolder adapter;
  private final String TAG = getTag();
  /**
   * Static so ListFragment can reach the grouped folders; each completed load replaces both lists.
   */
  public static ArrayList<Video> videoList;
  public static ArrayList<FolderItem> folderList;
  InterstitialAd interstitialAd;
  FolderListViewAdapter folderListViewAdapter;
  Context context;

  ListView listview_folders;

 @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
  {

     context = container.getContext();
     View v = inflater.inflate(R.layout.folders_fragment, container, false);
     LoadFBInterstitial();
     // createAdmobFullAd has to run before loadAdmobAd, which calls loadAd on mInterstitialAdMob.
     mInterstitialAdMob = createAdmobFullAd();
     loadAdmobAd();
     view=v;
     // initView runs before the async load starts, so listview_folders is set by the time
     // onPostExecute binds the adapter.
     initView( v);
     new LoadVideoAsync().execute();

     listview_folders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
             // Positions map straight into folderList because the adapter is built from that same
             // list in getFolders.
             Glob.pos=position;

             FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
             fragmentTransaction.replace(R.id.flyt_show_frag, new ListFragment());
             fragmentTransaction.commit();
             // The AdMob ad appears only if it has finished loading; otherwise the tap just
             // navigates.
             ShowGoogleInterstitial();
         }
     });

return v;
}





    com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private com.google.android.gms.ads.InterstitialAd createAdmobFullAd() {

        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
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

            // Requesting a new ad after each close keeps one ready for the next folder tap.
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
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();

        }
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
            // The ad shows the moment it loads, with no user action, so each view creation can
            // bring up a full-screen ad.
            interstitialAd.show();

         }

         @Override
         public void onAdClicked(Ad ad) {

         }

         @Override
         public void onLoggingImpression(Ad ad) {

         }
     });
     // Loading is asynchronous; onAdLoaded above fires later.
     interstitialAd.loadAd();

 }

  protected void initView( View view) {
      rList = (RecyclerView) view.findViewById(R.id.rvList);
      listview_folders=(ListView)view.findViewById(R.id.listview_folders);

  }


  RecyclerView rList;
  protected void getFolders(ArrayList<Video> playlistItems){

     // Replaces the static lists wholesale, so ListFragment sees the newest scan.
     videoList=playlistItems;

    folderList = new ArrayList<FolderItem>();

    // group videos by their parent folder path
    for (Video video : videoList) {
      // The probe carries only a path; contains and indexOf match through FolderItem.equals, so
      // grouping follows how that method compares. When it matches on path, videos with parent
      // paths P, Q, P give two entries in first-seen order: P holding the first and third video, Q
      // the second.
      FolderItem folderItem = new FolderItem();
      folderItem.setPath(video.getParentPath());
      if(folderList.contains(folderItem)){

        FolderItem availableFolderItem = folderList.get(folderList.indexOf(folderItem));

        // Covers a matched entry whose videoList was never set.
        if(availableFolderItem.videoList == null){
          availableFolderItem.videoList = new ArrayList<Video>();
        }
        availableFolderItem.videoList.add(video);

      } else {

        // A new entry gets both name and path and starts its own list with this video.
        FolderItem oneFolderItem = new FolderItem();
        oneFolderItem.setName(video.getParentFolder());
        oneFolderItem.setPath(video.getParentPath());

        oneFolderItem.videoList = new ArrayList<Video>();
        oneFolderItem.videoList.add(video);

        folderList.add(oneFolderItem);
      }
    }

                 // A fresh adapter is built on each load, replacing the previous one.
                 folderListViewAdapter = new FolderListViewAdapter(getActivity(), folderList);
                listview_folders.setAdapter(folderListViewAdapter);

  }

  private void updateUI(ArrayList<Video> playlistItems){

    videoList=playlistItems;

    folderList = new ArrayList<FolderItem>();

    for (Video video : videoList) {
      FolderItem folderItem = new FolderItem();
      folderItem.setPath(video.getParentPath());
      if(folderList.contains(folderItem)){

        FolderItem availableFolderItem = folderList.get(folderList.indexOf(folderItem));

        if(availableFolderItem.videoList == null){
          availableFolderItem.videoList = new ArrayList<Video>();
        }
        availableFolderItem.videoList.add(video);

      } else {

        FolderItem oneFolderItem = new FolderItem();
        oneFolderItem.setName(video.getParentFolder());
        oneFolderItem.setPath(video.getParentPath());

        oneFolderItem.videoList = new ArrayList<Video>();
        oneFolderItem.videoList.add(video);

        folderList.add(oneFolderItem);
      }
    }

    adapter = new AdapterFolder(getActivity(), folderList);
    rList.setLayoutManager(new GridLayoutManager(getActivity(),1));
    rList.addItemDecoration(new SpacesItemDecoration(5));
    rList.setAdapter(adapter);



  }

  View view;


  private class LoadVideoAsync extends AsyncTask<Void, Void, ArrayList<Video>>{


    @Override
    protected void onPreExecute() {
     super.onPreExecute();
    }

    @Override
    protected ArrayList<Video> doInBackground(Void... voids) {

     // Runs on a worker thread; the result goes straight to onPostExecute.
     return SystemMediaQuery.getTrackList(getActivity());
    }

    @Override
    protected void onPostExecute(ArrayList<Video> tracklistnew) {

      // onPostExecute runs on the main thread, which getFolders needs because it sets the ListView
      // adapter.
      getFolders(tracklistnew);
      super.onPostExecute(tracklistnew);
    }
  }

}
