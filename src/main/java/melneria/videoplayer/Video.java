/*
 * Holds only String fields, which lets default Java serialization copy a whole list of them into
 * an intent's Bundle. The same object serves the lists, the recent table and the player.
 */
package melneria.videoplayer;

import java.io.Serializable;

/**
 * One video file as read from MediaStore or from the recent table. Serializable, since lists of
 * it go to the player in a Bundle.
 */
public class Video implements Serializable {
    private String id;
    private String title;
    private String path;
    /**
     * Holds already formatted text, not milliseconds: the recent table keeps a 3725000 ms video as
     * "62:05".
     */
    private String duration;
    private String size;
    private String parentPath;
    private String parentFolder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getParentFolder() {
        return parentFolder;
    }

    public void setParentFolder(String parentFolder) {
        this.parentFolder = parentFolder;
    }
}
