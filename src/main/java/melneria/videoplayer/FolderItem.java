package melneria.videoplayer;

import java.util.ArrayList;

/**
 * A folder that holds videos. Two items are equal when their paths are, which is how
 * FolderFragment finds a folder's group with contains and indexOf.
 */
public class FolderItem {
    private String name;
    private String path;
    public ArrayList<Video> videoList;

    public String getname() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FolderItem && String.valueOf(path).equals(String.valueOf(((FolderItem) o).path));
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }
}
