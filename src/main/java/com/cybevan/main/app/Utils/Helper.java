package com.cybevan.main.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import com.cybevan.main.app.Common.MyStorage;
import com.cybevan.main.app.Feeds.Activity.PostActivity;
import com.cybevan.main.app.Model.MyRewardPoints;
import com.cybevan.main.app.R;
import com.cybevan.main.app.Response.PostResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers that the screens share.
 */
public class Helper {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Lets the screen be captured: clears the secure flag that a protected screen may have set.
     */
    public static void enableScreenShot(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Shares the app's store link with the reward the friend and the user both get.
     */
    public static void shareApp(Activity activity, MyRewardPoints rewardPoints) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.both_of_you_will, rewardPoints.getRefer_points())
                + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.referEarn)));
    }

    /**
     * Replaces a screen without navigation by the full-page error: type 1 shows it, with the
     * internet message for reason 1 and the general one otherwise; retry starts the screen again.
     */
    public static void showErrorLayoutForNoNav(String url, final Activity activity, int type, int reason) {
        if (type != 1) return;
        activity.setContentView(R.layout.layout_error);
        showError(activity, reason);
    }

    /**
     * The same error over the page of the navigation host; type 0 hides it again.
     */
    public static void showErrorLayoutForNav(String url, final Activity activity, int type, int reason) {
        activity.findViewById(R.id.errorLayout).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (type == 1) showError(activity, reason);
    }

    private static void showError(final Activity activity, int reason) {
        ((TextView) activity.findViewById(R.id.errorMessageTV)).setText(reason == 1 ? R.string.internet_error_message : R.string.something_went_wrong);
        activity.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.recreate();
            }
        });
    }

    public static MyStorage getStorageInstance(Context context) {
        return MyStorage.getInstance();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Tells the user that the app needs the denied permissions, and opens the app's settings to
     * grant them.
     */
    public static void aDialogOnPermissionDenied(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public static void GoToPostActivity(Activity activity, PostResponse post, String fragType) {
        Intent intent = new Intent(activity, PostActivity.class);
        intent.putExtra("frag_type", fragType);
        intent.putExtra("post_id", post.getId());
        activity.startActivity(intent);
    }

    private static final String DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm:ss";

    /** Formats a time given in seconds (in milliseconds when inMillis), as getDate reads it. */
    public static String getDateTime(long time, boolean inMillis) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).format(new Date(inMillis ? time : time * 1000));
    }

    public static Date getDate(String dateTime) {
        try {
            return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Opens the app's page in the store to rate it. */
    public static void rateapp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /** Shares a video of a course (its title, with the app's store link). */
    public static void shareVideo(String videoId, String courseId, String topicId, Activity activity, String title, String thumbnailUrl) {
        share(activity, title);
    }

    /** Shares a test (its title, with the app's store link). */
    public static void generateTest(String link, Activity activity, String title, String imageUrl) {
        share(activity, title);
    }

    private static void share(Activity activity, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, title + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
