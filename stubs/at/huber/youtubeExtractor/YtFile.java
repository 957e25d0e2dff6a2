/*
 * Stand-in for at.huber.youtubeExtractor's YtFile: one stream of a video.
 */
package at.huber.youtubeExtractor;

public class YtFile {
    private final String url;

    public YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
