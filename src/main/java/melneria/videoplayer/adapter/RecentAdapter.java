/*
 * ListView adapter for recent videos. Each row shows a Glide thumbnail loaded from the video's
 * file path, with the title and duration text as stored in the Video. Rows are reused through a
 * ViewHolder kept in the view's tag, and a slide-in animation plays on each fill.
 */
package melneria.videoplayer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import melneria.videoplayer.R;
import melneria.videoplayer.Video;

import java.util.ArrayList;

public class RecentAdapter extends BaseAdapter {
    ArrayList<Video> arrayList = new ArrayList<>();
    Context context;

    public RecentAdapter(Activity activity, ArrayList<Video> arrayList) {
        this.context = activity;
        // The caller's list is kept by reference, so getCount and getView reflect later changes to
        // it.
        this.arrayList = arrayList;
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
        // A null convertView means the row layout is inflated and its views cached in a new
        // holder.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.recent_videolist_adapter_item, parent, false);
            holder = new ViewHolder();
            holder.imageView_video_thumb = (ImageView) view.findViewById(R.id.imageview_thumn);
            holder.txt_video_title = (TextView) view.findViewById(R.id.txt_video_title);
            holder.txt_video_duration = (TextView) view.findViewById(R.id.txt_video_duration);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Glide loads the image from the file path and shows ic_preview until it is ready.
        Glide.with(this.context).load(this.arrayList.get(position).getPath()).placeholder(R.drawable.ic_preview).into(holder.imageView_video_thumb);
        holder.txt_video_title.setText(this.arrayList.get(position).getTitle());
        // The duration string is displayed as is; unlike AdapterList, there is no millisecond
        // conversion here.
        holder.txt_video_duration.setText(this.arrayList.get(position).getDuration());
        // The animation runs on every fill, recycled rows included.
        view.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.slide_right));
        return view;
    }

    private class ViewHolder {
        private ImageView imageView_video_thumb;
        private TextView txt_video_duration;
        private TextView txt_video_size;
        private TextView txt_video_title;

        private ViewHolder() {
        }
    }
}
