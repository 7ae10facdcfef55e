/*
 * Drives the game's sound calls through the engine of a launched app and checks AudioPlayer's
 * tracks. It covers where a file resolves and where play starts. It also covers how finished or
 * stopped tracks return to the pool, and how music switches, changes volume and loops.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Player;
import com.zaltarex.poker.GameHost;

import org.junit.Test;

public class SoundTest extends GameHost {

    /**
     * Builds a playSound argument with loops 0; start is in seconds, as the 100 ms check below
     * shows.
     */
    private static String sound(String mp3, String name, double start, double end, double volume) {
        return "{\"mp3\":\"" + mp3 + "\",\"name\":\"" + name + "\",\"loops\":0,\"start\":" + start + ",\"end\":" + end + ",\"volume\":" + volume + "}";
    }

    private static String uri(AudioPlayer.Track track) {
        return track.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void playSoundPlaysFromItsStartAtItsVolumeAndReturnsToThePool() {
        launch(null);
        engine.play("playSound", sound("sound/click.mp3", "click", 0.1, 0.3, 0.5));
        AudioPlayer.Track track = AudioPlayer.activeTracks.get(0);
        assertEquals("click", track.name);
        // The mp3 path is resolved under a folder named after the game URL's scheme and host.
        assertTrue(uri(track).endsWith("/games/https/host.example/sound/click.mp3"));
        assertEquals(0.5f, track.player.getVolume(), 0f);
        assertTrue(track.player.getPlayWhenReady());
        // A start of 0.1 s means playback begins at 100 ms or later.
        assertTrue(track.player.getCurrentPosition() >= 100);
        await(() -> AudioPlayer.activeTracks.isEmpty());
        assertEquals(1, AudioPlayer.trackPool.size());
        // A returned track has its name cleared and its player idle.
        assertEquals("", track.name);
        assertEquals(Player.STATE_IDLE, track.player.getPlaybackState());
    }

    @Test
    public void aNamedSoundInAZipPlaysOnceToItsEnd() {
        launch(null);
        engine.play("playSound", sound("sound/cards.zip", "win", 2, 9, 1));
        AudioPlayer.Track track = AudioPlayer.activeTracks.get(0);
        assertTrue(uri(track).endsWith("/sound/cards.zip_dir/win.mp3"));
        // For a named sound inside a zip the start of 2 is not applied: the file in the zip's _dir
        // folder plays from 0.
        assertEquals(0, track.player.getCurrentPosition());
        await(() -> AudioPlayer.activeTracks.isEmpty());
        assertEquals(Player.STATE_IDLE, track.player.getPlaybackState());
        assertEquals(track, AudioPlayer.trackPool.peek());
    }

    @Test
    public void stopSoundReturnsTheNamedOrEveryTrackToThePool() {
        launch(null);
        engine.play("playSound", sound("sound/click.mp3", "click", 0, 60, 1));
        engine.play("playSound", sound("sound/click.mp3", "bell", 0, 60, 1));
        engine.play("stopSound", "{\"name\":\"bell\"}");
        assertEquals(1, AudioPlayer.activeTracks.size());
        assertEquals("click", AudioPlayer.activeTracks.get(0).name);
        // An empty name stops every remaining track.
        engine.play("stopSound", "{\"name\":\"\"}");
        assertTrue(AudioPlayer.activeTracks.isEmpty());
        assertEquals(2, AudioPlayer.trackPool.size());
    }

    @Test
    public void playMusicSwitchesChangesVolumeOnTheSameNameAndLoops() {
        launch(null);
        // The track captured before any playMusic call is the one that plays each file below.
        AudioPlayer.Track music = AudioPlayer.currentTrack;
        final int[] ended = {0};
        engine.play("playMusic", "{\"mp3\":\"sound/cards.zip\",\"loops\":0,\"volume\":0.3}");
        assertTrue(uri(music).matches(".*/sound/cards.zip_dir/(deal|win).mp3"));
        engine.play("playMusic", "{\"mp3\":\"sound/click.mp3\",\"loops\":1,\"volume\":0.4}");
        assertTrue(uri(music).endsWith("/sound/click.mp3"));
        music.player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) ended[0]++;
            }
        });
        // The same file again only changes the volume, from 0.4 to 0.8.
        engine.play("playMusic", "{\"mp3\":\"sound/click.mp3\",\"loops\":1,\"volume\":0.8}");
        assertEquals(0.8f, music.player.getVolume(), 0f);
        // Two ends while playWhenReady stays true show that the music keeps looping.
        await(() -> ended[0] >= 2);
        assertTrue(music.player.getPlayWhenReady());
        assertTrue(music.name.endsWith("/sound/click.mp3"));
    }
}
