/*
 * Stand-in for at.huber.youtubeExtractor's YouTubeExtractor: it asks the stand-in backend server
 * (the setting app.server) for the video's formats instead of YouTube, on a background thread, and
 * hands them, by itag, to onExtractionComplete on the main thread; null when there are none.
 */
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(final String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SparseArray<YtFile> files = null;
                VideoMeta meta = null;
                try {
                    String server = System.getProperty("app.server", "");
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + "youtube/formats?url="
                            + URLEncoder.encode(youtubeLink, "UTF-8")).openConnection();
                    try (InputStream in = connection.getInputStream()) {
                        JsonObject reply = new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                        if (reply.get("status").getAsBoolean()) {
                            JsonObject data = reply.getAsJsonObject("data");
                            meta = new VideoMeta();
                            files = new SparseArray<>();
                            for (JsonElement format : data.getAsJsonArray("formats")) {
                                int itag = format.getAsJsonObject().get("itag").getAsInt();
                                files.put(itag, new YtFile(format.getAsJsonObject().get("url").getAsString()));
                            }
                        }
                    }
                } catch (Exception e) {
                    files = null;
                }
                final SparseArray<YtFile> result = files;
                final VideoMeta resultMeta = meta;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        onExtractionComplete(result, resultMeta);
                    }
                });
            }
        }).start();
    }
}
