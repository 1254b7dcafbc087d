/*
 * Push-to-talk audio recording: a press opens a full-size indicator dialog and starts
 * MediaRecorder writing to the path from setSavePath, a release ends the recording, and a
 * cancelled gesture discards it. Without a save path every touch is ignored. Recordings shorter
 * than MIN_INTERVAL_TIME are deleted and reported as failures; longer ones store their length in
 * recordTime and go to both listeners with the file path. startTime, set when a press begins, is
 * shared by finishRecord and stopRecording, and the recorder is created in startRecording and
 * released and nulled by the stop runnable.
 */
package com.zenbefen.android.factory.views;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbefen.android.factory.modcontributestyle11.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.io.IOException;

public class Contribute11RecordImageView extends ImageView {

    /**
     * Value for setRecordType that selects the AAC encoder; any other type uses the default
     * encoder.
     */
    public static final int AAC = 3;
    private MediaRecorder recorder;
    private String mFileName = null;
    private int width, height;
    private long startTime;

    private OnFinishedRecordListener finishedListener;
    private OnStateChangedListener onStateChangedListener;
    private View view;
    private Dialog recordIndicator;

    /**
     * Recordings shorter than this many milliseconds are deleted in finishRecord.
     */
    private static final int MIN_INTERVAL_TIME = 2000;// 2s
    private int recordType = 0;

    /**
     * clicktime is the gap between this press and the last accepted one, and downTime is when that
     * press began. Both start at 0, so the first press always passes the 1000 ms check.
     */
    private long clicktime = 0, downTime = 0;
    /**
     * Minimum running time in milliseconds before the recorder is stopped, enforced in
     * stopRecording.
     */
    public final static int DEFAULT_DELAY = 1000;
    private Handler volumeHandler;
    /**
     * Length in milliseconds of the last recording that met the minimum; short or cancelled
     * recordings leave it unchanged.
     */
    private long recordTime = 0;

    /**
     * When false, cancelRecord skips its toast.
     */
    private boolean isShowDefaultAninm = true;

    public Contribute11RecordImageView(Context context) {
        super(context);
    }

    public Contribute11RecordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Contribute11RecordImageView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Every press records to this same path, and a short or cancelled recording deletes the file
     * there.
     */
    public void setSavePath(String path) {
        mFileName = path;
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        onStateChangedListener = listener;
    }

    public long getRecordTime(){
        return recordTime;
    }
    public void setRecordType(int type) {
        this.recordType = type;
    }

    public void setShowDefaultAninm(boolean isShowDefaultAninm) {
        this.isShowDefaultAninm = isShowDefaultAninm;
    }

    /**
     * Receives the path of each recording that meets the minimum length.
     */
    public interface OnFinishedRecordListener {
        public void onFinishedRecord(String audioPath);
    }

    public interface OnStateChangedListener {
        public void onStart();
        public void onFinish(String audioPath,long recordTime);
        public void onMove(boolean flag);
        public void onFailure();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any callbacks still queued on volumeHandler when the view leaves the window.
        if (volumeHandler != null) {
            volumeHandler.removeCallbacksAndMessages(null);
            volumeHandler = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false lets the touch go to other handlers; once a path is set, every event is
        // consumed.
        if (mFileName == null)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press less than 1000 ms after the last accepted press starts no new recording,
                // so its ACTION_UP or ACTION_CANCEL has none to end.
                clicktime = System.currentTimeMillis() - downTime;
                if (clicktime >= 1000.00) {
                    downTime = System.currentTimeMillis();
                    initDialogAndStartRecord();
                }
                break;

            case MotionEvent.ACTION_UP:
                if (clicktime >= 1000.00)
                    finishRecord();
                break;
            // A cancelled gesture, such as one taken over by a parent view, deletes the recording
            // instead of saving it.
            case MotionEvent.ACTION_CANCEL:
                if (clicktime >= 1000.00)
                    cancelRecord();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        height = this.getMeasuredHeight();
        width = this.getMeasuredWidth();
    }

    /**
     * 初始化dialog，开始录音
     */
    private void initDialogAndStartRecord() {
        // This press time drives both the minimum-length check in finishRecord and the minimum-run
        // delay in stopRecording.
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(getContext(), R.style.like_toast_dialog_style);
        view = LayoutInflater.from(getContext()).inflate(R.layout.contribute11_audio_record_layout, null);
        final ImageView img = (ImageView) view.findViewById(R.id.recordImg);
        final TextView cancelText = (TextView) view.findViewById(R.id.contribute11_audio_tip);
        recordIndicator.setContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
        // Any dismissal of the dialog, including one from the back key, stops the recorder through
        // onDismiss.
        recordIndicator.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = recordIndicator.getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The dialog is shown before recording starts, so the failure path in startRecording has a
        // dialog to dismiss.
        recordIndicator.show();
        //录音
        startRecording();
        ImageLoaderUtil.loadingApngImage(getContext(),img, R.drawable.contribute11_recording_listen_2x);
    }

    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            stopRecording();
        }
    };


    /**
     * 结束录音
     */
    private void finishRecord() {
        // Dismissing here also triggers onDismiss, so two stops run. The first releases the
        // recorder and nulls it, and the second finds it null.
        if (recordIndicator != null && recordIndicator.isShowing())
            recordIndicator.dismiss();
        stopRecording();
        // Length is measured from the press, so the stop delay doesn't count toward it. For
        // example, a release 1500 ms in is under MIN_INTERVAL_TIME, so the file is deleted and
        // onFailure fires; a release at 2500 ms is kept, with recordTime 2500.
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            CustomToast.showToast(getContext(), "录音时间过短，请重试", Toast.LENGTH_SHORT);
            File file = new File(mFileName);
            file.delete();
            if (onStateChangedListener != null)
                onStateChangedListener.onFailure();
        } else {
            recordTime = intervalTime;
            // finishedListener runs before onFinish, and both receive the same path.
            if (finishedListener != null)
                finishedListener.onFinishedRecord(mFileName);
            if (onStateChangedListener != null){
                onStateChangedListener.onFinish(mFileName,recordTime);
            }
        }
    }

    /**
     * 取消录音
     */
    private void cancelRecord() {
        // The dialog is dismissed and the file deleted whether or not the default toast is shown.
        stopRecording();
        if(recordIndicator!=null&&recordIndicator.isShowing()){
            recordIndicator.dismiss();
        }
        if (isShowDefaultAninm) {
            CustomToast.showToast(getContext(), Util.getString(R.string.cancel_recording),0,0);
        }
        File file = new File(mFileName);
        file.delete();
    }

    //录音
    @SuppressLint("InlinedApi")
    private void startRecording() {
        // onStart fires before the recorder exists, so it also fires when prepare then fails.
        if (onStateChangedListener != null) onStateChangedListener.onStart();
        recorder = new MediaRecorder();
        // MediaRecorder needs the source set before the output format, and the format set before
        // the encoder and output file.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        if (recordType == AAC) {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        } else {
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
        }
        recorder.setOutputFile(mFileName);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // Without a prepared recorder the press ends here, as a failure; its ACTION_UP or
            // ACTION_CANCEL then has no recording to end.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            // Zeroing clicktime makes the coming ACTION_UP or ACTION_CANCEL fail its 1000 ms
            // check.
            clicktime = 0;
            recordIndicator.dismiss();
            if (onStateChangedListener != null) onStateChangedListener.onFailure();
            return;
        }
        recorder.start();
    }

    private void stopRecording() {
        long delay = 0;
        long intervalTime = System.currentTimeMillis() - startTime;
        // Keeps the recorder running at least DEFAULT_DELAY ms from start. For example, stopping
        // 300 ms in posts the stop 700 ms later. Later than that it stops at once, so the file is
        // complete before finishRecord reports it.
        if (intervalTime < DEFAULT_DELAY) {
            delay = DEFAULT_DELAY - intervalTime;
        }
        // The runnable checks recorder when it runs, so a stop posted earlier and one run now
        // release it only once.
        Runnable stop = new Runnable() {
            @Override
            public void run() {
                try {
                    if (recorder != null) {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                    }
                }catch (Exception E){
                    recorder.release();
                    recorder = null;
                    return;
                }

            }
        };
        if (delay > 0) {
            // The delayed stop runs on the handler from Util.getHandler after this method returns;
            // finishRecord's length check doesn't wait for it.
            Util.getHandler(getContext()).postDelayed(stop, delay);
        } else {
            stop.run();
        }
    }




}
