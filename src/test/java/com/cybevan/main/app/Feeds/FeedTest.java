/*
 * Tests the feed, a FeedsFragment tagged "feeds" inside FeedsActivity, against the server: the
 * first page with its inserted cards, the offline copy in MyStorage, paging, the feed type popup,
 * the subject filter, deep links given through SharedPreference keys, the reload after an upgrade
 * and the related posts of a post. FeedsFragment.feedArrayList is static, so every fragment in a
 * test reads and writes the same list, and waits check its contents rather than one fragment's
 * state. feedRequests counts logged request lines to check how often a feed page is fetched.
 */
package com.cybevan.main.app.Feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.Batches.Activity.AnnounceDetailActivity;
import com.cybevan.main.app.Batches.Activity.AssignmentDetailActivity;
import com.cybevan.main.app.Batches.Model.AnnounceData;
import com.cybevan.main.app.Common.BaseABNavActivity;
import com.cybevan.main.app.Common.Constants;
import com.cybevan.main.app.Common.MyStorage;
import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.QuizWebView;
import com.cybevan.main.app.Feeds.Activity.FeedsActivity;
import com.cybevan.main.app.Feeds.Activity.PostActivity;
import com.cybevan.main.app.Feeds.Fragment.FeedsFragment;
import com.cybevan.main.app.Feeds.Fragment.SubjectFilterFragment;
import com.cybevan.main.app.Login.Activity.ChooseCoursesActivity;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.PostResponse;
import com.cybevan.main.app.Utils.SharedPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class FeedTest extends AppTestBase {

    private static FeedsFragment feeds(BaseABNavActivity activity) {
        // The fragment is attached by tag after setup, so it is polled for.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("feeds") != null);
        return (FeedsFragment) activity.getSupportFragmentManager().findFragmentByTag("feeds");
    }

    private static FeedsFragment loadedFeed() {
        FeedsFragment feeds = feeds(Robolectric.buildActivity(FeedsActivity.class).setup().get());
        // The list and the adapter must both hold more than one entry before the feed counts as
        // loaded.
        waitFor(() -> FeedsFragment.feedArrayList.size() > 1 && feeds.feedRV.getAdapter() != null && feeds.feedRV.getAdapter().getItemCount() > 1);
        return feeds;
    }

    /** The feed pages asked for so far, as the fragment logs each request. */
    private static long feedRequests() {
        // Each log line with an empty tag that starts with API_GET_FEEDS_FOR_USER is one request;
        // callers compare counts taken before and after.
        return ShadowLog.getLogsForTag("").stream().filter(log -> log.msg.startsWith("API_GET_FEEDS_FOR_USER")).count();
    }

    private static String types(ArrayList<PostResponse> list, int... indexes) {
        StringBuilder types = new StringBuilder();
        // The "user_post_type_" prefix is dropped and the types are joined with spaces, so
        // "user_post_type_banner" at one index gives "banner".
        for (int index : indexes) types.append(list.get(index).getPost_type().replace("user_post_type_", "")).append(' ');
        return types.toString().trim();
    }

    private static Intent nextStarted() {
        Intent[] started = new Intent[1];
        // Unlike the helper in CoursePageTest, this takes whichever activity starts next, whatever
        // its class.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void firstLoadPlacesTheCardsAndKeepsTheOfflineCopy() {
        FeedsFragment feeds = loadedFeed();
        ArrayList<PostResponse> list = FeedsFragment.feedArrayList;
        // The 26 entries include the inserted cards at 0, 1, 5, 9, 12 and 22, so the first real
        // post, id 45, sits at index 2.
        assertEquals(26, list.size());
        assertEquals("lets_talk expert_people banner people banner suggested_videos", types(list, 0, 1, 5, 9, 12, 22));
        assertEquals("45", list.get(2).getId());
        // The offline copy keeps all 26 entries, cards included.
        assertEquals(26, ((ArrayList<?>) MyStorage.getInstance().getRecordObject("offline_feeds")).size());
        assertEquals("Feeds", ((BaseABNavActivity) feeds.getActivity()).toolbartitleTV.getText().toString());

        // offline, the stored copy shows at once and the retry toast tells why nothing loads
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the new screen shows the stored copy and toasts the retry
        // message.
        shadowOf(manager).setActiveNetworkInfo(null);
        FeedsFragment offline = feeds(Robolectric.buildActivity(FeedsActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, offline.feedRV.getAdapter().getItemCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.Retry_with_Internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFeedShowsNoFeedsFoundAndDropsTheOfflineCopy() {
        loadedFeed();
        // A subject with no posts gives an empty feed, which also removes the offline copy stored
        // by the first load.
        SharedPreference.getInstance().putString("subtitle", "{\"id\":\"9\",\"text\":\"Biology\"}");
        BaseABNavActivity activity = Robolectric.buildActivity(FeedsActivity.class).setup().get();
        FeedsFragment feeds = feeds(activity);
        TextView errorTV = feeds.getView().findViewById(R.id.errorTV);
        waitFor(() -> errorTV.getVisibility() == View.VISIBLE);
        assertEquals("No Feeds found.", errorTV.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorLayout).getVisibility());
        assertNull(MyStorage.getInstance().getRecordObject("offline_feeds"));
    }

    @Test
    public void scrollingLoadsTheNextPageAfterTheLastRealPost() {
        ActivityController<FeedsActivity> screen = Robolectric.buildActivity(FeedsActivity.class).setup();
        FeedsFragment feeds = feeds(screen.get());
        waitFor(() -> FeedsFragment.feedArrayList.size() > 1 && feeds.feedRV.getAdapter() != null && feeds.feedRV.getAdapter().getItemCount() > 1);
        // Scrolling 100000 px reaches the end of the list and asks for the next page.
        feeds.feedRV.scrollBy(0, 100000);
        waitFor(() -> FeedsFragment.feedArrayList.size() > 26);
        // The next page is asked for after post 26, the last real post, so index 26, the first
        // entry of page two, holds post 25.
        assertEquals("26", feeds.last_post_id);
        assertEquals("25", FeedsFragment.feedArrayList.get(26).getId());
        assertEquals(FeedsFragment.feedArrayList.size(), feeds.feedRV.getAdapter().getItemCount());

        // a refresh asked for while scrolled reloads from the first page
        Constants.REFRESHPAGE = "true";
        // Pausing and resuming with REFRESHPAGE "true" reloads page one and empties last_post_id.
        screen.pause().resume();
        waitFor(() -> FeedsFragment.feedArrayList.size() == 26 && "45".equals(FeedsFragment.feedArrayList.get(2).getId()));
        assertEquals("", feeds.last_post_id);
    }

    @Test
    public void feedTypeFromThePopupReloadsWithItsQuery() {
        FeedsFragment feeds = loadedFeed();
        BaseABNavActivity host = (BaseABNavActivity) feeds.getActivity();
        PopupMenu popup = new PopupMenu(host, host.toolbarsubtitleTV);
        // The item is created with a title only, so the fragment must tell the choices apart by
        // their title.
        feeds.onMenuItemClick(popup.getMenu().add(host.getString(R.string.mme_expert_feed)));
        waitFor(() -> FeedsFragment.feedArrayList.size() > 3 && "42".equals(FeedsFragment.feedArrayList.get(3).getId()));
        for (PostResponse post : FeedsFragment.feedArrayList) {
            // Entries with id "00" are skipped; every other entry must be by the chosen expert.
            if (!"00".equals(post.getId())) assertEquals("Dr. Meera Iyer", post.getPost_owner_info().getName());
        }
        assertEquals(host.getString(R.string.mme_expert_feed), host.toolbarsubtitleTV.getText().toString());
        // The choice shows as the subtitle and is kept under feedpreference.
        assertEquals(host.getString(R.string.mme_expert_feed), SharedPreference.getInstance().getString("feedpreference"));

        // an empty following feed tells the user to follow someone
        SharedPreference.getInstance().putString(SharedPreference.LOGGED_IN_USER, "{\"id\":\"102\",\"is_expert\":\"0\",\"is_mentor\":\"0\"}");
        feeds.onMenuItemClick(popup.getMenu().add(host.getString(R.string.my_following)));
        TextView errorTV = feeds.getView().findViewById(R.id.errorTV);
        waitFor(() -> host.getString(R.string.expertFollowingerror).equals(errorTV.getText().toString()));
        // back on the all feed, an empty result no longer claims it is about following
        SharedPreference.getInstance().putString("searched_query", "nothing matches this");
        feeds.onMenuItemClick(popup.getMenu().add(host.getString(R.string.all_feed)));
        waitFor(() -> "No Feeds found.".equals(errorTV.getText().toString()));

        feeds.onMenuItemClick(popup.getMenu().add(host.getString(R.string.my_preferences)));
        // My preferences leaves the feed and starts ChooseCoursesActivity.
        assertEquals(ChooseCoursesActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void subjectFilterReloadsTheFeedForThatSubject() {
        FeedsFragment feeds = loadedFeed();
        BaseABNavActivity host = (BaseABNavActivity) feeds.getActivity();
        host.findViewById(R.id.filterIV).performClick();
        // The filter is a SubjectFilterFragment tagged "dialog" whose root view is a ListView; the
        // wait covers the three subjects arriving from the server.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && ((SubjectFilterFragment) host.getSupportFragmentManager().findFragmentByTag("dialog")).getView() != null
                && ((ListView) host.getSupportFragmentManager().findFragmentByTag("dialog").getView()).getCount() == 3);
        ListView subjects = (ListView) host.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        assertEquals("Chemistry", subjects.getItemAtPosition(1));
        subjects.performItemClick(subjects, 1, 1);
        waitFor(() -> FeedsFragment.feedArrayList.size() > 2 && FeedsFragment.feedArrayList.get(2).getPost_headline().startsWith("Chemistry"));
        for (PostResponse post : FeedsFragment.feedArrayList) {
            if (!"00".equals(post.getId())) assertTrue(post.getPost_headline().startsWith("Chemistry"));
        }
        // The filtered feed keeps its cards at the same indexes as the unfiltered first page.
        assertEquals("expert_people banner people banner", types(FeedsFragment.feedArrayList, 1, 5, 9, 12));
    }

    @Test
    public void deepLinksOpenTheirScreens() {
        SharedPreference preference = SharedPreference.getInstance();
        // Each deep link is a preference key that a new FeedsActivity reads on setup.
        preference.putString("postId", "44");
        Robolectric.buildActivity(FeedsActivity.class).setup();
        Intent post = nextStarted();
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("44", post.getStringExtra("post_id"));
        assertEquals("comment", post.getStringExtra("frag_type"));

        // The post screen is opened before the next link is set.
        Robolectric.buildActivity(PostActivity.class, post).setup();
        preference.putString("courseId", "c1");
        Robolectric.buildActivity(FeedsActivity.class).setup();
        Intent course = nextStarted();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("single_study", course.getStringExtra("frag_type"));
        // A course link also writes the course id into "id", where CourseActivity reads it.
        assertEquals("c1", preference.getString("id"));

        preference.putString("courseId", "");
        // An announcement link needs the batch id, the flag and the announcement id, and opens the
        // matching AnnounceData.
        preference.putString("batch_id", "5");
        preference.putString("is_announcement", "1");
        preference.putString("announcement_id", "41");
        Robolectric.buildActivity(FeedsActivity.class).setup();
        Intent announcement = nextStarted();
        assertEquals(AnnounceDetailActivity.class.getName(), announcement.getComponent().getClassName());
        assertEquals("Holiday on Friday", ((AnnounceData) announcement.getSerializableExtra("data")).getTitle());

        Robolectric.buildActivity(AnnounceDetailActivity.class, announcement).setup();
        preference.putString("testId", "7");
        Robolectric.buildActivity(FeedsActivity.class).setup();
        Intent quiz = nextStarted();
        assertEquals(QuizWebView.class.getName(), quiz.getComponent().getClassName());
        assertEquals("7", quiz.getStringExtra("quiz_status"));
        assertFalse(quiz.getBooleanExtra("status", true));
        // A test link starts the quiz and empties testId afterwards.
        assertEquals("", preference.getString("testId"));

        preference.putString("is_assignment", "1");
        preference.putString("assignment_id", "31");
        Robolectric.buildActivity(FeedsActivity.class).setup();
        assertEquals(AssignmentDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The assignment reaches its screen through the preference and not the intent, so a detail
        // screen built with no intent still shows its body.
        assertEquals("Kinematics worksheet", preference.getAssignmentDetailData().getTitle());
        AssignmentDetailActivity detail = Robolectric.buildActivity(AssignmentDetailActivity.class).setup().get();
        assertEquals("Solve questions 1 to 20.", ((TextView) detail.findViewById(R.id.bodyTV)).getText().toString());

        // a link to an announcement or assignment that is not there is looked up once
        for (String link : new String[]{"is_announcement", "is_assignment"}) {
            preference.putString(link, "1");
            preference.putString("announcement_id", "999");
            preference.putString("assignment_id", "999");
            Robolectric.buildActivity(FeedsActivity.class).setup();
            waitFor(() -> preference.getString(link).isEmpty());
        }
        // The feed must still load after these links.
        loadedFeed();
    }

    @Test
    public void upgradeReloadsTheUserThenTheFeed() {
        // A stored version_code of 11 makes the feed reload the user from the server before
        // loading and then store 12.
        SharedPreference.getInstance().putInt("version_code", 11);
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("name", "Asha V.");
        FeedsFragment feeds = loadedFeed();
        assertEquals("Asha V.", SharedPreference.getInstance().getLoggedInUser().getName());
        assertEquals(12, SharedPreference.getInstance().getInt("version_code"));

        // a reload of the user and the feed loads each post once
        server.data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("name", "Asha Verma");
        // last_post_id is emptied so the refresh asks for page one again.
        feeds.last_post_id = "";
        long requests = feedRequests();
        feeds.refreshAPIDATA();
        waitFor(() -> "Asha Verma".equals(SharedPreference.getInstance().getLoggedInUser().getName()) && feedRequests() > requests);
        // The extra 500 ms gives a second request time to show up, and the count must still rise
        // by exactly one with 26 entries and no repeats.
        settle(500);
        assertEquals(requests + 1, feedRequests());
        assertEquals(26, FeedsFragment.feedArrayList.size());
    }

    @Test
    public void postScreenListsAtMostFiveRelatedPostsThatOpen() {
        // The post screen takes the post id and the "comment" mode from the intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("frag_type", "comment").putExtra("post_id", "45");
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        RecyclerView related = activity.findViewById(R.id.relatedPostRV);
        waitFor(() -> related.getAdapter() != null && related.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Physics note 45", ((TextView) activity.findViewById(R.id.headlineTV)).getText().toString());
        // Related posts are capped at five rows.
        assertEquals(5, related.getAdapter().getItemCount());
        View row = related.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Physics note 42", ((TextView) row.findViewById(R.id.relatedPostTitle)).getText().toString());
        row.findViewById(R.id.relatedPostRL).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("42", opened.getStringExtra("post_id"));
        // Opening a related post starts a new post screen and finishes this one.
        assertTrue(activity.isFinishing());
    }
}
