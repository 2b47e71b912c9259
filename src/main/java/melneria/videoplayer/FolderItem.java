package melneria.videoplayer;

import java.util.ArrayList;
import java.util.Objects;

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
        return o instanceof FolderItem && Objects.equals(path, ((FolderItem) o).path);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(path);
    }
}
