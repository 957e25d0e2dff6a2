/*
 * Shows a quality picker for the video renderer of a DefaultTrackSelector, or a plain message when
 * no renderer has video tracks yet. Instances come from createForTrackSelector, because
 * onCreateDialog and onDismiss read the selector and listener it sets. The caller's dismiss
 * listener runs after the fragment's own dismissal.
 */
package com.cybevan.main.app.CustomViews.ExoSpeedDemo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cybevan.main.app.R;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

/**
 * Lists the video tracks (qualities) of the playing media and applies the one chosen to the track
 * selector; says so when the media has none yet.
 */
public class TrackSelectionDialog extends DialogFragment {
    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /** The index of the video renderer of the playing media, or -1. */
    public static int videoRenderer(DefaultTrackSelector trackSelector) {
        // Null until the selector has mapped tracks for loaded media. The loop condition checks
        // it, so null yields -1.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        for (int i = 0; info != null && i < info.getRendererCount(); i++) {
            // The first video renderer with at least one track group is chosen; a video renderer
            // with no groups is skipped.
            if (info.getRendererType(i) == C.TRACK_TYPE_VIDEO && info.getTrackGroups(i).length > 0) return i;
        }
        return -1;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int renderer = videoRenderer(trackSelector);
        // For example, before media is prepared the info is null and renderer is -1, so only this
        // title-and-message dialog appears.
        if (renderer < 0) return new AlertDialog.Builder(requireContext()).setTitle(R.string.quality).setMessage(R.string.no_quality_options).create();
        // ExoPlayer's builder lists the renderer's tracks and applies the choice to the selector.
        return new TrackSelectionDialogBuilder(requireContext(), getString(R.string.quality), trackSelector, renderer).build();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the fragment's own dismissal.
        onDismissListener.onDismiss(dialog);
    }
}
