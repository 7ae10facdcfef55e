/*
 * Reacts to the state changes of one track started by play. When playback ends, a play-once track
 * (interval -1) is released and returned to the pool, and a looping track (loopMode 1) restarts
 * from startPosition. When the player becomes ready, any track that is not play-once schedules a
 * RepeatTask, which reads this listener's fields.
 */
package app.sdk.bridge;

import android.os.Handler;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

public class PlaybackListener implements Player.Listener {

    public final AudioPlayer audioPlayer;
    public final long repeatInterval;
    public final AudioPlayer.Track track;
    public final int loopMode;
    public final ExoPlayer player;
    public final long startPosition;
    public final Handler handler;

    @Override
    public void onPlaybackStateChanged(int state) {
        if(state == Player.STATE_ENDED) {
            // playOnce
            if(repeatInterval == -1) {
                // Release comes before the pool push, so a reused track never still carries this
                // listener.
                track.release();
                AudioPlayer.activeTracks.remove(track);
                AudioPlayer.trackPool.push(track);
            } else if(loopMode == 1) {
                player.seekTo(startPosition);
                player.setPlayWhenReady(true);
            }
        }
        if(state == Player.STATE_READY) {
            // Each move to READY posts another task. The delay is the interval minus the start
            // position plus 100 ms, floored at 1: interval 3000 with start 500 gives 2600, and
            // interval 200 with start 500 gives 1.
            if(repeatInterval != -1)
                handler.postDelayed(
                        new RepeatTask(this), Math.max(1, repeatInterval - startPosition + 100)
                );
        }
    }

    public PlaybackListener(AudioPlayer audioPlayer, long repeatInterval, AudioPlayer.Track track, int loopMode, ExoPlayer player, long startPosition, Handler handler) {
        this.audioPlayer = audioPlayer;
        this.repeatInterval = repeatInterval;
        this.track = track;
        this.loopMode = loopMode;
        this.player = player;
        this.startPosition = startPosition;
        this.handler = handler;
    }
}
