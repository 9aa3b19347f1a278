/*
 * Full-screen video playback screen, opened through the router with a required video path.
 * onCreate has the router inject the path from the intent, then starts a VideoView with a
 * MediaController subclass whose show and hide callbacks also show and hide the back button. The
 * lifecycle callbacks pause, resume and stop the VideoView. Saved state keeps the playing flag and
 * position, and the position is restored only if the video was playing.
 */
package com.fenterel.client.activity

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.Window
import android.widget.MediaController
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.fenterel.client.base.BaseActivity
import com.fenterel.client.databinding.VideoPlayerActivityBinding
import com.fenterel.client.util.gone
import com.fenterel.client.util.visible

@Route(name = "视频全屏播放", path = "/comm/video")
class VideoPlayerActivity :BaseActivity(){

    @Autowired(name = "videoUrl",  desc = "视频路径", required = true)
    @JvmField
    var videoUrl :String?=null

    private lateinit var binding: VideoPlayerActivityBinding
    private lateinit var mMediaController: MyMediaController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is added, so this call comes ahead
        // of super.onCreate and setContentView.
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)
        // Fills videoUrl from the intent extras, so it has to run before setVideoPath reads the
        // field.
        ARouter.getInstance().inject(this)
        binding = VideoPlayerActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backBtn.setOnClickListener {
            onBackPressed()
        }
        mMediaController= MyMediaController(this)
        // These callbacks keep the back button visible only while the controller bar is on screen.
        mMediaController.listenShow=   fun(){
            binding.backBtn.visible()
        }
        mMediaController.listenHide=   fun(){
            binding.backBtn.gone()
        }
        binding.videoView.setMediaController(mMediaController)
        // When playback ends, the controller is shown again, which also brings back the back
        // button so the user can replay or leave.
        binding.videoView.setOnCompletionListener {
            mMediaController.show()
        }

        binding.videoView.setVideoPath(videoUrl)
        binding.videoView.start()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onRestoreInstanceState reads these two keys back under the same names.
        outState.putBoolean("isPlaying",binding.videoView.isPlaying)
        outState.putInt("currentPosition",binding.videoView.currentPosition)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val isPlaying = savedInstanceState.getBoolean("isPlaying")
        // A paused video gets no seek, so it reloads from the start.
        if (isPlaying){
            val currentPosition = savedInstanceState.getInt("currentPosition",0)
            binding.videoView.seekTo(currentPosition)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.videoView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the screen is destroyed; onPause alone only pauses it.
        binding.videoView.stopPlayback()
    }
    override fun transitionIn() {
    }

    override fun transitionOut() {
    }

    class MyMediaController:MediaController {
        var listenHide:(()->Unit)?=null
        var listenShow:(()->Unit)?=null

        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

        constructor(context: Context?) : super(context)

        /**
         * MediaController.show() delegates to this overload, so every show reaches listenShow
         * after the bar is displayed.
         */
        override fun show(timeout: Int) {
            super.show(timeout)
            listenShow?.invoke()
        }

        override fun hide() {
            super.hide()
            listenHide?.invoke()
        }
    }
}
