package app.sdk.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import c.e.a.a.i1;
import c.e.a.a.k1;
import c.e.a.a.x0;
import c.e.a.a.y0;
import c.e.a.a.z0;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

/**
 * Sound effects are taken from a reusable pool and kept in activeTracks while playing, while
 * currentTrack is a single looping background track. All state is static, so every instance shares
 * it.
 */
public class AudioPlayer{

    public class Track {
        public String name = "";
        public i1 player = null;
        public z0.a_2 listener = null;
        public Handler handler = null;

        /**
         * Playback is stopped and the current listener is detached so that old callbacks cannot
         * act on a track that is back in the pool. This assumes player is not null.
         */
        public void release() {
            name = "";
            player.y(false);
            player.t(listener);
            listener = null;
        }

        public Track(String name) {
            this.name = name;

            // Builders are single use: the call below asserts the flag is still false, and the
            // flag is then set so the builder cannot build again.
            i1.b_2 playerBuilder = new i1.b_2(AudioPlayer.context, new c.e.a.a.f0(AudioPlayer.context));
            c.d.a.a.a_2.r(!playerBuilder.o);
            playerBuilder.o = true;
            player = new i1(playerBuilder);
            listener = null;
            handler = new Handler();
        }
    }

    public static Track currentTrack = null;
    public static ArrayList<Track> activeTracks = null;
    public static Stack<Track> trackPool = null;
    public static Context context = null;

    public void play(String name, String path, long startPosition, long interval, int loopMode, float volume) {
        try {
            // A new track is created only when the pool is empty, so the pool grows to the largest
            // number of sounds that have played at once.
            if(trackPool.empty()) trackPool.push(new Track(name));
            Track track = trackPool.pop();
            track.name = name;
            final i1 player = track.player;
            final Handler handler = track.handler;

            // The track is added before the source is loaded, so if a later step throws it stays
            // in activeTracks until stopTracks removes it.
            activeTracks.add(track);

            // playOnce if file is .zip
            if(path.toLowerCase().indexOf(".zip") > -1) startPosition = 0;
            // A zip is always played once from the start, and the value -1 for interval is what
            // the listener and RepeatTask treat as play once.
            if(path.toLowerCase().indexOf(".zip") > -1) interval = -1;

            final long repeatInterval = interval;
            c.e.a.a.o0 src = AudioPlayer.this.createSource(path, name);

            player.A();
            player.c_4.u(Collections.singletonList(src), 0, startPosition);
            player.w(0);
            player.k(startPosition);
            player.x(volume);
            player.s();
            player.v(true);

            // replace the previous listener
            z0.a_2 newListener = new PlaybackListener(
                    this, repeatInterval, track, loopMode, player, startPosition, handler
            );
            // The old listener must be removed before the new one is added, or a reused track
            // would fire both and repeat or release twice.
            track.player.t(track.listener);
            track.listener = newListener;
            track.player.c_4.l(newListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchTrack(String name, final int loopMode, float volume){
        try{
            // if replace again with the same track
            if(currentTrack.name.equals(name)){
                currentTrack.player.x(volume);
                return;
            }

            c.e.a.a.o0 src = createSource(name, null);

            currentTrack.name = name;
            currentTrack.player.y(false);
            currentTrack.player.A();
            currentTrack.player.c_4.v(Collections.singletonList(src), true);

            currentTrack.player.w(0);
            currentTrack.player.s();
            currentTrack.player.k(0L);
            currentTrack.player.x(volume);
            currentTrack.player.v(true);

            // replace the previous listener
            z0.a_2 newListener = new z0.a_2() {
                @Override
                public void h(int state) {
                    // state 4: playback ended
                    if(state == 4) {
                        // loopMode 1 restarts from zero; any other value releases the background
                        // track after it plays once.
                        if(loopMode == 1) {
                            currentTrack.player.k(0L);
                            currentTrack.player.r();
                        } else {
                            currentTrack.release();
                        }
                    }
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) { y0.j(this, repeatMode); }
                @Override
                public void R(boolean shuffleModeEnabled)   { y0.b(this, shuffleModeEnabled); }
                @Override
                public void x(c.e.a.a.g0 error)    { y0.g(this, error); }
                @Override
                public void K(k1 timeline, int reason)  { y0.l(this, timeline, reason); }
                @Override
                public void i(boolean isLoading, int state) { y0.d(this, isLoading, state); }
                @Override
                public void g(boolean playWhenReady, int state) { y0.h(this, playWhenReady, state); }
                @Override
                public void f(int reason)   { y0.f(this, reason); }
                @Override
                public void A(boolean playWhenReady)    { y0.a(this, playWhenReady); }
                @Override
                public void k(int reason)   { y0.i(this, reason); }
                @Override
                public void p(c.e.a.a.v1.q0 trackGroups, c.e.a.a.x1.k trackSelections) { y0.m(this, trackGroups, trackSelections); }
                @Override
                public void B(c.e.a.a.o0 mediaItem, int reason) { y0.c(this, mediaItem, reason); }
                @Override
                public void u(x0 playbackParameters)    { y0.e(this, playbackParameters); }
                @Override
                public void c () { y0.k(this); }
            };
            currentTrack.player.t(currentTrack.listener);
            currentTrack.listener = newListener;
            currentTrack.player.c_4.l(currentTrack.listener);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void stopTracks(String name) {
        try {
            // The loop runs backwards so that removing an item does not skip the next one. An
            // empty name stops every active track.
            for(int i = activeTracks.size() - 1; i >= 0; i--) {
                Track track = activeTracks.get(i);
                if(track.name.equals(name) || name.equals("")) {
                    track.release();
                    // The track goes back to the pool after release, ready to be used again by
                    // play.
                    activeTracks.remove(track);
                    trackPool.push(track);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    // constructor
    public AudioPlayer(Context context) {
        AudioPlayer.context = context;
        // The background track is created here, so currentTrack is never null after construction.
        AudioPlayer.currentTrack = new Track("name");
        AudioPlayer.trackPool = new Stack<>();
        AudioPlayer.activeTracks = new ArrayList<>();
    }

    // create data source
    public c.e.a.a.o0 createSource(String name, String instance) {
        Uri uri;

        // if attempting to load from network
        if(name.startsWith("http")) {
            uri = Uri.parse(name);
        } else {
            try {
                // if resource file is on disk
                String srcDir = name + "_dir";  // extracted dir path
                File curDir = new File(srcDir);

                // if zip, unzip it and return path to target file
                if(name.toLowerCase().indexOf(".zip") > -1){

                    // unzip if not exists
                    if (!curDir.exists()) ResourceUtils.unzip(new File(name), srcDir);

                    // get dir listing
                    if(instance == null) {  // no instance given: use the last file in the directory
                        // When no instance is given, the last non-directory file in the listing is
                        // used, and listing order is not guaranteed. A null listing throws and
                        // makes this method return null.
                        File[] fileArray = curDir.listFiles();
                        for (int i = 0; i < fileArray.length; i++) {
                            if (fileArray[i].isDirectory()) continue;
                            name = fileArray[i].getPath();
                        }
                    }

                    else {  // use the named sound in the extracted directory
                        // The named sound is expected to be an mp3 at the top level of the
                        // extracted directory.
                        name = srcDir + "/" + instance + ".mp3";
                    }
                }
            } catch (Exception e) {
                return null;
            }

            File file = new File(name);
            uri = Uri.fromFile(file);
        }

        c.e.a.a.o0 mediaItem = c.e.a.a.o0.a(uri);

        return mediaItem;
    }

    @Override
    public void finalize() {

        // clear pending callbacks of all tracks
        for (int i = 0; i < AudioPlayer.trackPool.size(); i++)
            AudioPlayer.trackPool.get(i).handler.removeCallbacksAndMessages(null);
        for (int i = 0; i < AudioPlayer.activeTracks.size(); i++)
            AudioPlayer.activeTracks.get(i).handler.removeCallbacksAndMessages(null);

    }
}
