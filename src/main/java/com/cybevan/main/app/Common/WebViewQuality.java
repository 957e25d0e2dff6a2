/*
 * Plays a video in an embedded web player whose address is built from the video's file URL. When
 * the video has a chat node, it also runs a live chat and a viewer count on Firebase Realtime
 * Database. onCreate reads the Video from the intent extra "data" and, for a non-empty chat node,
 * calls fireBaseOperation and then getLiveCount; these set the chat reference, chatQuery and
 * mFirebaseDatabaseReferenceLive that later methods depend on. onResume and onPause add and remove
 * the user's entry under the live node through SetLiveCount, and each pull on the chat list calls
 * loadMessage to widen the message window. Both chat lists share arrChat, and orientation changes
 * switch between a docked chat and an overlay toggled by ivChat.
 */
package com.cybevan.main.app.Common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.AppPermissionHitResponse;
import com.cybevan.main.app.Utils.Helper;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.video.Adapter.ChatAdapter;
import com.cybevan.main.app.video.Model.chatPojo;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class WebViewQuality extends AppCompatActivity {
    /**
     * Ends up holding the same object as youtubePlayerView (see onCreate), so the page is loaded
     * into the layout's youTubeView.
     */
    WebView webView;
    Video data;
    TextView titleTV;
    TextView descriptionTV;
    TextView liveCountTV;
    RelativeLayout videoRL;
    String videoId;
    ImageView ivSend, trans_iv_send;
    ImageView shareVideoIV;
    ImageView fullscreen_buttonIV;
    RecyclerView recyclerChat, trans_recycler_view;
    EditText etMessage, chat_massage;
    LinearLayout llChat, trans_llChat;
    LinearLayoutManager linearLayoutManager, linearLayoutManager1;
    /**
     * Number of TOTAL_ITEM_TO_LOAD-sized pages the chat query asks for; starts at 1 and grows by
     * one on each pull.
     */
    int currentPage = 1;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set from the layout first, then replaced in onCreate by a newly constructed YTubePlayerView;
     * the page itself is loaded through youtubePlayerView.
     */
    YTubePlayerView youTubeView;
    /**
     * Page size of the chat window, also used as the scroll target after a pull.
     */
    private static final int TOTAL_ITEM_TO_LOAD = 10;
    /**
     * One list backs both adapters, so clearing and refilling it followed by notifyDataSetChanged
     * updates the docked and the overlay chat together.
     */
    ArrayList<chatPojo> arrChat = new ArrayList<>();
    ChatAdapter chatAdapter;
    ChatAdapter chatAdapter1;
    /**
     * Chat node reference, assigned only in fireBaseOperation, so it stays null for a video
     * without a chat node.
     */
    DatabaseReference mFirebaseDatabaseReference;
    /**
     * Online-students node for this video's id, assigned in getLiveCount; SetLiveCount(1) writes
     * through it.
     */
    DatabaseReference mFirebaseDatabaseReferenceLive;
    /**
     * The query and listener now attached to it; loadMessage swaps both, and onDestroy detaches
     * whichever pair is current.
     */
    Query chatQuery;
    ValueEventListener chatListener, liveCountListener;
    ImageView ivChat;
    long Livecount;
    AppPermissionHitResponse appPermissionHitResponse;
    YTubePlayerView youtubePlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated views pick it up.
        SetThemeDynamic.setThemeDynamic(WebViewQuality.this, SharedPreference.getInstance().getString("app_theme"));
        setContentView(R.layout.activity_web_view_quality);
        titleTV = findViewById(R.id.titleTV);
        descriptionTV = findViewById(R.id.descriptionTV);
        liveCountTV = findViewById(R.id.liveCountTV);
        shareVideoIV = findViewById(R.id.shareVideoIV);
        // The share button shows only when the stored app_id matches one of these three values,
        // case-insensitively; any other id hides it.
        if (SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("80") ||
                SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("78") ||
                SharedPreference.getInstance().getString("app_id").equalsIgnoreCase("46")) {
            shareVideoIV.setVisibility(View.VISIBLE);
        } else {
            shareVideoIV.setVisibility(View.GONE);
        }
        shareVideoIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // data is read at click time, so it is already set from the intent by then.
                String videoId = data.getId();
                String studentId = SharedPreference.getInstance().getString("id");
                String topic_id_new = SharedPreference.getInstance().getString("topic_id_new");
                Helper.shareVideo(videoId, studentId, topic_id_new, WebViewQuality.this, data.getTitle(), data.getThumbnail_url());
            }
        });
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerChat = findViewById(R.id.recycler_view);
        trans_recycler_view = findViewById(R.id.trans_recycler_view);
        ivChat = findViewById(R.id.live_chat_image);
        trans_llChat = findViewById(R.id.trans_Layout);
        llChat = findViewById(R.id.linearLayout);
        // Every later use of data, including onResume, onPause and onConfigurationChanged, relies
        // on this extra.
        data = (Video) getIntent().getSerializableExtra("data");
        // All three fields get the view with id youTubeView; because webView can be assigned
        // youtubePlayerView, YTubePlayerView is a WebView subtype.
        youTubeView = findViewById(R.id.youTubeView);
        youtubePlayerView = findViewById(R.id.youTubeView);
        webView = findViewById(R.id.youTubeView);
        videoRL = findViewById(R.id.videoRL);

        // The chat toggle starts selected, so the landscape overlay is shown until the user
        // switches it off.
        ivChat.setSelected(true);
        Log.e("FILE_URL", data.getFile_url() + "");
        // the last path segment of the file URL is the YouTube video id
        String[] segments = data.getFile_url().split("/");
        for (String segment : segments) {
            Log.e("FILE_URL", "" + segment);
            videoId = segment;
        }
        fullscreen_buttonIV = findViewById(R.id.fullscreen_buttonIV);
        fullscreen_buttonIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The requested orientation flips to the opposite of the current one, so the same
                // button enters and leaves landscape.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    WebViewQuality.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                } else {
                    WebViewQuality.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        titleTV.setText(data.getTitle());
        descriptionTV.setText(data.getDescription());
        // The chat and the live count are set up only for a non-empty chat node. getLiveCount must
        // run here, before onResume, because SetLiveCount(1) writes through the reference it
        // creates.
        if (!data.getChat_node().isEmpty()) {
            fireBaseOperation();
            getLiveCount();
            liveCountTV.setVisibility(View.VISIBLE);
            llChat.setVisibility(View.VISIBLE);
        } else {
            liveCountTV.setVisibility(View.GONE);
            llChat.setVisibility(View.GONE);
        }

        // The new player gets a reference to this activity. It is a separate object from the
        // layout's view, which keeps playing the page.
        youTubeView = new YTubePlayerView(this);
        youTubeView.setInstanseOfActivity(this);
        webView = youtubePlayerView;
        // The embed address is the fixed prefix plus the last URL segment, so with "abc" the page
        // loaded is the embed URL ending in "/abc".
        webView.loadUrl("https://www.youtube.com/embed/" + videoId);

    }

    private void fireBaseOperation() {
        // Messages live under the chat node; push() keys sort by creation time, which is what lets
        // limitToLast return the newest messages.
        mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("edusquadz/" + data.getChat_node());
        ivSend = findViewById(R.id.iv_send);
        trans_iv_send = findViewById(R.id.trans_iv_send);
        etMessage = findViewById(R.id.et_message);
        chat_massage = findViewById(R.id.chat_massage);
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // 12-hour clock with AM/PM marker in the default locale, so 15:05 becomes "03:05
                // PM".
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
                String date = simpleDateFormat.format(now.getTime());
                // Only an exactly empty field is rejected with a snackbar; text made only of
                // spaces is still sent.
                if (!etMessage.getText().toString().equals("")) {

                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), etMessage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), date, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    // push() creates a new child with a unique key, and the value listener then
                    // redraws the list with the new message included.
                    mFirebaseDatabaseReference.push().setValue(message);
                    etMessage.setText("");
                } else {
                    Helper.showSnackBar(ivSend, "Please enter your query first.");
                }

            }
        });

        // Same send logic for the input of the landscape overlay, which has its own field and
        // button.
        trans_iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa");
                String date = simpleDateFormat.format(now.getTime());
                if (!chat_massage.getText().toString().equals("")) {

                    chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), chat_massage.getText().toString(), SharedPreference.getInstance().getLoggedInUser().getName(), date, "1", SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), "user");
                    mFirebaseDatabaseReference.push().setValue(message);
                    chat_massage.setText("");
                } else {
                    Helper.showSnackBar(trans_iv_send, "Please enter your query first.");
                }

            }
        });

        // The list starts empty, and both adapters are created over it, the second one with the
        // "trans" mode.
        arrChat.clear();
        chatAdapter = new ChatAdapter(WebViewQuality.this, "", arrChat);
        chatAdapter1 = new ChatAdapter(WebViewQuality.this, "trans", arrChat);
        linearLayoutManager = new LinearLayoutManager(WebViewQuality.this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(WebViewQuality.this, LinearLayoutManager.VERTICAL, false);
        recyclerChat.setLayoutManager(linearLayoutManager);
        recyclerChat.setAdapter(chatAdapter);
        trans_recycler_view.setLayoutManager(linearLayoutManager1);
        trans_recycler_view.setAdapter(chatAdapter1);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(true);
                Log.e("TAG", "OnRefresh");
                // The page number rises before loadMessage reads it, so the first pull asks for 20
                // messages.
                currentPage++;
                loadMessage();
            }
        });
        // This listener fires on every change to the last 10 messages and rebuilds the list from
        // scratch, until a pull replaces it.
        chatQuery = mFirebaseDatabaseReference.limitToLast(TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot carries the whole window, so the list is rebuilt from scratch
                // instead of appended to.
                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);
                        // Permission data is read again for each message, so a change to stored
                        // settings applies on the next snapshot.
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        // With chat_access "0", a user sees their own non-admin messages, messages
                        // whose original belongs to them, and admin messages that have no
                        // original. With "1", experts see everything and everyone else gets the
                        // same filter. Any other value shows every message.
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) ||
                                    (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) ||
                                    (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else {
                            arrChat.add(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // Both lists are scrolled toward the newest message, but only when more than one
                // message is loaded.
                if (arrChat.size() > 1) {
                    trans_recycler_view.smoothScrollToPosition(arrChat.size());
                    recyclerChat.smoothScrollToPosition(arrChat.size());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        // The selected state of ivChat records whether the overlay is wanted;
        // onConfigurationChanged reads it again when the device turns to landscape.
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ivChat.isSelected()) {
                        ivChat.setSelected(false);
                        trans_llChat.setVisibility(View.GONE);
                    } else {
                        ivChat.setSelected(true);
                        trans_llChat.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so each return to the screen rewrites the user's live entry
        // with a fresh timestamp.
        if (!data.getChat_node().isEmpty())
            SetLiveCount(1);
        // setUserOnline checks the chat node itself, so it is called without the check made here.
        setUserOnline();
    }

    /**
     * Runs on every resume of a video with a chat node, with its own reference, so the chat
     * reference stays as it is.
     */
    private void setUserOnline() {
        if (!data.getChat_node().isEmpty())
            try {
                // The five fields are written one by one under the user's id, each as its own
                // database write.
                DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("EduSquadz_Live/" + data.getChat_node());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("online").setValue("true");
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("name").setValue(SharedPreference.getInstance().getLoggedInUser().getName());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("profile_picture").setValue(SharedPreference.getInstance().getLoggedInUser().getProfile_picture());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("erp_token").setValue(SharedPreference.getInstance().getLoggedInUser().getDams_tokken());
                mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).child("type").setValue("android");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen removes the user's entry, so every live-count listener sees the count
        // drop by one.
        if (!data.getChat_node().isEmpty())
            SetLiveCount(0);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // chatQuery is non-null only when fireBaseOperation ran, and getLiveCount always runs with
        // it, so both listeners exist whenever this branch runs.
        if (chatQuery != null) {
            chatQuery.removeEventListener(chatListener);
            mFirebaseDatabaseReferenceLive.removeEventListener(liveCountListener);
        }
        super.onDestroy();
        finish();
        // After the activity is torn down, the web view is navigated back, given an empty URL and
        // destroyed; it can't be used after this.
        webView.goBack();
        webView.loadUrl("");
        webView.destroy();
    }

    public void loadMessage() {
        // The window grows by TOTAL_ITEM_TO_LOAD per pull: page 3 asks for the last 30 messages.
        // Its listener replaces the one before, so one listener rebuilds arrChat when data changes.
        chatQuery.removeEventListener(chatListener);
        // Page 2 asks for 20 messages and page 4 for 40; a window larger than the node just
        // returns every message.
        chatQuery = mFirebaseDatabaseReference.limitToLast(currentPage * TOTAL_ITEM_TO_LOAD);
        chatListener = chatQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Same rebuild and visibility filter as the first chat listener set up in
                // fireBaseOperation.
                arrChat.clear();
                for (DataSnapshot messageSnapshot : dataSnapshot.getChildren()) {
                    try {
                        chatPojo message = messageSnapshot.getValue(chatPojo.class);
                        appPermissionHitResponse = SharedPreference.getInstance().getAppPermissionHitData();
                        if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("0")) {
                            if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) ||
                                    (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else if (appPermissionHitResponse.getInstituteData().getChat_access().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getLoggedInUser().getIs_expert().equalsIgnoreCase("1")) {
                                arrChat.add(message);
                            } else if ((SharedPreference.getInstance().getLoggedInUser().getId().equals(message.getId()) && !message.getType().equals("admin")) ||
                                    (message.getOriginal() != null && message.getOriginal().getId().equals(SharedPreference.getInstance().getLoggedInUser().getId()))) {
                                arrChat.add(message);
                            } else if (message.getType().equals("admin") && message.getOriginal() == null) {
                                arrChat.add(message);
                            }
                        } else {
                            arrChat.add(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                chatAdapter.notifyDataSetChanged();
                chatAdapter1.notifyDataSetChanged();
                // The older page is inserted above, so index 10 is the message that was on top
                // before the refresh. With 20 items loaded, items 10 to 19 are the previous page.
                // Only the pull's own answer scrolls there.
                if (swipeRefreshLayout.isRefreshing()) {
                    linearLayoutManager.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                    linearLayoutManager1.scrollToPositionWithOffset(TOTAL_ITEM_TO_LOAD, 0);
                }
                // The spinner is stopped on every answer of this listener, so later live updates
                // leave isRefreshing false and don't jump the list.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * 1 writes the user's entry under the live node; any other value removes it.
     */
    public void SetLiveCount(int onOffValue) {

        if (onOffValue == 1) {
            Calendar now = Calendar.getInstance();
            // Month abbreviation, day, year and 12-hour time with seconds, in the default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aa");
            String date = simpleDateFormat.format(now.getTime());
            chatPojo message = new chatPojo(SharedPreference.getInstance().getLoggedInUser().getId(), SharedPreference.getInstance().getLoggedInUser().getName(), SharedPreference.getInstance().getLoggedInUser().getProfile_picture(), SharedPreference.getInstance().getLoggedInUser().getMobile(), date);
            // The entry is keyed by user id, so repeated resumes overwrite one child instead of
            // adding more, and the count stays one per user.
            mFirebaseDatabaseReferenceLive.child(SharedPreference.getInstance().getLoggedInUser().getId()).setValue(message);
        } else {
            // A fresh reference to the same path as mFirebaseDatabaseReferenceLive, built from the
            // video id.
            DatabaseReference mFirebaseDatabaseReference = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());
            mFirebaseDatabaseReference.child(SharedPreference.getInstance().getLoggedInUser().getId()).removeValue();
        }
    }

    private void getLiveCount() {
        // The live node is keyed by the video id, not the chat node, so all viewers of one video
        // share the count.
        mFirebaseDatabaseReferenceLive = FirebaseDatabase.getInstance().getReference().child("edusquadz/ONLINE_STUDENTS/" + data.getId());
        liveCountListener = mFirebaseDatabaseReferenceLive.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The count is the number of user entries; with three users on the screen it shows
                // "Live count:3", and it updates on every join or leave.
                Livecount = dataSnapshot.getChildrenCount();
                liveCountTV.setText("Live count:" + Livecount);
                Log.e("onDataChange, count=", String.valueOf(Livecount));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the window fullscreen and stretches the video over the whole screen.
        // Portrait restores the window flags and gives the video a fixed height.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            if (ivChat.isSelected())
                trans_llChat.setVisibility(View.VISIBLE);
            else
                trans_llChat.setVisibility(View.GONE);
            // With a chat node, the toggle shows and the overlay follows ivChat's state.
            if (!data.getChat_node().isEmpty()) {
                // In landscape the docked chat is always hidden; only the toggle and the overlay
                // remain.
                ivChat.setVisibility(View.VISIBLE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(ivChat.isSelected() ? View.VISIBLE : View.GONE);
            } else {
                ivChat.setVisibility(View.GONE);
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }
            Helper.enableScreenShot(this);
            // The video container fills both dimensions of its parent.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            videoRL.setLayoutParams(relativeParams);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Helper.enableScreenShot(this);
            // The toggle is hidden in portrait, and a chat video shows the docked chat instead of
            // the overlay.
            ivChat.setVisibility(View.GONE);
            if (!data.getChat_node().isEmpty()) {
                llChat.setVisibility(View.VISIBLE);
                trans_llChat.setVisibility(View.GONE);
            } else {
                llChat.setVisibility(View.GONE);
                trans_llChat.setVisibility(View.GONE);
            }
            float scale = getResources().getDisplayMetrics().density;
            // 250 dp converted to pixels and rounded: at density 2.0 this is 250 × 2 + 0.5 =
            // 500.5, giving 500 px; at density 1.5 it gives 375 px.
            int dpAsPixels = (int) (250 * scale + 0.5f);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpAsPixels);
            videoRL.setLayoutParams(relativeParams);
        }

    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates the screen to portrait; a second back press leaves the
        // screen.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WebViewQuality.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }
}
