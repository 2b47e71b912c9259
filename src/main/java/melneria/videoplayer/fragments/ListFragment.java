/*
 * Lists the videos of the folder chosen in FolderFragment and lets the user filter them by text.
 * onCreateView reads the folder index from Glob.pos and the folder data from
 * FolderFragment.folderList, binds that folder's videos to a RecyclerView and wires the SearchView
 * to the adapter's filter method. It also opens its own SQLite database with a maxplayer table
 * when the view is created and closes it in onDestroyView. While resumed, the root view consumes
 * Back key releases.
 */
package melneria.videoplayer.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import melneria.videoplayer.Glob;
import melneria.videoplayer.R;
import melneria.videoplayer.Video;
import melneria.videoplayer.adapter.AdapterList;
import melneria.videoplayer.utils.SpacesItemDecoration;

import java.util.ArrayList;

public class ListFragment extends Fragment {
    public static ArrayList<Video> videoList;
    SearchView searchView;
    RecyclerView rList;
    Context context;
    private AdapterList adapter;
    View view;
    TextView title;
    SQLiteDatabase sqLiteDatabase;
    int currentIndex;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
  }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.activity_list, container, false);
        context = container.getContext();
        // Opened on each view creation and paired with the close in onDestroyView; "if not exists"
        // lets the create statement run again without error.
        sqLiteDatabase=context.openOrCreateDatabase("max player",SQLiteDatabase.CREATE_IF_NECESSARY,null);
        sqLiteDatabase.execSQL("create table if not exists maxplayer(id text ,time integer)");

        rList = (RecyclerView) view.findViewById(R.id.rvList);
        title=(TextView)view.findViewById(R.id.title);
        searchView=(SearchView)view.findViewById(R.id.search);
        // Glob.pos is set by the folder tap in FolderFragment just before this fragment replaces
        // it.
        currentIndex = Glob.pos;
        // With a negative index or no folder list yet, the view comes back empty, with no adapter,
        // title or search listeners.
        if (currentIndex >= 0 && FolderFragment.folderList!=null)
        {
            // videoList refers to the same list object held by the folder entry.
            videoList = FolderFragment.folderList.get(currentIndex).videoList;
            adapter = new AdapterList(context, videoList,currentIndex);

            rList.setLayoutManager(new LinearLayoutManager(context));
            rList.addItemDecoration(new SpacesItemDecoration(0));
            rList.setAdapter(adapter);
            title.setText(FolderFragment.folderList.get(currentIndex).getname());
            // The title hides while search is expanded and returns when it closes.
            searchView.setOnSearchClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View view) {
                    title.setVisibility(View.GONE);
                }
            });
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @SuppressLint("WrongConstant")
                @Override
                public boolean onClose() {
                    title.setVisibility(View.VISIBLE);
                    // Closing search calls filter with an empty string, the same call made when
                    // the query text is cleared.
                    adapter.filter("");
                    return false;
                }
            });
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    // Returning false leaves submit handling to the SearchView's default
                    // behaviour.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText)
                {
                    // Every text change is forwarded; an empty query passes an empty string.
                    if (newText.length()!=0)
                    {
                        adapter.filter(newText);
                    }
                    else
                    {
                        adapter.filter("");
                    }
                    return false;
                }
            });

        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        sqLiteDatabase.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of Back is consumed; its press and all other keys return false
                // and pass on. The listener gets keys only while the root view has focus.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }
}
