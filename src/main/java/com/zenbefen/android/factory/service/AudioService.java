package com.zenbefen.android.factory.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays a programme's audio. Extra "state": "play" (with "url") plays from the start, "pause"
 * pauses, "playing" goes on. Each change is broadcast as &lt;package&gt;.media.state with its "state":
 * play, pause, playing, or stop when the audio ends or cannot play.
 */
public class AudioService extends Service {

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String state = intent == null ? null : intent.getStringExtra("state");
        if ("play".equals(state)) {
            play(intent.getStringExtra("url"));
        } else if (player != null && "pause".equals(state)) {
            if (player.isPlaying()) {
                player.pause();
            }
            send(state);
        } else if (player != null && "playing".equals(state)) {
            player.start();
            send(state);
        }
        return START_NOT_STICKY;
    }

    private void play(String url) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            send("play");
        });
        player.setOnCompletionListener(mp -> send("stop"));
        player.setOnErrorListener((mp, what, extra) -> {
            send("stop");
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            send("stop");
        }
    }

    private void send(String state) {
        sendBroadcast(new Intent(getPackageName() + ".media.state").putExtra("state", state).setPackage(getPackageName()));
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
