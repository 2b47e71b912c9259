package melneria.videoplayer;

/**
 * Values shared between screens.
 */
public class Glob {
    // index in FolderFragment.folderList of the folder chosen on the Folders screen
    public static int pos;
}
