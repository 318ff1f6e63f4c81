package com.qx.chinesechess.util.video;

/**
 * One video object in OSS; its name starts with its number, e.g. "3.中炮开局.mp4".
 */
public class VideoItem {
    private final String key;

    public VideoItem(String key) {
        this.key = key;
    }

    /** The object key, which getVideoUrl turns into the video's url. */
    public String getDbId() {
        return key;
    }

    /** The object name without its folder, e.g. "3.中炮开局.mp4". */
    public String getSortKey() {
        // A key without a slash is returned whole, as lastIndexOf gives -1.
        return key.substring(key.lastIndexOf('/') + 1);
    }

    /** The name without its extension, e.g. "3.中炮开局". */
    public String getTitle() {
        String name = getSortKey();
        int dot = name.lastIndexOf('.');
        // dot > 0 leaves names like ".mp4", and names without a dot, unchanged.
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
