/*
 * Robolectric tests for the home screen inside BaseABNavActivity and for CourseCategoryActivity.
 * Each test launches a screen, reaches nested RecyclerView rows through row(), reads labels with
 * text(), and taps views with clickAndGetStarted() to check which activity would start and with
 * which extras. Some taps hand the chosen course over through the SharedPreference singleton under
 * "id", so tests read it there and not from the intent. pictureWidthAfterALateOne holds back one
 * picture response with its own socket to check that a recycled holder keeps the picture of the
 * item it was bound to last.
 */
package com.cybevan.main.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.Common.BaseABNavActivity;
import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.WebViewActivity;
import com.cybevan.main.app.Model.Banner;
import com.cybevan.main.app.Model.Course_Data;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.Practice.Adapter.IBTPracticeRV1Adapter;
import com.cybevan.main.app.Practice.Adapter.IBTPracticeSingleRVAdapter;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Utils.Network.retrofit.AppController;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.home.activity.CourseCategoryActivity;
import com.cybevan.main.app.home.activity.SuggestedVideoViewAllActivity;
import com.cybevan.main.app.home.adapter.HomeBannerAdapter;
import com.cybevan.main.app.video.Activity.LiveStreamingYoutube;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * The tall screen qualifier lets every home section be laid out at once, since
 * findViewHolderForAdapterPosition returns null for rows that have no laid-out holder and row()
 * would then keep waiting.
 */
@Config(qualifiers = "h2000dp")
public class HomeTest extends AppTestBase {

    /**
     * Waits until the list has an adapter and a holder at the position, then returns that holder's
     * item view; a nested list is reached by finding it inside a returned row and calling this
     * again.
     */
    private static View row(RecyclerView list, int position) {
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs click work posted to it before the shadow application is asked
     * for the next started activity; that call takes the intent off its queue, so each started
     * intent is read once.
     */
    private static Intent clickAndGetStarted(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Builds and fully sets up the navigation activity, then returns its home list once it exists.
     */
    private static RecyclerView home() {
        BaseABNavActivity activity = Robolectric.buildActivity(BaseABNavActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.homeRV) != null);
        return activity.findViewById(R.id.homeRV);
    }

    /**
     * Counts live threads whose names start with "Timer-", the default name of java.util.Timer
     * threads, so a test can see timers being started or cancelled.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-") && thread.isAlive()).count();
    }

    /**
     * Gives 0 when the view shows no BitmapDrawable, so callers can compare widths to tell which
     * picture is showing.
     */
    private static int pictureWidth(ImageView picture) {
        return picture.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() : 0;
    }

    /**
     * Binds one holder to item 0 of the adapter made for a picture address that answers late, then
     * at once to item 1; once item 1's picture shows, answers the late request with a 64 px picture
     * and returns the width the holder shows after it. The pictures load from their own addresses.
     */
    private int pictureWidthAfterALateOne(Function<String, RecyclerView.Adapter> items, Activity activity, Function<View, ImageView> picture) throws Exception {
        // The server setting is cleared only while this helper runs; the finally block puts
        // server.url() back, so later code again sees the stub server.
        System.clearProperty(AppController.SERVER_SETTING);
        // Port 0 takes any free port; nothing answers on it until answerLate, so item 0's request
        // stays open while the holder is bound again.
        try (ServerSocket late = new ServerSocket(0)) {
            // accept gives up after 10 s by throwing SocketTimeoutException, so a request that
            // never comes fails the helper instead of hanging it.
            late.setSoTimeout(10000);
            RecyclerView.Adapter adapter = items.apply("http://127.0.0.1:" + late.getLocalPort() + "/late.png");
            // The FrameLayout is only a parent for inflating; the holder is never attached to a
            // list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            // Binding item 0 and then item 1 on one holder does what recycling does: item 0's
            // picture request is still pending when item 1 takes over the holder.
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, 1);
            ImageView shown = picture.apply(holder.itemView);
            // Waiting for a width above 64 passes only once item 1's own picture shows, not the 64
            // px late one.
            waitFor(() -> pictureWidth(shown) > 64);
            answerLate(late);
            // After the late answer the settle gives it time to land; a result of 64 would mean
            // item 0's stale picture replaced item 1's.
            settle(1000);
            return pictureWidth(shown);
        } finally {
            System.setProperty(AppController.SERVER_SETTING, server.url());
        }
    }

    private static void answerLate(ServerSocket late) throws Exception {
        // Serves exactly one connection: the pending request from the first bind.
        try (Socket socket = late.accept(); OutputStream out = socket.getOutputStream()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            while (!request.readLine().isEmpty()) ;
            byte[] png = Files.readAllBytes(Paths.get("stubs/backend/media/profile.png"));
            // Content-Length plus Connection: close let the client read the whole body and then
            // see the end of the stream.
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(png);
        }
    }

    /**
     * Walks the five home rows in order: banners at 0, recommended videos at 1, popular courses at
     * 2, popular tests at 3 and the rate-us card at 4. Only the first banner shows its countdown;
     * tapping the first video passes the Video with id "v1", and tapping the second course stores
     * "c2".
     */
    @Test
    public void homeShowsItsFiveSectionsFromTheMasterHit() {
        RecyclerView home = home();
        RecyclerView banners = row(home, 0).findViewById(R.id.bannerRV);
        assertTrue(text(row(banners, 0), R.id.counterTV).startsWith("Offers Ends On "));
        assertEquals(View.VISIBLE, row(banners, 0).findViewById(R.id.counterRL).getVisibility());
        assertEquals(View.GONE, row(banners, 1).findViewById(R.id.counterRL).getVisibility());

        View videos = row(home, 1);
        assertEquals("Recommended learning", text(videos, R.id.practiceNameTV));
        assertEquals("Chemical bonding", text(row(videos.findViewById(R.id.ibt_practice_single_RV), 1), R.id.cardTitleTV));
        RecyclerView courses = row(home, 2).findViewById(R.id.ibt_practice_single_RV);
        assertEquals("Popular courses", text(row(home, 2), R.id.practiceNameTV));
        assertEquals(3, courses.getAdapter().getItemCount());
        assertEquals("Popular tests", text(row(home, 3), R.id.practiceNameTV));
        assertEquals("Please rate this App if you enjoy using CybeVan", text(row(home, 4), R.id.tv_rateusTV));
        // The rate-us tap starts a market: address for the app's own package.
        assertEquals("market://details?id=com.cybevan.main.app", clickAndGetStarted(row(home, 4).findViewById(R.id.tv_rateus)).getDataString());

        Intent video = clickAndGetStarted(row(row(home, 1).findViewById(R.id.ibt_practice_single_RV), 0));
        assertEquals(LiveStreamingYoutube.class.getName(), video.getComponent().getClassName());
        assertEquals("v1", ((Video) video.getSerializableExtra("data")).getId());
        Intent course = clickAndGetStarted(row(row(home, 2).findViewById(R.id.ibt_practice_single_RV), 1));
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c2", SharedPreference.getInstance().getString("id"));
    }

    /**
     * The timer count is taken once the first banner is bound. Binding home row 0 again must not
     * add a timer thread, and moving to the feed tab must end exactly one timer and freeze the
     * countdown text.
     */
    @Test
    public void bannerTimerAndCountdownsStopWhenTheHomeGoes() throws Exception {
        BaseABNavActivity activity = Robolectric.buildActivity(BaseABNavActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.homeRV) != null);
        RecyclerView home = activity.findViewById(R.id.homeRV);
        row(row(home, 0).findViewById(R.id.bannerRV), 0);
        long timers = timerThreads();
        // Binding row 0 again must leave the count unchanged after the settle, so no extra timer
        // is left running for the replaced row.
        home.getAdapter().notifyItemChanged(0);
        settle(500);
        assertEquals(timers, timerThreads());
        TextView counter = row(row(home, 0).findViewById(R.id.bannerRV), 0).findViewById(R.id.counterTV);
        // The countdown is read only once it has written text; an empty text could not show a
        // later change.
        waitFor(() -> counter.getText().length() > 0);

        activity.findViewById(R.id.navFeedTV).performClick();
        waitFor(() -> timerThreads() == timers - 1);
        String left = counter.getText().toString();
        // Sleeping past a second and then settling gives a running countdown time to change the
        // text, so equal text shows it stopped.
        Thread.sleep(1100);
        settle(1500);
        assertEquals(left, counter.getText().toString());
    }

    /**
     * First checks that late pictures do not overwrite rebound holders: the expected 160 and 320
     * are the widths of item 1's pictures, against 64 for the late answer. Then one holder is
     * bound to an empty category and next to a filled one; the filled row must turn
     * ibt_single_item_LL visible again, so state from the empty bind does not stay on the recycled
     * holder.
     */
    @Test
    public void boundAgainARowShowsItsOwnCoursesAndPictures() throws Exception {
        Activity activity = Robolectric.buildActivity(CourseCategoryActivity.class).get();
        // The first %s completes the course id and the second is its picture address: course 1
        // gets the late address and course 2 a picture from the stub server.
        String course = "{\"id\":\"c%s\",\"title\":\"Course\",\"desc_header_image\":\"%s\",\"course_sp\":\"0\",\"mrp\":\"0\",\"validity\":\"0\",\"course_attribute\":\"Notes\",\"is_live\":\"0\"}";
        assertEquals(160, pictureWidthAfterALateOne(slow -> new IBTPracticeSingleRVAdapter(activity, new Gson().fromJson("{\"category_info\":{\"id\":\"11\",\"name\":\"Engineering\"},\"course_list\":["
                + String.format(course, 1, slow) + "," + String.format(course, 2, server.url() + "media/course.png") + "]}", Course_Data.class), "1", "11"), activity, view -> view.findViewById(R.id.videoImage)));
        assertEquals(320, pictureWidthAfterALateOne(slow -> new HomeBannerAdapter(activity, new Gson().fromJson("[{\"image_link\":\"" + slow + "\",\"to_date\":\"4102444800\"},{\"image_link\":\""
                + server.url() + "media/banner.png\",\"to_date\":\"4102444800\"}]", new TypeToken<ArrayList<Banner>>() {}.getType())), activity, view -> view.findViewById(R.id.ibt_frag_home_VP)));

        ArrayList<Course_Data> categories = new ArrayList<>();
        categories.add(new Gson().fromJson("{\"category_info\":{\"id\":\"14\",\"name\":\"Empty\"},\"course_list\":[]}", Course_Data.class));
        categories.add(new Gson().fromJson("{\"category_info\":{\"id\":\"11\",\"name\":\"Engineering\"},\"course_list\":[{\"id\":\"c1\",\"title\":\"Course\",\"desc_header_image\":\"\",\"course_attribute\":\"Notes\",\"is_live\":\"0\"}]}", Course_Data.class));
        // The category listener does nothing because this test taps nothing.
        RecyclerView.Adapter rows = new IBTPracticeRV1Adapter(activity, categories, "1", "", (catId, typeIds, data) -> { });
        RecyclerView.ViewHolder holder = rows.createViewHolder(new FrameLayout(activity), 0);
        rows.bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ibt_single_item_LL).getVisibility());
        rows.bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ibt_single_item_LL).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ibt_single_item_RL).getVisibility());
        assertEquals("Engineering", text(holder.itemView, R.id.practiceNameTV));
    }

    /**
     * The first banner opens WebViewActivity with its page in the "url" extra; the second opens
     * CourseActivity in "single_study" mode and stores "c3" as the course id.
     */
    @Test
    public void bannerTapOpensItsPageOrItsCourse() {
        RecyclerView banners = row(home(), 0).findViewById(R.id.bannerRV);
        Intent web = clickAndGetStarted(row(banners, 0).findViewById(R.id.ibt_frag_home_VP));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.example.com/offer", web.getStringExtra("url"));
        Intent course = clickAndGetStarted(row(banners, 1).findViewById(R.id.ibt_frag_home_VP));
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("single_study", course.getStringExtra("frag_type"));
        assertEquals("c3", SharedPreference.getInstance().getString("id"));
    }

    /**
     * The video row's view-all opens SuggestedVideoViewAllActivity, the course row's opens
     * CourseCategoryActivity with cat_id "1" and type_ids "1,2", and the test row's passes
     * type_ids "3". The captured course intent then builds the category screen just as the tap
     * would launch it, listing 2 categories, and view-all on the first one narrows the next screen
     * to the single Engineering category.
     */
    @Test
    public void viewAllOpensTheVideosAndTheCourseCategories() {
        RecyclerView home = home();
        assertEquals(SuggestedVideoViewAllActivity.class.getName(), clickAndGetStarted(row(home, 1).findViewById(R.id.viewAllTV)).getComponent().getClassName());
        Intent courses = clickAndGetStarted(row(home, 2).findViewById(R.id.viewAllTV));
        assertEquals(CourseCategoryActivity.class.getName(), courses.getComponent().getClassName());
        assertEquals("1", courses.getStringExtra("cat_id"));
        assertEquals("1,2", courses.getStringExtra("type_ids"));
        assertEquals("3", clickAndGetStarted(row(home, 3).findViewById(R.id.viewAllTV)).getStringExtra("type_ids"));

        Activity categories = Robolectric.buildActivity(CourseCategoryActivity.class, courses).setup().get();
        RecyclerView list = categories.findViewById(R.id.categoryRV);
        assertEquals("School", text(row(list, 1), R.id.practiceNameTV));
        assertEquals(2, list.getAdapter().getItemCount());
        Intent one = clickAndGetStarted(row(list, 0).findViewById(R.id.viewAllTV));
        Activity engineering = Robolectric.buildActivity(CourseCategoryActivity.class, one).setup().get();
        RecyclerView only = engineering.findViewById(R.id.categoryRV);
        assertEquals("Engineering", text(row(only, 0), R.id.practiceNameTV));
        assertEquals(1, only.getAdapter().getItemCount());
    }

    /**
     * The first tile of the first category is free: "Free", no validity, no struck price, a live
     * icon, and a description with one line per feature. The second shows ₹1499/- with 365 days
     * validity and a struck ₹ 2999 /-. The first tile of the second category shows ₹999/- with the
     * struck price hidden; tapping the second tile stores "c3" and a false "free_course".
     */
    @Test
    public void courseTilesShowPriceMrpValidityAndOpenTheCourse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseCategoryActivity.class).putExtra("cat_id", "1").putExtra("type_ids", "1,2");
        Activity activity = Robolectric.buildActivity(CourseCategoryActivity.class, intent).setup().get();
        RecyclerView categories = activity.findViewById(R.id.categoryRV);
        RecyclerView engineering = row(categories, 0).findViewById(R.id.ibt_practice_single_RV);
        View free = row(engineering, 0);
        assertEquals("Free", text(free, R.id.priceTV));
        assertEquals(View.GONE, free.findViewById(R.id.validityTextTV).getVisibility());
        assertEquals(View.GONE, free.findViewById(R.id.mrpCutTV).getVisibility());
        assertEquals(View.VISIBLE, free.findViewById(R.id.liveIV).getVisibility());
        assertEquals("Live classes\nNotes\nTests", text(free, R.id.descriptionTV));

        View discount = row(engineering, 1);
        assertEquals("₹1499/-", text(discount, R.id.priceTV));
        assertEquals("Validity 365 days", text(discount, R.id.validityTextTV));
        assertEquals(View.GONE, discount.findViewById(R.id.liveIV).getVisibility());
        TextView mrp = discount.findViewById(R.id.mrpCutTV);
        assertEquals("₹ 2999 /-", mrp.getText().toString());
        Spanned struck = (Spanned) mrp.getText();
        // Only the first strikethrough span is checked; the assertion after it shows it covers
        // just the digits "2999", not the currency sign or "/-".
        StrikethroughSpan span = struck.getSpans(0, struck.length(), StrikethroughSpan.class)[0];
        assertEquals("2999", struck.subSequence(struck.getSpanStart(span), struck.getSpanEnd(span)).toString());

        View same = row(row(categories, 1).findViewById(R.id.ibt_practice_single_RV), 0);
        assertEquals("₹999/-", text(same, R.id.priceTV));
        assertEquals(View.GONE, same.findViewById(R.id.mrpCutTV).getVisibility());

        Intent course = clickAndGetStarted(discount.findViewById(R.id.ibt_test_tile_RL));
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("c3", SharedPreference.getInstance().getString("id"));
        assertFalse(SharedPreference.getInstance().getBoolean("free_course"));
    }
}
