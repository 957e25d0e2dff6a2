/*
 * Stand-in for at.huber.youtubeExtractor's YtFile: one stream of a video.
 */
package at.huber.youtubeExtractor;

public class YtFile {
    private final int itag;
    private final String url;

    public YtFile(int itag, String url) {
        this.itag = itag;
        this.url = url;
    }

    public int getItag() {
        return itag;
    }

    public String getUrl() {
        return url;
    }
}
