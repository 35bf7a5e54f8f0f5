/*
 * Plays a raw sound resource with a new MediaPlayer on each call, and the player frees itself when
 * the sound ends. playSoundEffect first checks that the target supports sound effects and that the
 * user has not turned sounds off. play makes no such checks. The preference helper is created on
 * first use and then shared by all calls.
 */
package com.ixrania.core.services.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.RawRes;

import com.ixrania.helpers.Logger;
import com.ixrania.targets.Target;

public class SimpleSoundPlayer {

    private static PreferenceHelper preferences;

    /**
     * Plays only where the target has sound effects and the reader has not turned them off in
     * settings.
     */
    public static void playSoundEffect(Context context, @RawRes int rawId) {
        if (preferences == null) {
            preferences = new PreferenceHelper();
        }
        if (Target.getTarget().isSoundsEffectsSupported() && !preferences.isTurnOffSound()) {
            play(context, rawId);
        }
    }

    public static void play(Context context, @RawRes int rawId) {
        if (context == null) {
            return;
        }
        // create returns null when the resource can't be opened, so a bad sound is logged and
        // skipped instead of throwing.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, rawId);
        if (mediaPlayer == null) {
            Logger.warn(SimpleSoundPlayer.class, "Can't play sound: " + rawId);
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Each call owns its player, so releasing it here ends only this sound.
                player.release();
            }
        });
        mediaPlayer.start();
    }
}
