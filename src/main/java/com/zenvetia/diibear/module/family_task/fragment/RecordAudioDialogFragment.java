/*
 * Records a voice clip into the app's private files directory with a MediaRecorder. The recorder
 * field is the recording state: the record button calls start() when it is null and stop()
 * otherwise. stop() measures the length from startedAt and releases the recorder. It then writes
 * the path and length to SharedPreferences before calling the record listener, so readers of those
 * values should act on onRecordDone. Cancel, onDestroyView and a failed start all end in
 * release().
 */
package com.zenvetia.diibear.module.family_task.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.zenvetia.diibear.china.R;

import java.io.File;

/**
 * Records one voice clip from the microphone. The first tap on the record button starts, the second
 * stops: the clip's path and length go into the preferences "sp_name_audio" ("audio_path",
 * "elpased") and the record listener hears it. Cancel drops a clip being recorded.
 */
public class RecordAudioDialogFragment extends DialogFragment {

    public interface OnAudioCancelListener {
        void onCancel();
    }

    public interface OnAudioRecordListener {
        void onRecordDone();
    }

    private OnAudioCancelListener cancelListener;
    private OnAudioRecordListener recordListener;
    private MediaRecorder recorder;
    /**
     * Each start() replaces this file, and stop() keeps it. Cancel deletes whatever file this
     * field holds, including a clip that stop() has already finished and stored.
     */
    private File file;
    /**
     * startedAt holds SystemClock.elapsedRealtime in milliseconds and is set only once recording
     * has really begun. For example, a stop at 12345 after a start at 10000 stores 2345 under
     * "elpased".
     */
    private long startedAt;
    private TextView tvHint;
    private Button btnRecord;

    public static RecordAudioDialogFragment newInstance() {
        return new RecordAudioDialogFragment();
    }

    public void setOnCancelListener(OnAudioCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnAudioRecordListener(OnAudioRecordListener listener) {
        this.recordListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_audio, container, false);
        tvHint = view.findViewById(R.id.tv_record_hint);
        btnRecord = view.findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(v -> {
            if (recorder == null) {
                start();
            } else {
                stop();
            }
        });
        view.findViewById(R.id.btn_record_cancel).setOnClickListener(v -> {
            release();
            if (file != null) {
                file.delete();
            }
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        return view;
    }

    private void start() {
        // The timestamp gives each recording its own file name, of the form record_<millis>.m4a.
        file = new File(requireContext().getFilesDir(), "record_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, format, encoder and output file, then
        // prepare. Any other order throws IllegalStateException.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // Release nulls the recorder, so the next tap calls start() again. The file field
            // still points at the unused file.
            release();
            Toast.makeText(getContext(), R.string.record_audio_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // The hint and button switch to the recording state only after start() has succeeded.
        startedAt = SystemClock.elapsedRealtime();
        tvHint.setText(R.string.record_audio_recording);
        btnRecord.setText(R.string.record_audio_stop);
    }

    private void stop() {
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stopped right after starting: the clip is empty, as the platform says
        }
        // Nulling the recorder here means the next tap on the button begins a new clip.
        release();
        SharedPreferences sp = requireContext().getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but the in-memory preferences already hold both
        // values when the listener runs.
        sp.edit().putString("audio_path", file.getAbsolutePath()).putLong("elpased", elapsed).apply();
        if (recordListener != null) {
            recordListener.onRecordDone();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog mid-recording frees the microphone. The partial file is neither saved
        // to the preferences nor deleted.
        release();
        super.onDestroyView();
    }
}
