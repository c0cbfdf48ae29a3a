package com.teldetro.mobile.iv.recipient.ui.message

import android.content.Context
import android.media.MediaPlayer
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.teldetro.mobile.iv.recipient.R
import java.io.File
import java.io.IOException

/**
 * Plays the voice clip of one message row at a time for MessagesAdapter. The row's play icon
 * spins while the clip downloads and is reset when playback ends or another row starts.
 */
class MessageAudioPlayer {

    var currentPlaying: View? = null
        private set
    private var player: MediaPlayer? = null

    /**
     * A tap on the row that is playing stops it and returns false; otherwise the previous row is
     * stopped, this icon starts its loading spin, and true asks the caller to fetch the clip.
     */
    fun play(context: Context, view: ImageView): Boolean {
        val wasPlaying = currentPlaying != null && currentPlaying?.tag == view.tag
        stop()
        if (wasPlaying) return false
        currentPlaying = view
        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_audio_load)
        animation.interpolator = LinearInterpolator()
        view.startAnimation(animation)
        return true
    }

    fun playFile(file: File, view: ImageView) {
        // The clip is dropped when the user moved on to another row while it downloaded.
        if (currentPlaying !== view) return
        view.clearAnimation()
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(file.path)
            mediaPlayer.prepare()
            mediaPlayer.setOnCompletionListener { stop() }
            mediaPlayer.start()
            player = mediaPlayer
        } catch (e: IOException) {
            mediaPlayer.release()
            stop()
        }
    }

    fun stop() {
        player?.apply {
            if (isPlaying) stop()
            release()
        }
        player = null
        (currentPlaying as? ImageView)?.apply {
            clearAnimation()
            setImageResource(R.drawable.playing3)
        }
        currentPlaying = null
    }
}
