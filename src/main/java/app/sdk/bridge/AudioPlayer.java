/*
 * Plays game sounds through reusable ExoPlayer instances kept in static shared state. play takes a
 * Track from trackPool, or builds one when the pool is empty, adds it to activeTracks, loads a
 * media item from createSource and attaches a PlaybackListener that loops, repeats or recycles the
 * track. switchTrack reloads the single currentTrack in place, and stopTracks moves matching
 * active tracks back to the pool. The constructor must run before anything else, because Track
 * construction reads the static context and every method uses the static collections.
 */
package app.sdk.bridge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Stack;

public class AudioPlayer{

    /**
     * Pairs one ExoPlayer with the listener currently attached to it and a Handler for delayed
     * repeat tasks; the name is what stopTracks and switchTrack match against.
     */
    public class Track {
        public String name = "";
        public ExoPlayer player = null;
        public Player.Listener listener = null;
        public Handler handler = null;

        /**
         * Keeps the player for reuse from the pool; clearing the name means a later stopTracks or
         * switchTrack no longer matches this track.
         */
        public void release() {
            name = "";
            player.stop();
            player.removeListener(listener);
            listener = null;
        }

        public Track(String name) {
            this.name = name;

            // Built from the static context, so the AudioPlayer constructor must already have set
            // it.
            player = new ExoPlayer.Builder(AudioPlayer.context, new DefaultRenderersFactory(AudioPlayer.context)).build();
            listener = null;
            // The no-argument Handler binds to the calling thread's Looper, so a Track must be
            // created on a thread that has one.
            handler = new Handler();
        }
    }

    /**
     * The single track switchTrack reloads in place; it is never pooled.
     */
    public static Track currentTrack = null;
    /**
     * Tracks started by play that have not yet been returned to trackPool.
     */
    public static ArrayList<Track> activeTracks = null;
    /**
     * Released tracks waiting for reuse; as a stack, the most recently returned track is reused
     * first.
     */
    public static Stack<Track> trackPool = null;
    public static Context context = null;

    /**
     * startPosition is in milliseconds, an interval of -1 means play once, and loopMode 1 loops.
     * Any exception is printed and swallowed, and a track already added to activeTracks stays
     * there.
     */
    public void play(String name, String path, long startPosition, long interval, int loopMode, float volume) {
        try {
            // Pushing and then popping right away lets both the empty and non-empty cases take
            // their track from the same pop.
            if(trackPool.empty()) trackPool.push(new Track(name));
            Track track = trackPool.pop();
            track.name = name;
            final ExoPlayer player = track.player;
            final Handler handler = track.handler;

            activeTracks.add(track);

            // playOnce if file is .zip
            if(path.toLowerCase().indexOf(".zip") > -1) startPosition = 0;
            // -1 is the play-once marker: PlaybackListener releases the track when playback ends
            // and schedules no RepeatTask.
            if(path.toLowerCase().indexOf(".zip") > -1) interval = -1;

            // The track name serves as the instance, so path "a.zip" with name "click" resolves to
            // a.zip_dir/click.mp3.
            MediaItem src = createSource(path, name);

            player.stop();
            player.setMediaItems(Collections.singletonList(src), 0, startPosition);
            // Repeat is left off so that STATE_ENDED fires and the listener can restart at
            // startPosition rather than at the start of the media.
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            player.seekTo(startPosition);
            player.setVolume(volume);
            player.prepare();
            player.setPlayWhenReady(true);

            // replace the previous listener
            Player.Listener newListener = new PlaybackListener(
                    this, interval, track, loopMode, player, startPosition, handler
            );
            // The old listener is detached first; otherwise it would keep reacting to this
            // player's state changes with the previous call's settings.
            if (track.listener != null) track.player.removeListener(track.listener);
            track.listener = newListener;
            track.player.addListener(newListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A call with the name already playing only changes the volume, so repeated calls don't
     * restart the sound.
     */
    public void switchTrack(String name, final int loopMode, float volume){
        try{
            // if replace again with the same track
            if(currentTrack.name.equals(name)){
                currentTrack.player.setVolume(volume);
                return;
            }

            // The name is used as the path, with no instance, so a zip resolves to the last file
            // in its extracted listing.
            MediaItem src = createSource(name, null);
            // An unreadable source keeps the playing track and its name, so the next call retries.
            if (src == null) return;

            currentTrack.name = name;
            currentTrack.player.stop();
            currentTrack.player.setMediaItems(Collections.singletonList(src), true);

            currentTrack.player.setRepeatMode(Player.REPEAT_MODE_OFF);
            currentTrack.player.prepare();
            currentTrack.player.seekTo(0L);
            currentTrack.player.setVolume(volume);
            currentTrack.player.setPlayWhenReady(true);

            // replace the previous listener
            Player.Listener newListener = new Player.Listener() {
                @Override
                public void onPlaybackStateChanged(int state) {
                    if(state == Player.STATE_ENDED) {
                        // loopMode 1 restarts from 0. Any other mode releases the track, which
                        // clears its name, so the next switchTrack with the same name reloads
                        // instead of only setting the volume.
                        if(loopMode == 1) {
                            currentTrack.player.seekTo(0L);
                            currentTrack.player.play();
                        } else {
                            currentTrack.release();
                        }
                    }
                }
            };
            if (currentTrack.listener != null) currentTrack.player.removeListener(currentTrack.listener);
            currentTrack.listener = newListener;
            currentTrack.player.addListener(currentTrack.listener);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * An empty name matches every active track.
     */
    public void stopTracks(String name) {
        try {
            // Iterating from the end lets items be removed without skipping the element that
            // follows each removal.
            for(int i = activeTracks.size() - 1; i >= 0; i--) {
                Track track = activeTracks.get(i);
                if(track.name.equals(name) || name.equals("")) {
                    track.release();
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
        // Must follow the context assignment, because Track's constructor builds its player from
        // AudioPlayer.context.
        AudioPlayer.currentTrack = new Track("name");
        AudioPlayer.trackPool = new Stack<>();
        AudioPlayer.activeTracks = new ArrayList<>();
    }

    // create data source
    public MediaItem createSource(String name, String instance) {
        Uri uri;

        // if attempting to load from network
        if(name.startsWith("http")) {
            // The "http" prefix also covers "https" URLs, which are parsed as they are.
            uri = Uri.parse(name);
        } else {
            try {
                // if resource file is on disk
                String srcDir = name + "_dir";  // extracted dir path
                // The extraction directory is the archive path plus "_dir", for example
                // "/sd/a.zip" becomes "/sd/a.zip_dir"; if it already exists, unzipping is skipped.
                File curDir = new File(srcDir);

                // if zip, unzip it and return path to target file
                if(name.toLowerCase().indexOf(".zip") > -1){

                    // unzip if not exists
                    if (!curDir.exists()) ResourceUtils.unzip(new File(name), srcDir);

                    // get dir listing
                    if(instance == null) {  // no instance given: use the last file in the directory
                        // listFiles returns null when the path is not a directory, and the
                        // resulting exception is caught and turned into a null result.
                        File[] fileArray = curDir.listFiles();
                        for (int i = 0; i < fileArray.length; i++) {
                            if (fileArray[i].isDirectory()) continue;
                            // Each file overwrites name, so the last non-directory entry in the
                            // listing order wins.
                            name = fileArray[i].getPath();
                        }
                    }

                    else {  // use the named sound in the extracted directory
                        name = srcDir + "/" + instance + ".mp3";
                    }
                }
            } catch (Exception e) {
                // switchTrack checks for this null; play passes the result on as it is.
                return null;
            }

            // For non-zip paths, the name itself is the file path.
            File file = new File(name);
            uri = Uri.fromFile(file);
        }

        return MediaItem.fromUri(uri);
    }

    @Override
    public void finalize() {

        // clear pending callbacks of all tracks
        for (int i = 0; i < AudioPlayer.trackPool.size(); i++)
            AudioPlayer.trackPool.get(i).handler.removeCallbacksAndMessages(null);
        // Removes queued RepeatTask runs so none fire on tracks after this object is collected.
        for (int i = 0; i < AudioPlayer.activeTracks.size(); i++)
            AudioPlayer.activeTracks.get(i).handler.removeCallbacksAndMessages(null);

    }
}
