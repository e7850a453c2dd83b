/*
 * Builds the app's single SoundPool on the first call to init, allowing at most two streams at
 * once and tagging them with notification usage. Later calls keep the existing pool, and
 * synchronized stops two threads from both building one.
 */
package com.zendedex.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/** The sound pool for score alerts, made once. */
public class SoundPlayUtils {
    private static SoundPool soundPool;

    public static synchronized void init(Context context) {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(2)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build())
                    .build();
        }
    }
}
