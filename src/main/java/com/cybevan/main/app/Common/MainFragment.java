package com.cybevan.main.app.Common;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cybevan.main.app.CustomViews.Progress;

/**
 * The base of the app's fragments: keeps the host activity, set before the fragment's onCreate,
 * and shows a progress dialog while a request runs.
 */
public class MainFragment extends Fragment {
    public Activity activity;
    private Progress progress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    public void showProgress() {
        if (progress == null) progress = new Progress(activity);
        progress.show();
    }

    public void hideProgress() {
        if (progress != null && progress.isShowing()) progress.dismiss();
    }
}
