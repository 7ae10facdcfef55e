/*
 * Delayed step posted by PlaybackListener. For loopMode 1 it restarts from startPosition and
 * reposts itself with the same delay; otherwise it releases a repeating track and returns it to
 * the pool.
 */
package app.sdk.bridge;

public class RepeatTask implements Runnable {
    public final PlaybackListener playbackListener;
    @Override
    public void run() {
        if(playbackListener.loopMode == 1) {
            playbackListener.player.seekTo(playbackListener.startPosition);
            playbackListener.player.setPlayWhenReady(true);
            // Reposting keeps the loop going until the handler's callbacks are removed, as
            // AudioPlayer.finalize does.
            playbackListener.handler.postDelayed(this,
                    Math.max(1, playbackListener.repeatInterval - playbackListener.startPosition + 100)
            );
        } else if(playbackListener.repeatInterval != -1) {
            playbackListener.track.release();
            AudioPlayer.activeTracks.remove(playbackListener.track);
            AudioPlayer.trackPool.push(playbackListener.track);
        }
    }

    public RepeatTask(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }
}
