/*
 * Records up to a minute of microphone audio, converts it with FFmpegKit to 8 kHz mono A-law, and
 * passes the converted path and the length in seconds to completeCallback on upload. Showing the
 * dialog presses the record button, which toggles mStartRecording and switches between
 * startRecording and stopRecording. The chronometer tick also stops the take at 60 seconds. Only
 * takes of at least 4 seconds are transcoded, and after that the upload, cancel and play controls
 * appear.
 */
package com.ralraria.huiyun.refactor.widget

import android.content.Context
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.AppUtils
import com.ralraria.huiyun.R

import io.iotex.core.base.widget.BaseDialog

import org.jetbrains.anko.sdk27.coroutines.onChronometerTick

import app.ui.logDebug
import app.ui.showToast

/**
 * Description: Record audio
 */
class RecordAudioDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_record_audio) {

    /**
     * Length of the last take in milliseconds, set in stopRecording. Upload divides it by 1000, so
     * 59999 ms is sent as 59.
     */
    private var mElapsedMillis = 0L
    private var mRecorder: MediaRecorder? = null

    private val mChronometerTime: Chronometer = findView(R.id.chronometer_time)
    private val mIvPlay: ImageView = findView(R.id.iv_play)
    private val mIvRecord: ImageView = findView(R.id.iv_record)
    private val mIvClose: ImageView = findView(R.id.iv_close)
    private val mBtnUpload: TextView = findView(R.id.bt_upload)
    private val tvCancel: TextView = findView(R.id.tv_cancel)

    private var mStartRecording = false
    /**
     * Path of the recorder's output file, which play() reads.
     */
    private var mFilePath = ""
    /**
     * Converted file path, empty until a transcode runs. Upload passes this path on.
     */
    private var mOutputFile = ""

    var completeCallback: ((String, Int) -> Unit)? = null

    init {

        mIvClose.setOnClickListener { dismiss() }

        // Each tick measures time since the base set in startRecording. At 60000 ms it clears the
        // toggle, so the next record press starts a new take.
        mChronometerTime.onChronometerTick {
            val elapsedMillis = SystemClock.elapsedRealtime() - mChronometerTime.base
            //限制录音时间小于1分钟
            if (elapsedMillis >= 60 * 1000) {
                showToast("\u6700\u591a\u53ea\u80fd\u5f55\u97f360\u79d2")
                mStartRecording = false
                stopRecording()
            }
        }

        mBtnUpload.setOnClickListener {
            logDebug("mFilePath --> $mFilePath")
            completeCallback?.invoke(mOutputFile, (mElapsedMillis / 1000).toInt())
        }

        tvCancel.setOnClickListener { dismiss() }

        mIvPlay.setOnClickListener { play() }

        mIvRecord.setOnClickListener {
            mStartRecording = !mStartRecording
            actionRecord(mStartRecording)
        }

    }

    private fun actionRecord(b: Boolean) {
        if (b) {
            startRecording()
        } else {
            mChronometerTime.stop()
            showToast("\u5f55\u97f3\u7ed3\u675f...")
            stopRecording()
        }

    }

    /**
     * Builds a timestamped name under the app's folder on external storage, replaces any file
     * already at that path, and points the recorder at it. It must run after createRecorder and
     * before prepare.
     */
    private fun createFile() {
        val fileRes = "huiyun_audio_" + System.currentTimeMillis() + ".mp3"
        mFilePath =
            PathUtils.getExternalStoragePath() + "/Android/data/" + AppUtils.getAppPackageName() + "/audio/" + fileRes
        logDebug("fileRes --> " + FileUtils.createFileByDeleteOldFile(mFilePath))
        mRecorder?.setOutputFile(mFilePath)
    }

    /**
     * Output is AAC in an MPEG-4 container: mono, 44.1 kHz, 192 kbps, capped at 60000 ms.
     */
    private fun createRecorder(): MediaRecorder = MediaRecorder().apply {
        setAudioSource(MediaRecorder.AudioSource.MIC)
        setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        setAudioChannels(1)
        setAudioSamplingRate(44100)
        setAudioEncodingBitRate(192000)
        setMaxDuration(60000)
    }


    private fun play() {
        MediaPlayer().apply {
            setDataSource(context, Uri.parse(mFilePath))

            prepare()
            start()
            showToast("\u5f00\u59cb\u64ad\u653e")
        }
    }

    private fun startRecording() {
        PermissionUtils.permission("MICROPHONE", "STORAGE").callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                mRecorder = createRecorder()
                createFile()
                mRecorder?.prepare()
                mRecorder?.start()

                mBtnUpload.visibility = View.GONE
                tvCancel.visibility = View.GONE

                showToast("\u5f00\u59cb\u5f55\u97f3...")
                mChronometerTime.base = SystemClock.elapsedRealtime()
                mChronometerTime.start()
            }

            override fun onDenied() {
                showToast("\u6ca1\u6709\u5f55\u97f3\u6743\u9650")
            }

        }).request()
    }


    /**
     * Elapsed time is read before the chronometer stops, so it covers the whole take. For example,
     * base 1000 and now 6500 gives 5500 ms, which passes the 4000 ms minimum and goes to
     * transcode.
     */
    private fun stopRecording() {
        mElapsedMillis = SystemClock.elapsedRealtime() - mChronometerTime.base

        mRecorder?.stop()
        mChronometerTime.stop()
        mRecorder?.release()

        if (mElapsedMillis < 4000L) {
            showToast("\u5f55\u97f3\u65f6\u95f4\u592a\u77ed")
        } else {
            transcode()
        }
    }


    /**
     * Derives the output path by replacing .mp3 with .g711a, then runs FFmpeg synchronously on the
     * calling thread to resample to 8000 Hz, one channel, raw A-law.
     */
    private fun transcode() {
        mOutputFile = mFilePath.replace(".mp3", ".g711a")
        val command = "-i $mFilePath -ar 8000 -ac 1 -f alaw $mOutputFile"
        val session = com.arthenica.ffmpegkit.FFmpegKit.execute(command)
        if (com.arthenica.ffmpegkit.ReturnCode.isSuccess(session.returnCode)) {
            showToast("\u5f55\u5236\u6210\u529f")
            tvCancel.visibility = View.VISIBLE
            mBtnUpload.visibility = View.VISIBLE
            mIvPlay.visibility = View.VISIBLE
            mIvRecord.visibility = View.GONE
        } else {
            com.arthenica.ffmpegkit.ReturnCode.isCancel(session.returnCode)
            showToast("\u5f55\u5236\u5931\u8d25")
        }
    }


    override fun onDisplay() {
        mIvRecord.performClick()
    }

    override fun dismiss() {
        super.dismiss()
        mRecorder?.release()
    }
}
