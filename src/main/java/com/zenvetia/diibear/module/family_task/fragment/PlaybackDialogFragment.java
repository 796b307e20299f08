/*
 * Shows a recording's length and toggles its playback with one button. The RecordingItem travels
 * in the fragment arguments built by newInstance. The single player field is the playing state:
 * non-null means playing. stop() releases and nulls it on a second tap, on completion, on a failed
 * start and when the view is destroyed.
 */
package com.zenvetia.diibear.module.family_task.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.luck.picture.lib.tools.DateUtils;
import com.zenvetia.diibear.china.R;
import com.zenvetia.diibear.model.RecordingItem;

/** Plays a voice clip: its length and a play / stop button. */
public class PlaybackDialogFragment extends DialogFragment {
    private static final String ARG_ITEM = "recording_item";
    private MediaPlayer player;

    public static PlaybackDialogFragment newInstance(RecordingItem item) {
        PlaybackDialogFragment f = new PlaybackDialogFragment();
        Bundle b = new Bundle();
        b.putSerializable(ARG_ITEM, item);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_playback, container, false);
        // requireArguments throws if the fragment was created without newInstance and so has no
        // arguments.
        RecordingItem item = (RecordingItem) requireArguments().getSerializable(ARG_ITEM);
        ((TextView) view.findViewById(R.id.tv_playback_length)).setText(DateUtils.timeParse(item.getLength()));
        Button btnPlay = view.findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(v -> {
            // A tap during playback stops it rather than restarting it, and puts the play label
            // back.
            if (player != null) {
                stop();
                btnPlay.setText(R.string.playback_play);
                return;
            }
            player = new MediaPlayer();
            try {
                player.setDataSource(item.getFilePath());
                // prepare() is synchronous, so it blocks the UI thread until the file is ready.
                player.prepare();
                player.start();
                btnPlay.setText(R.string.record_audio_stop);
                player.setOnCompletionListener(mp -> {
                    stop();
                    btnPlay.setText(R.string.playback_play);
                });
            } catch (Exception e) {
                // Releasing the half-built player sets the field back to null, so the next tap
                // starts afresh.
                stop();
                Toast.makeText(getContext(), R.string.playback_failed, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroyView() {
        stop();
        super.onDestroyView();
    }
}
