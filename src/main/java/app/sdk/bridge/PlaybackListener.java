package app.sdk.bridge;

import android.os.Handler;

import c.e.a.a.i1;
import c.e.a.a.k1;
import c.e.a.a.x0;
import c.e.a.a.y0;
import c.e.a.a.z0;

/**
 * Handles end and ready events for one pooled sound. A repeatInterval of -1 means play once, and
 * loopMode 1 means loop.
 */
public class PlaybackListener implements z0.a_2 {

    public final AudioPlayer audioPlayer;
    public final long repeatInterval;
    public final AudioPlayer.Track track;
    public final int loopMode;
    public final i1 player;
    public final long startPosition;
    public final Handler handler;

    @Override
    public void h(int state) {
        // state 4: playback ended
        if(state == 4) {
            // playOnce
            if(repeatInterval == -1) {
                // Releasing the track and returning it to the pool here mirrors stopTracks for a
                // sound that plays once.
                track.release();
                AudioPlayer.activeTracks.remove(track);
                AudioPlayer.trackPool.push(track);
            } else if(loopMode == 1) {
                player.k(startPosition);
                player.v(true);
            }
        }
        // state 3: ready to play
        if(state == 3) {
            // Each time the player becomes ready, a repeat is scheduled after interval minus start
            // plus 100 ms, at least 1 ms. For example, 3000 − 500 + 100 = 2600 ms.
            if(repeatInterval != -1)
                handler.postDelayed(
                        new RepeatTask(this), Math.max(1, repeatInterval - startPosition + 100)
                );
        }
    }

    public PlaybackListener(AudioPlayer audioPlayer, long repeatInterval, AudioPlayer.Track track, int loopMode, i1 player, long startPosition, Handler handler) {
        this.audioPlayer = audioPlayer;
        this.repeatInterval = repeatInterval;
        this.track = track;
        this.loopMode = loopMode;
        this.player = player;
        this.startPosition = startPosition;
        this.handler = handler;
    }

    @Override
    public void A(boolean playWhenReady) { y0.a(this, playWhenReady); }

    @Override
    public void B(c.e.a.a.o0 mediaItem, int reason) { y0.c(this, mediaItem, reason); }

    @Override
    public void K(k1 timeline, int reason) { y0.l(this, timeline, reason); }

    @Override
    public void R(boolean shuffleModeEnabled) { y0.b(this, shuffleModeEnabled); }

    @Override
    public void c() { y0.k(this); }

    @Override
    public void f(int reason) { y0.f(this, reason); }

    @Override
    public void g(boolean playWhenReady, int state) { y0.h(this, playWhenReady, state); }

    @Override
    public void i(boolean isLoading, int state) { y0.d(this, isLoading, state); }

    @Override
    public void k(int reason) { y0.i(this, reason); }

    @Override
    public void onRepeatModeChanged(int repeatMode) { y0.j(this, repeatMode); }

    @Override
    public void p(c.e.a.a.v1.q0 trackGroups, c.e.a.a.x1.k trackSelections) { y0.m(this, trackGroups, trackSelections); }

    @Override
    public void u(x0 playbackParameters) { y0.e(this, playbackParameters); }

    @Override
    public void x(c.e.a.a.g0 error) { y0.g(this, error); }
}
