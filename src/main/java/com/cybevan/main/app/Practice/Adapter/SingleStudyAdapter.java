/*
 * Shows a course page as a list whose first row is always the strip of tiles and whose later rows
 * are content items. Content comes in through udateData or udateAllData. Both rebuild three
 * parallel lists so that index i holds the item, the sibling list it came with and its topic id,
 * and the item is shown at row i + 1. Tile taps report a content type to the listener. Item taps
 * choose an action from the item's own type when it is an ExamPrepAllData, and from the host-set
 * contentType otherwise.
 */
package com.cybevan.main.app.Practice.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.cybevan.main.app.Model.Courses.ExamPrepItem;
import com.cybevan.main.app.Model.Courses.SinglestudyModel;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.Practice.Modal.ExamPrepAllData;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Study.Activity.CurriculumActivity;

import java.util.ArrayList;

/**
 * The course page's list: first the course's tiles, a tap on one loading its content; then that
 * content, each item opening what its type opens (a video its player, a pdf its page, a test or
 * practice its quiz, a concept the topic's curriculum).
 */
public class SingleStudyAdapter extends RecyclerView.Adapter<SingleStudyAdapter.ViewHolder> {

    /**
     * Implemented by the host: onTitleClicked receives loaderOf of the tapped tile,
     * gotoVideoViewActivity receives a video with its sibling list, and the last method receives a
     * topic id and a test series id.
     */
    public interface onButtonClicked {
        void onTitleClicked(String type);

        void gotoVideoViewActivity(Video data, ArrayList<Video> videoArrayList);

        void API_GET_COMPLETE_INFO_TEST_SERIES(String topicId, String testSeriesId);
    }

    private static final int TILES = 0, ITEM = 1;
    Activity activity;
    SinglestudyModel singleStudy;
    onButtonClicked listener;
    /** The type of the content shown: test, video, practice, concept, pdf, raw or book. */
    public String contentType;
    /**
     * Parallel lists; within this class only add and clear write them, which keeps their sizes
     * equal.
     */
    final ArrayList<Video> items = new ArrayList<>();
    final ArrayList<ArrayList<Video>> itemTopics = new ArrayList<>();
    final ArrayList<String> topicIds = new ArrayList<>();

    public SingleStudyAdapter(Activity activity, SinglestudyModel singleStudy, onButtonClicked listener) {
        this.activity = activity;
        this.singleStudy = singleStudy;
        this.listener = listener;
    }

    public SingleStudyAdapter(Activity activity, SinglestudyModel singleStudy, ExamPrepItem examPrepItem, onButtonClicked listener) {
        this(activity, singleStudy, listener);
        udateData(examPrepItem);
    }

    public SingleStudyAdapter(Activity activity, SinglestudyModel singleStudy, ArrayList<ExamPrepAllData> allData, onButtonClicked listener) {
        this(activity, singleStudy, listener);
        udateAllData(allData);
    }

    /**
     * Rebuilds from scratch, and a null item or list leaves only the tile row. It does not notify
     * the RecyclerView, so a caller that swaps content on an attached adapter must notify it.
     */
    public void udateData(ExamPrepItem examPrepItem) {
        clear();
        if (examPrepItem == null || examPrepItem.getList() == null) return;
        for (ExamPrepItem.Topic topic : examPrepItem.getList()) {
            // One copy per topic, shared by all its videos: a topic with three videos adds three
            // rows that each point to the same three-video list, while a null list adds no rows.
            ArrayList<Video> videos = topic.getTotal() == null ? new ArrayList<Video>() : new ArrayList<>(topic.getTotal());
            for (Video video : videos) add(video, videos, topic.getId());
        }
    }

    public void udateAllData(ArrayList<ExamPrepAllData> allData) {
        clear();
        // The whole list acts as one topic with an empty topic id, so every row shares it; allData
        // must not be null.
        ArrayList<Video> videos = new ArrayList<Video>(allData);
        for (ExamPrepAllData data : allData) add(data, videos, "");
    }

    private void clear() {
        items.clear();
        itemTopics.clear();
        topicIds.clear();
    }

    private void add(Video video, ArrayList<Video> topic, String topicId) {
        items.add(video);
        itemTopics.add(topic);
        topicIds.add(topicId);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TILES : ITEM;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(viewType == TILES ? R.layout.item_study_tiles : R.layout.item_study_content, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Item rows are shifted by one past the tile row, so row 3 shows items[2].
        if (position == 0) holder.setTiles();
        else holder.setItem(position - 1);
    }

    @Override
    public int getItemCount() {
        // Plus one for the tile row, so empty content still gives a count of 1.
        return items.size() + 1;
    }

    /** The onTitleClicked type of a tile type. */
    static String loaderOf(String tileType) {
        // Compares case-insensitively and otherwise lowercases, so "Video" gives "video" and
        // "subtopic" gives "concept"; tileType must not be null.
        return tileType.equalsIgnoreCase("SubTopic") ? "concept" : tileType.toLowerCase();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }

        void setTiles() {
            LinearLayout tilesLL = itemView.findViewById(R.id.tilesLL);
            // A recycled holder keeps its old tile views, so they are removed before the current
            // ones are added.
            tilesLL.removeAllViews();
            if (singleStudy.getTiles() == null) return;
            for (final SinglestudyModel.Tile tile : singleStudy.getTiles()) {
                TextView tileTV = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_study_tile, tilesLL, false);
                tileTV.setText(tile.getTitle() != null ? tile.getTitle() : tile.getType());
                // Marks the tile whose type matches the content shown; when contentType is null,
                // no tile is selected.
                tileTV.setSelected(loaderOf(tile.getType()).equals(contentType));
                tileTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTitleClicked(loaderOf(tile.getType()));
                    }
                });
                tilesLL.addView(tileTV);
            }
        }

        void setItem(final int index) {
            final Video item = items.get(index);
            ((TextView) itemView.findViewById(R.id.contentTitleTV)).setText(item.getTitle());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The type is read at tap time, so for plain videos a change to contentType
                    // after binding still applies.
                    String type = item instanceof ExamPrepAllData ? ((ExamPrepAllData) item).getType() : contentType;
                    if ("video".equals(type)) {
                        listener.gotoVideoViewActivity(item, itemTopics.get(index));
                    } else if ("pdf".equals(type)) {
                        activity.startActivity(new Intent(activity, WebViewPDFActivity.class).putExtra("url", item.getFile_url()));
                    } else if ("concept".equals(type)) {
                        // Rows built by udateAllData carry an empty topic id here.
                        activity.startActivity(new Intent(activity, CurriculumActivity.class).putExtra("topic_id", topicIds.get(index)));
                    } else if ("test".equals(type) || "practice".equals(type)) {
                        // The item's own id is passed as the test series id; a type with no
                        // branch, such as raw or book, does nothing on tap.
                        listener.API_GET_COMPLETE_INFO_TEST_SERIES(topicIds.get(index), item.getId());
                    }
                }
            });
        }
    }
}
