/*
 * Drives three screens under Robolectric against the BackendServer that AppTestBase starts: the
 * launcher entry with its feed tab, the test report list reached from the navigation bar, and the
 * concept page. Each test builds its activity and clicks views only after waitFor or an idle pass
 * has let the server replies render, since the views and list contents appear only then.
 */
package com.cybevan.main.app.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevan.main.app.AppTestBase;
import com.cybevan.main.app.Feeds.Activity.TestReportActivity;
import com.cybevan.main.app.Model.Courses.Curriculam;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Study.Activity.ConceptsDescriptionActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchAndReportsTest extends AppTestBase {

    @Test
    public void launcherShowsHomeAndTheFeedOneTapAway() {
        // The launch intent comes from the manifest, so this assertion fixes BaseABNavActivity as
        // the app's entry point.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cybevan.main.app");
        assertEquals(BaseABNavActivity.class.getName(), launch.getComponent().getClassName());
        BaseABNavActivity activity = Robolectric.buildActivity(BaseABNavActivity.class, launch).setup().get();
        // homeRV appears only once the home screen has loaded, and the feed tab is clicked only
        // after that.
        waitFor(() -> activity.findViewById(R.id.homeRV) != null);
        activity.findViewById(R.id.navFeedTV).performClick();
        // 26 is the same first-page size that FeedTest checks, cards included.
        waitFor(() -> activity.findViewById(R.id.feedRV) != null && ((RecyclerView) activity.findViewById(R.id.feedRV)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.feedRV)).getAdapter().getItemCount() == 26);
    }

    @Test
    public void testReportListsTheUsersTests() {
        BaseABNavActivity host = Robolectric.buildActivity(BaseABNavActivity.class).setup().get();
        host.findViewById(R.id.navTestReportTV).performClick();
        // The lambda can only capture effectively final locals, so a one-element array carries the
        // started intent out of it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(TestReportActivity.class.getName(), started[0].getComponent().getClassName());

        TestReportActivity activity = Robolectric.buildActivity(TestReportActivity.class, started[0]).setup().get();
        RecyclerView list = activity.findViewById(R.id.testReportRV);
        // A single idle pass with no polling: the assertions right after it need the list to be
        // filled by work queued during setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Adapter position 1 is the second report, and its countTV must read "2", so the counter
        // is the position plus one.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2", ((TextView) row.findViewById(R.id.countTV)).getText().toString());
        assertEquals("Physics Weekly", ((TextView) row.findViewById(R.id.testNameTV)).getText().toString());
        assertEquals("31", ((TextView) row.findViewById(R.id.marksTV)).getText().toString());
        assertEquals("60", ((TextView) row.findViewById(R.id.testSeriesMarksTV)).getText().toString());
        assertEquals("00:52:40", ((TextView) row.findViewById(R.id.timeSpentTV)).getText().toString());
    }

    @Test
    public void conceptShowsItsHtmlAndBackCloses() {
        // Only description is set in the JSON, so Gson leaves every other field of File_meta at
        // its default.
        Curriculam.File_meta concept = new Gson().fromJson("{\"description\":\"<h2>Newton's laws</h2>\"}", Curriculam.File_meta.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConceptsDescriptionActivity.class).putExtra("file_name", concept);
        ConceptsDescriptionActivity activity = Robolectric.buildActivity(ConceptsDescriptionActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.concept_single_item_TV);
        // The description must reach loadData unchanged, markup included.
        assertEquals("<h2>Newton's laws</h2>", shadowOf(page).getLastLoadData().data);
        activity.findViewById(R.id.backIV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
