/*
 * Exercises the course screen, CourseActivity in "single_study" mode, and the screens it starts:
 * invoice, my courses, PDF viewer, quiz popup and page, video players and curriculum. Tests change
 * server.data before opening a course, because purchases, the roll number and reports are read
 * from and written to that JSON. A course is opened by storing its id under the "id" preference,
 * then building the activity and polling until the first row is bound. Row 0 of studyCourseRV
 * holds the tile strip and content rows start at position 1, which content, tap and tile allow
 * for.
 */
package com.cybevan.main.app.Courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.Common.Constants;
import com.cybevan.main.app.Common.WebViewQuality;
import com.cybevan.main.app.Courses.Activity.CourseActivity;
import com.cybevan.main.app.CustomViews.QuizWebView;
import com.cybevan.main.app.DailyDose.Activity.WebViewPDFActivity;
import com.cybevan.main.app.Model.Courses.Curriculam;
import com.cybevan.main.app.Model.Courses.SinglestudyModel;
import com.cybevan.main.app.Model.Video;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Study.Activity.ConceptsDescriptionActivity;
import com.cybevan.main.app.Study.Activity.CurriculumActivity;
import com.cybevan.main.app.Utils.SharedPreference;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityActivity;
import com.cybevan.main.app.video.Activity.LiveStreamingWithQualityNewActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The 1200dp height lets more of the list be laid out, so findViewHolderForAdapterPosition can
 * find rows further down; rows that are not laid out return null.
 */
@Config(qualifiers = "h1200dp")
public class CoursePageTest extends AppTestBase {

    @After
    public void resetFlags() {
        // Constants.ISCONCEPT is static and outlives a test; a value of "1" left by
        // sampleNotesShortcutAndExpiredBookBlock would change how the Notes tile behaves in later
        // tests.
        Constants.ISCONCEPT = "";
    }

    private JsonObject user() {
        // The first user in the server data; its my_courses, roll_no_7 and test_reports are what
        // these tests change and check.
        return server.data.getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /** The user has bought the paid course c3. */
    private void buyC3() {
        // Must run before open, because the purchase state is read when the course loads.
        user().getAsJsonArray("my_courses").add("c3");
    }

    /** What the server answers at the url, as a web view asks for it (a form post when one is given). */
    private static String fetch(String url, String form) throws IOException {
        // The shadow WebView only records the URL it is given, so the test fetches the page itself
        // to check what the server answers.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            // Setting doOutput makes HttpURLConnection send a POST, which carries the form as its
            // body.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The try-with-resources block closes the stream even when reading fails.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String lastLoadedUrl(Activity page) {
        ViewGroup container = page.findViewById(R.id.container);
        // The last child of container is taken as the page, so the screen must add its WebView
        // after every other child.
        return shadowOf((WebView) container.getChildAt(container.getChildCount() - 1)).getLastLoadedUrl();
    }

    private static CourseActivity open(String courseId) {
        // The screen takes the course id from the "id" preference, not from the intent, so the
        // preference is written first.
        SharedPreference.getInstance().putString("id", courseId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("frag_type", "single_study");
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.studyCourseRV);
        // Row 0 being bound also means tilesLL exists for tile.
        waitFor(() -> list != null && list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    private static RecyclerView list(CourseActivity activity) {
        return activity.findViewById(R.id.studyCourseRV);
    }

    /** The text of content row i (row 0 holds the tiles). */
    private static String content(CourseActivity activity, int i) {
        // The offset of one skips the tile row, and the wait covers rows that bind only after the
        // server replies.
        waitFor(() -> list(activity).findViewHolderForAdapterPosition(i + 1) != null);
        return ((TextView) list(activity).findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.contentTitleTV)).getText().toString();
    }

    private static void tile(CourseActivity activity, String title) {
        LinearLayout tiles = list(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tilesLL);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Every tile whose text matches is clicked; when none matches nothing happens, and the
            // caller's next waitFor times out.
            if (((TextView) tiles.getChildAt(i)).getText().toString().equals(title)) tiles.getChildAt(i).performClick();
        }
    }

    private static void tap(CourseActivity activity, int i) {
        // content is called only for its wait, so the row is bound before it is clicked.
        content(activity, i);
        list(activity).findViewHolderForAdapterPosition(i + 1).itemView.performClick();
    }

    private static Intent started(String activityClass) {
        Intent[] started = new Intent[1];
        // Intents for other classes are taken off the queue and dropped while polling, so an
        // intent already seen cannot satisfy a later call; a class that is never started makes
        // waitFor fail.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(activityClass));
        return started[0];
    }

    @Test
    public void courseLoadsTitleFirstTileAndBuyBar() {
        // c1 is free and not yet owned: the buy bar shows and IS_PURCHASED reads "1".
        CourseActivity free = open("c1");
        assertEquals("Physics Crash Course", ((TextView) free.findViewById(R.id.toolbartitleTV)).getText().toString());
        assertEquals("Kinematics test 1", content(free, 0));
        assertEquals("Add to my courses", ((Button) free.findViewById(R.id.buyNowBtn)).getText().toString());
        assertEquals(View.VISIBLE, free.findViewById(R.id.buttonLow).getVisibility());
        assertEquals("1", Constants.IS_PURCHASED);

        // Once c3 is in my_courses, the bar is hidden and IS_PURCHASED reads "0", the reverse of
        // the free case.
        buyC3();
        CourseActivity bought = open("c3");
        assertEquals("Motion in a straight line", content(bought, 0));
        assertEquals(View.GONE, bought.findViewById(R.id.buttonLow).getVisibility());
        assertEquals("0", Constants.IS_PURCHASED);
        // The screen stores the "single_study" preference as true on load.
        assertTrue(SharedPreference.getInstance().getBoolean("single_study"));
    }

    @Test
    public void tilesSwitchTheContentInTheSameList() {
        CourseActivity activity = open("c1");
        // The adapter is kept so the last assertion can check that the tiles swap its data instead
        // of setting a new adapter.
        RecyclerView.Adapter<?> adapter = list(activity).getAdapter();
        tile(activity, "Videos");
        waitFor(() -> "Motion in a straight line".equals(content(activity, 0)));
        tile(activity, "Notes");
        waitFor(() -> "Kinematics notes".equals(content(activity, 0)));
        tile(activity, "All");
        // The count of 3 includes the tile row at position 0, and content row 1 sits at adapter
        // position 2.
        waitFor(() -> list(activity).getAdapter().getItemCount() == 3 && "Kinematics notes".equals(content(activity, 1)));
        assertTrue(adapter == list(activity).getAdapter());
    }

    @Test
    public void freeCourseIsAddedAndPaidCourseOpensTheInvoice() {
        CourseActivity free = open("c1");
        // Adding a free course records it on the server, starts My Courses and finishes this
        // screen.
        free.findViewById(R.id.buyNowBtn).performClick();
        Intent myCourses = started(CourseActivity.class.getName());
        assertEquals("My Courses", myCourses.getStringExtra("frag_type"));
        assertTrue(user().getAsJsonArray("my_courses").contains(new JsonPrimitive("c1")));
        assertTrue(free.isFinishing());
        // The My Courses list is child 1 of container.
        RecyclerView mine = (RecyclerView) ((ViewGroup) Robolectric.buildActivity(CourseActivity.class, myCourses).setup().get().findViewById(R.id.container)).getChildAt(1);
        waitFor(() -> mine.getAdapter() != null && mine.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("Physics Crash Course", ((TextView) mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardTitleTV)).getText().toString());
        // Setting c4 first lets the next assertion prove that the click writes back the clicked
        // course's id, "c1".
        SharedPreference.getInstance().putString("id", "c4");
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("single_study", started(CourseActivity.class.getName()).getStringExtra("frag_type"));
        assertEquals("c1", SharedPreference.getInstance().getString("id"));

        CourseActivity paid = open("c4");
        assertEquals("Buy now", ((Button) paid.findViewById(R.id.buyNowBtn)).getText().toString());
        // A paid course opens the invoice with its SinglestudyModel as an extra, and nothing is
        // added to my_courses.
        paid.findViewById(R.id.buyNowBtn).performClick();
        Intent invoice = started(CourseActivity.class.getName());
        assertEquals("course_invoice", invoice.getStringExtra("frag_type"));
        assertEquals("JEE Mock Test Series", ((SinglestudyModel) invoice.getSerializableExtra("single_study")).getBasic().getTitle());
        assertFalse(user().getAsJsonArray("my_courses").contains(new JsonPrimitive("c4")));
    }

    @Test
    public void rollNumberPromptRefusesEmptyInputAndSubmits() {
        // Opening c2 shows the roll number prompt without any click.
        open("c2");
        Dialog prompt = null;
        // Several dialogs may be shown, so the prompt is the one holding writeCouponET; if none
        // does, prompt stays null and the next line throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.findViewById(R.id.writeCouponET) != null) prompt = dialog;
        EditText rollNo = prompt.findViewById(R.id.writeCouponET);
        assertEquals("Update your roll number", ((TextView) prompt.findViewById(R.id.profileName)).getText().toString());
        // With the field empty, submitting only toasts and keeps the prompt open.
        prompt.findViewById(R.id.btn_submit).performClick();
        assertEquals("Enter roll no.", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        rollNo.setText("R-42");
        prompt.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Roll number saved".equals(ShadowToast.getTextOfLatestToast()));
        // The saved number is stored on the server user under roll_no_7.
        assertEquals("R-42", user().get("roll_no_7").getAsString());
    }

    @Test
    public void deepLinksOpenTheirTargetsOrTheInvoice() throws Exception {
        SharedPreference preference = SharedPreference.getInstance();
        // Setting topic_id, video_id and is_share before open makes the course act on a shared
        // video link once it loads.
        preference.putString("topic_id", "v1");
        preference.putString("video_id", "yt1");
        preference.putBoolean("is_share", true);
        buyC3();
        open("c3");
        assertEquals("yt1", ((Video) started(WebViewQuality.class.getName()).getSerializableExtra("data")).getId());
        // The link is consumed: is_share goes false and video_id is emptied, so reopening would
        // not replay it.
        assertFalse(preference.getBoolean("is_share"));
        assertEquals("", preference.getString("video_id"));
        // The same link is set again because the first open cleared it; for c2, which the user has
        // not bought, the link leads to the invoice.
        preference.putString("topic_id", "v1");
        preference.putString("video_id", "yt1");
        preference.putBoolean("is_share", true);
        open("c2");
        assertEquals("course_invoice", started(CourseActivity.class.getName()).getStringExtra("frag_type"));

        preference.putBoolean("is_share", false);
        // A notification link with type pdf names the course, the topic and the PDF to open.
        preference.putString("url_notification_course_id", "c3");
        preference.putString("notification_type", "pdf");
        preference.putString("topic_id", "p1");
        preference.putString("pdf_id", "pdf1");
        open("c3");
        Intent pdf = started(WebViewPDFActivity.class.getName());
        String url = server.url() + "media/notes.pdf";
        // The PDF URL is built on the server's base URL, and the link keys are emptied once used.
        assertEquals(url, pdf.getStringExtra("url"));
        assertEquals("", preference.getString("url_notification_course_id"));
        assertEquals("", preference.getString("pdf_id"));

        // Without a PDF app, the page loads the Google Docs viewer with the PDF URL appended as
        // is.
        assertEquals("https://docs.google.com/viewer?url=" + url, lastLoadedUrl(Robolectric.buildActivity(WebViewPDFActivity.class, pdf).setup().get()));
        // Registers an activity that accepts ACTION_VIEW for http application/pdf data, so a
        // second screen hands the URL to that app instead.
        ComponentName viewer = new ComponentName("pdf.viewer", "pdf.viewer.View");
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataScheme("http");
        pdfs.addDataType("application/pdf");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(viewer, pdfs);
        WebViewPDFActivity withViewer = Robolectric.buildActivity(WebViewPDFActivity.class, pdf).setup().get();
        assertEquals(url, shadowOf(withViewer).getNextStartedActivity().getDataString());
        // A real PDF starts with the %PDF header, which shows that the server serves the file
        // behind the link.
        assertTrue(fetch(url, null).startsWith("%PDF"));
    }

    @Test
    public void quizPopupShowsTheSeriesAndStartsTheQuiz() throws IOException {
        // The negative marking of the first test series is set to 0.5 before the course loads, so
        // the popup and the score both show it.
        server.data.getAsJsonArray("test_series").get(0).getAsJsonObject().getAsJsonObject("basic_info").addProperty("negative_marking", "0.5");
        CourseActivity activity = open("c1");
        // Row 0 of c1 is a test series, so tapping it fetches the series and shows the quiz popup.
        tap(activity, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.quizTitleTV) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Algebra Mock 1", ((TextView) popup.findViewById(R.id.quizTitleTV)).getText().toString());
        assertEquals("4", ((TextView) popup.findViewById(R.id.marksCorrectValueTV)).getText().toString());
        assertEquals("0.5", ((TextView) popup.findViewById(R.id.marksWrongValueTV)).getText().toString());
        assertEquals("25", ((TextView) popup.findViewById(R.id.numQuesValueTV)).getText().toString());
        assertEquals("60", ((TextView) popup.findViewById(R.id.quizTimeValueTV)).getText().toString());
        assertEquals("English", ((TextView) popup.findViewById(R.id.languageSpinnerTV)).getText().toString());
        popup.findViewById(R.id.startQuizBtn).performClick();
        Intent quiz = started(QuizWebView.class.getName());
        // The quiz screen gets the series id "7", the result date and status false, and the popup
        // is dismissed on start.
        assertEquals("7", quiz.getStringExtra("quiz_status"));
        assertEquals("2026-12-31", quiz.getStringExtra("quiz_result_date"));
        assertFalse(quiz.getBooleanExtra("status", true));
        assertFalse(popup.isShowing());

        String page = lastLoadedUrl(Robolectric.buildActivity(QuizWebView.class, quiz).setup().get());
        // lang=0 matches the English language shown in the popup, and user_id comes from the
        // logged-in user.
        assertEquals(server.url() + "index.php/data_model/courses/Test_series/quiz_page?test_series_id=7&lang=0&user_id=101", page);
        assertTrue(fetch(page, null).contains("2x + 3 = 7. What is x?"));
        // The 3.5 depends on the 0.5 negative marking set at the top; the server also records it
        // as the user's latest test report, which is checked next.
        assertTrue(fetch(page, "q1=1&q2=0").contains("Your score: 3.5 / 12"));
        JsonArray reports = user().getAsJsonArray("test_reports");
        assertEquals("3.5", reports.get(reports.size() - 1).getAsJsonObject().get("marks").getAsString());
    }

    @Test
    public void courseVideoGoesThroughTheExtractorToItsPlayer() {
        buyC3();
        CourseActivity activity = open("c3");
        tap(activity, 0);
        // Row 0 of the bought c3 is a video that opens the quality player with its Video extra.
        Intent stream = started(LiveStreamingWithQualityActivity.class.getName());
        assertEquals("yt1", ((Video) stream.getSerializableExtra("data")).getId());
        Player player = ((PlayerView) Robolectric.buildActivity(LiveStreamingWithQualityActivity.class, stream).setup().get().findViewById(R.id.player_view_new)).getPlayer();
        // READY or ENDED both count, since a short stream may end before the poll sees READY.
        waitFor(() -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        tap(activity, 2);
        Intent youtube = started(LiveStreamingWithQualityNewActivity.class.getName());
        assertEquals("yt9", ((Video) youtube.getSerializableExtra("data")).getId());
        // Row 2 opens the newer player with the Video only; no YT_FILE_URL is put on the intent.
        assertNull(youtube.getStringExtra("YT_FILE_URL"));
    }

    @Test
    public void sampleNotesShortcutAndExpiredBookBlock() {
        // With ISCONCEPT "1", the Notes tile starts a new CourseActivity for sample notes and
        // stores main_id instead of filtering the list.
        Constants.ISCONCEPT = "1";
        CourseActivity activity = open("c1");
        tile(activity, "Notes");
        Intent notes = started(CourseActivity.class.getName());
        assertEquals("exampreplast", notes.getStringExtra("frag_type"));
        assertEquals("Sample notes", notes.getStringExtra("title"));
        assertEquals("p1", SharedPreference.getInstance().getString("main_id"));
        // Reset at once so that c5 below opens in the normal mode; the After method resets it too.
        Constants.ISCONCEPT = "";

        CourseActivity book = open("c5");
        // Opening c5 shows a blocking dialog straight away, and its OK button finishes the screen.
        Dialog block = ShadowDialog.getLatestDialog();
        assertTrue(block.isShowing());
        block.findViewById(R.id.okBtn).performClick();
        assertTrue(book.isFinishing());
    }

    @Test
    public void courseWaitsForTheStoragePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharedPreference.getInstance().putString("id", "c1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseActivity.class).putExtra("frag_type", "single_study");
        CourseActivity activity = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        // 300 ms lets any request run, and with storage denied the list still has no adapter.
        settle(300);
        assertNull(list(activity).getAdapter());
        // The screen's own request code is passed so the result is matched to its permission
        // request.
        activity.onRequestPermissionsResult(activity.REQUEST_CODE_PERMISSION_MULTIPLE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> list(activity).getAdapter() != null);
    }

    @Test
    public void curriculumListsQuizzesThatOpenTheirQuizAndConcepts() {
        CourseActivity course = open("c1");
        // The Concepts tile lists concept topics, and tapping one starts CurriculumActivity with
        // that topic's id.
        tile(course, "Concepts");
        waitFor(() -> "Kinematics concepts".equals(content(course, 0)));
        tap(course, 0);
        Intent curriculum = started(CurriculumActivity.class.getName());
        assertEquals("k1", curriculum.getStringExtra("topic_id"));

        CurriculumActivity activity = Robolectric.buildActivity(CurriculumActivity.class, curriculum).setup().get();
        RecyclerView quizzes = activity.findViewById(R.id.quizRV);
        waitFor(() -> quizzes.getAdapter() != null && quizzes.findViewHolderForAdapterPosition(0) != null);
        View row = quizzes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Kinematics quiz", ((TextView) row.findViewById(R.id.quiztitleTV)).getText().toString());
        // Attempts show as the count followed by " + Attempts".
        assertEquals("3 + Attempts", ((TextView) row.findViewById(R.id.quizAttempts)).getText().toString());
        assertEquals("20", ((TextView) row.findViewById(R.id.quizCoins)).getText().toString());
        row.findViewById(R.id.quizRL).performClick();
        assertEquals("7", started(QuizWebView.class.getName()).getStringExtra("quiz_status"));
        row.findViewById(R.id.ibt_single_vd_iv_share).performClick();
        // A chooser intent names no activity class, so it is read from the queue directly and not
        // through started.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        ListView concepts = activity.findViewById(R.id.conceptLV);
        // performItemClick takes the view, the position and the id; the list itself is passed as
        // the view.
        concepts.performItemClick(concepts, 0, 0);
        Intent concept = started(ConceptsDescriptionActivity.class.getName());
        // The concept's HTML description reaches ConceptsDescriptionActivity inside the File_meta
        // extra.
        assertEquals("<h2>Equations of motion</h2><p>v = u + at</p>", ((Curriculam.File_meta) concept.getSerializableExtra("file_name")).getDescription());
    }
}
