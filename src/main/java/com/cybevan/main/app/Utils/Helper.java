package com.cybevan.main.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cybevan.main.app.Model.MyRewardPoints;
import com.cybevan.main.app.R;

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
        ((TextView) activity.findViewById(R.id.errorTV)).setText(reason == 1 ? R.string.internet_error_message : R.string.something_went_wrong);
        activity.findViewById(R.id.retryBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.recreate();
            }
        });
    }
}
