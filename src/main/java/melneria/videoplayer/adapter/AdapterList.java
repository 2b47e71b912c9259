/*
 * Shows one folder's videos as RecyclerView rows, each with title, formatted duration and an
 * ImageLoader thumbnail keyed by video id. Tapping a row removes any recent record with the same
 * path, adds a new one, and starts PlayerActivity. It then shows an AdMob interstitial if one has
 * loaded. The row menu opens a dialog offering an info popup, or deletion of the file's MediaStore
 * record after a YES/NO confirmation. filter narrows the displayed list by a case-insensitive
 * title match, refilling it from a constructor-time copy.
 */
package melneria.videoplayer.adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import melneria.videoplayer.PlayerActivity;
import melneria.videoplayer.R;
import melneria.videoplayer.Video;
import melneria.videoplayer.database.DatabaseHelper;
import melneria.videoplayer.fragments.FolderFragment;
import melneria.videoplayer.lazy.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * RecyclerView adapter over the videos of one folder. currentIndex is that folder's index in
 * FolderFragment.folderList.
 */
public class AdapterList extends RecyclerView.Adapter<AdapterList.ViewHolder> {

    private Context context;
    /**
     * Starts as the caller's list; after a delete it is rebound to the folder's videoList in
     * FolderFragment.folderList.
     */
    private ArrayList<Video> mArrayList;
    /**
     * Snapshot used by filter to restore entries; deletions remove from it too, so a deleted video
     * does not come back.
     */
    private ArrayList<Video> arrayList = new ArrayList<>();
    private Utilities utils;
    private RelativeLayout cardView;
    private TextView tvTitle, tvTime;
    private ImageView ivImage,option_menu,opmenu;
    private FloatingActionButton fabLike;
    DatabaseHelper db;
    ImageLoader imageLoader;
    /**
     * Replaced each time onCreateViewHolder runs; loadAdmobAd and ShowGoogleInterstitial act on
     * whichever ad was assigned last.
     */
    InterstitialAd mInterstitialAdMob;
    private final String TAG = "tag";
    private ArrayList<String> mDataset;
    int currentIndex;
    /**
     * Rows of the menu dialog, looked up again each time the menu opens.
     */
    RelativeLayout info, delete;

    public AdapterList(Context mContext, ArrayList<Video> arrayList, int index) {
        utils = new Utilities();
        this.context = mContext;
        this.currentIndex = index;
        this.mArrayList = arrayList;
        imageLoader = new ImageLoader(context, 50, false);
        // Copy of the full list; filter refills from it.
        this.arrayList.addAll(mArrayList);
        db = new DatabaseHelper(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every new holder builds an interstitial and requests an ad for it. The assignment must
        // come before loadAdmobAd, which loads into this field.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();

        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_video_list_adapter_item, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                cardView = (RelativeLayout) viewHolder.itemView.findViewById(R.id.cardView);
                tvTitle = (TextView) viewHolder.itemView.findViewById(R.id.tvVideoTitle);
                tvTime = (TextView) viewHolder.itemView.findViewById(R.id.tvVideoTime);
                ivImage = (ImageView) viewHolder.itemView.findViewById(R.id.lvVideoImage);
                opmenu = (ImageView) viewHolder.itemView.findViewById(R.id.opmenu);


                Video video = mArrayList.get(position);
                tvTitle.setText(video.getTitle());
                // getDuration must hold whole milliseconds, or Long.parseLong throws
                // NumberFormatException; "65000" is shown as "1:05".
                tvTime.setText(utils.milliSecondsToTimer(Long.parseLong(video.getDuration())));

                // The thumbnail is requested only if the layout contains the image view.
                if (ivImage != null) {
                    imageLoader.DisplayImage(video.getId(), ivImage);
                }

                cardView.setOnClickListener(new CardClickListener());
                opmenu.setOnClickListener(new MenuClickListener());

            }

            class CardClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {

                    ArrayList<Video> recentList;
                    // In both branches, the loop deletes the first stored recent entry whose path
                    // matches, then stops; no match leaves the table as it is.
                    if ((position == 3 || position == 7))
                    {
                        recentList = db.getAllRecent();
                        String path = mArrayList.get(position).getPath();
                      for (int i = 0; i < recentList.size(); i++) {
                            if (path.equals(recentList.get(i).getPath())) {
                                db.deleteRecent(path);
                                break;
                            }
                        }
                    }

                    else
                    {
                       { recentList = db.getAllRecent();
                            String path = mArrayList.get(position).getPath();
                          for (int i = 0; i < recentList.size(); i++) {
                            if (path.equals(recentList.get(i).getPath())) {
                                db.deleteRecent(path);
                                break;
                            }
                        }
                    }
                    }

                        // The stored duration is minutes:seconds with no hour part. For example,
                        // 3725000 ms gives 62 minutes and 3725 − 3720 = 5 seconds, so "62:05".
                        long milliseconds = Long.parseLong(mArrayList.get(position).getDuration());

                        db.addRecent(mArrayList.get(position).getPath(), mArrayList.get(position).getTitle(), String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliseconds), TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))));

                        // The player receives the list as shown under "ARRAYLIST", with "position"
                        // as the start index and action "video_folder".
                        // Serializing it requires Video to be Serializable.
                        Intent i = new Intent(context, PlayerActivity.class);
                        i.setAction("video_folder");
                        i.putExtra("position", position);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ARRAYLIST", mArrayList);
                        i.putExtra("BUNDLE", bundle);

                        // The ad is shown after the player is started, and only if it has finished
                        // loading; otherwise nothing happens.
                        context.startActivity(i);
                        Log.e("##", "onClick: ");
                        ShowGoogleInterstitial();
                }

            }

            class MenuClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // The content view must be set before findViewById, or info and delete would
                    // be null.
                    dialog.setContentView(R.layout.dialog_imageview);

                    info = (RelativeLayout) dialog.findViewById(R.id.info);
                    delete = (RelativeLayout) dialog.findViewById(R.id.delete);

                    dialog.show();

                    info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            LovelyInfoDialog infoDialog=new LovelyInfoDialog(context)
                                    .setTopColorRes(R.color.colorPrimary)
                                    .setIcon(R.drawable.ic_info_outline_black_24dp)
                                    .setTitle(R.string.info_title);

                            infoDialog.setMessage("Video Name :" + mArrayList.get(position).getTitle() + "\n" + "Video Path   :" + mArrayList.get(position).getPath()).show();

                            // The menu dialog closes once the info popup is shown.
                            dialog.dismiss();
                        }
                    });
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The menu dialog closes before the confirmation dialog opens.
                            dialog.dismiss();


                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

                            // Setting Dialog Title
                            alertDialog.setTitle("Alert!!");

                            // Setting Dialog Message
                            alertDialog.setMessage("Are you sure to delete record");

                            // Setting Positive "Yes" Button
                            alertDialog.setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            // The list entries below are removed whatever delete
                                            // returns.
                                            delete(context, new File(mArrayList.get(position).getPath()));

                                            dialog.dismiss();
                                            // Rebinding first means the removal hits the folder's
                                            // own list in FolderFragment. The Video that
                                            // remove(position) returns is then removed from the
                                            // snapshot by equality. Removing position 2 of 5
                                            // leaves 4 entries, and later ones shift down by one.
                                            mArrayList = FolderFragment.folderList.get(currentIndex).videoList;
                                            arrayList.remove(mArrayList.remove(position));

                                            // A full refresh rebinds every row, so each captures
                                            // its new position.
                                            notifyDataSetChanged();

                                        }
                                    });

                            // Setting Negative "NO" Button
                            alertDialog.setNegativeButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    });

                            // Showing Alert Message
                            alertDialog.show();

                        }
                    });
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Works like AdapterFolder.filter but matches on video titles. It clears whichever list
     * mArrayList points to at the time.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mArrayList.clear();
        if (charText.length() == 0) {
            mArrayList.addAll(arrayList);
        } else {
            for (Video video : arrayList) {
                if (video.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mArrayList.add(video);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes rows in the external Files table whose DATA column equals the absolute path,
     * retrying once if the file still exists. The result comes from File.exists, not from the row
     * counts delete returns.
     */
    public boolean delete(Context context, File file) {
        String[] selectionArgs = new String[]{file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", selectionArgs);
        }
        return !file.exists();
    }

    /**
     * The ad unit id comes from string resources. Closing an ad requests a fresh one into the
     * current field, so another can be shown on a later tap.
     */
    private InterstitialAd createAdmobFullAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }

        });
        return interstitialAd;
    }

    /**
     * mInterstitialAdMob must already be assigned, since the load goes into that field.
     */
    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    /**
     * An ad that is absent or still loading is skipped silently, so playback starts without one.
     */
    private void ShowGoogleInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }

    }
}
