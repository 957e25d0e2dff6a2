package com.cybevan.main.app.Feeds.Fragment;

import androidx.fragment.app.DialogFragment;

/**
 * The chapter filter; screens that use it answer to its DialogListener.
 */
public class ChapterFilterFragment extends DialogFragment {

    public interface DialogListener {
        void onFinishChapterDialog(String inputText);
    }
}
