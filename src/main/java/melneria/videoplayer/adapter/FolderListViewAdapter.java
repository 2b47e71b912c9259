/*
 * ListView adapter listing folders by name and video count. Inflated rows are reused through a
 * ViewHolder kept in the view's tag, and a slide-in animation plays each time a row is filled.
 */
package melneria.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melneria.videoplayer.FolderItem;
import melneria.videoplayer.R;

import java.util.ArrayList;

public class FolderListViewAdapter extends BaseAdapter {
    Context context;
    ArrayList<FolderItem> arrayList = new ArrayList<>();

    public FolderListViewAdapter(Activity activity, ArrayList<FolderItem> arrayList) {
        // The caller's list replaces the initializer's empty one and is used directly, so later
        // changes to it show after notifyDataSetChanged.
        this.arrayList = arrayList;
        this.context = activity;
    }

    public long getItemId(int position) {
        return 0;
    }

    public int getCount() {
        return this.arrayList.size();
    }

    public Object getItem(int position) {
        return this.arrayList.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A null convertView means a new row must be inflated; otherwise its views come from the
        // holder stored in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(this.context).inflate(R.layout.folder_listview_adapter_items, parent, false);
            holder.txt_folder_name = (TextView) view.findViewById(R.id.txt_folder_name);
            holder.txt_video_count = (TextView) view.findViewById(R.id.txt_videos_count);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        FolderItem item = this.arrayList.get(position);
        holder.txt_folder_name.setText(item.getname());
        // A folder with 3 videos shows "3  Videos".
        holder.txt_video_count.setText(item.videoList.size() + "  Videos");
        // The animation starts on every getView call, including rows recycled while scrolling.
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_right));
        return view;
    }

    private class ViewHolder {
        TextView txt_folder_name;
        TextView txt_video_count;

        private ViewHolder() {
        }
    }
}
