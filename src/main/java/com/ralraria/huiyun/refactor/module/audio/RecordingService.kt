/*
 * Records microphone audio to a timestamped file under external storage while the service runs.
 * Starting the service starts a recording, and destroying it stops one. startRecording sets the
 * output path, prepares the lazily configured recorder and starts it. stopRecording stops and
 * releases the recorder and keeps the elapsed time. startTime also serves as the started flag.
 */
package com.ralraria.huiyun.refactor.module.audio

import android.app.Service
import android.content.Intent
import android.media.MediaRecorder
import android.os.IBinder
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import java.util.TimerTask

class RecordingService : Service() {

    private var startTime: Long = 0
    private var duration: Long = 0

    /**
     * Format and encoder settings are applied once, on first access. The output file is set
     * separately for each recording and must be set before prepare().
     */
    private val recorder: MediaRecorder by lazy {
        MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setAudioChannels(1)
            setAudioSamplingRate(44100)
            setAudioEncodingBitRate(192000)
        }
    }
    private var timerTask: TimerTask? = null

    private fun configureOutputFile() {
        // The millisecond timestamp gives each call its own file name.
        val audioName = "huiyun_audio_${System.currentTimeMillis()}.mp3"
        val filePath = PathUtils.getExternalStoragePath() + "/audio/" + audioName
        FileUtils.createOrExistsFile(filePath)
        recorder.setOutputFile(filePath)
    }

    fun startRecording() {
        // Failures while starting are swallowed; startTime is set only once recording has started,
        // so stopRecording() stops and releases only a started recording
        runCatching {
            configureOutputFile()
            recorder.prepare()
            recorder.start()
            startTime = System.currentTimeMillis()
        }
    }

    fun stopRecording() {
        // A value of zero means no recording was started, so stop() is not called on an unstarted
        // recorder.
        if (startTime != 0L) {
            recorder.stop()
            // The duration is in milliseconds. For example, starting at 1000 and stopping at 4500
            // gives 3500.
            duration = System.currentTimeMillis() - startTime
            recorder.release()
            startTime = 0
        }
        timerTask?.cancel()
        timerTask = null
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onDestroy() {
        stopRecording()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startRecording()
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }

}
