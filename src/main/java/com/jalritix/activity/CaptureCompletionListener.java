/*
 * When a CaptureActivity media player finishes playing, this listener seeks it back to position 0,
 * so the next start plays from the beginning.
 */
package com.jalritix.activity;

import android.media.MediaPlayer;

class CaptureCompletionListener implements
        MediaPlayer.OnCompletionListener {
    final CaptureActivity activity;

    CaptureCompletionListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }
}
