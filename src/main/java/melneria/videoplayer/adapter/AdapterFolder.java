/*
 * Shows a list of FolderItem entries as RecyclerView rows, each with the folder name and its video
 * count. Tapping a row opens ListActivity with that row's index and finishes the current activity.
 * The row's menu icon opens an info dialog with the folder's name and path. The constructor keeps
 * the caller's list as the displayed list and copies its entries into a second list. filter
 * rebuilds the displayed list from that copy and calls notifyDataSetChanged.
 */
package melneria.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import melneria.videoplayer.FolderItem;
import melneria.videoplayer.ListActivity;
import melneria.videoplayer.R;

import java.util.ArrayList;
import java.util.Locale;

public class AdapterFolder extends RecyclerView.Adapter<AdapterFolder.ViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy, so the clear and add calls in filter change the
     * caller's list as well.
     */
    private ArrayList<FolderItem> mArrayList;
    /**
     * Snapshot of the entries at construction time; filter only reads it, so it keeps the full set
     * to restore from.
     */
    private ArrayList<FolderItem> arrayList = new ArrayList<>();
    private Utilities utils;
    /**
     * These row views are overwritten on every bind, so they refer to whichever row was bound most
     * recently.
     */
    private LinearLayout cardView;
    private TextView tvTitle, tvTime;
    private ImageView opmenu,fold_icon;

    public AdapterFolder(Context mContext, ArrayList<FolderItem> arrayList) {
        utils = new Utilities();
        this.context = mContext;
        this.mArrayList = arrayList;
        this.arrayList.addAll(mArrayList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folder_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A Handler created with no Looper argument uses this thread's queue, so the view lookups
        // and listener setup run after onBindViewHolder returns.
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                cardView = (LinearLayout) viewHolder.itemView.findViewById(R.id.cardView);
                tvTitle = (TextView) viewHolder.itemView.findViewById(R.id.tvVideoTitle);
                tvTime = (TextView) viewHolder.itemView.findViewById(R.id.tvVideoTime);
                opmenu = (ImageView) viewHolder.itemView.findViewById(R.id.opmenu);
                fold_icon = (ImageView) viewHolder.itemView.findViewById(R.id.fold_icon);


                // position is the value captured when the row was bound, read against mArrayList
                // as it stands when the Runnable runs.
                FolderItem video = mArrayList.get(position);
                tvTitle.setText(video.getname());
                // A folder holding 12 videos shows "12  Videos".
                tvTime.setText(video.videoList.size()+"  Videos");

               cardView.setOnClickListener(new CardClickListener());
               opmenu.setOnClickListener(new MenuClickListener());

            }



            class CardClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                    // Only the row index travels in the intent, under "position"; no folder name
                    // or path is sent.
                    Intent i = new Intent(context, ListActivity.class);

                    i.putExtra("position",position);
                    context.startActivity(i);
                    ((Activity) context).finish();

                }
            }
            class MenuClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {

                    // The message reads the folder at the captured position when the menu is
                    // clicked.
                    LovelyInfoDialog dialog=new LovelyInfoDialog(context)
                            .setTopColorRes(R.color.colorPrimary)
                            .setIcon(R.drawable.ic_info_outline_black_24dp)
                            .setTitle(R.string.info_title);

                    dialog.setMessage("Folder Name :" + mArrayList.get(position).getname() + "\n" + "Folder Path   :" + mArrayList.get(position).getPath()).show();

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
     * Query and names are lower-cased with the default locale, so "cam" matches both "Camera" and
     * "MyCam". An empty query copies every snapshot entry back into the displayed list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        mArrayList.clear();
        if (charText.length() == 0) {
            mArrayList.addAll(arrayList);
        } else {
            for (FolderItem folder : arrayList) {
                if (folder.getname().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mArrayList.add(folder);
                }
            }
        }
        notifyDataSetChanged();
    }

}
