/*
 * Takes one attendance photo and submits it for a list of Attendance2 records. The camera opens in
 * onResume, and its preview starts once both the camera and the surface exist. onPause and
 * surfaceDestroyed release the camera. A capture is rotated, saved as JPEG under the app's DCIM
 * directory and uploaded. Its URL is then stamped on every record before submitAttendance runs,
 * and the screen closes with RESULT_OK only when the view model reports success.
 */
package com.ralraria.huiyun.refactor.widget

import android.graphics.Bitmap
import android.hardware.Camera
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.ralraria.huiyun.R
import com.ralraria.huiyun.refactor.module.http.Attendance2
import com.ralraria.huiyun.refactor.module.viewmodel.AttendanceVM
import io.iotex.core.base.BaseActivity
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import util.ImageUtils2

class CameraActivity : BaseActivity(R.layout.layout_capture), SurfaceHolder.Callback, View.OnClickListener {
    private var mHolder: SurfaceHolder? = null
    private var mCamera: Camera? = null
    private var take_photo_again: ImageView? = null
    private var btn_use_pic: ImageView? = null
    /**
     * Path of the latest saved photo; it is empty from the start of a capture until its callback
     * has written the file.
     */
    private var img_path = ""
    private var mCameraId = 0
    // True from a started preview until a picture is taken or the camera is released
    private var mPreviewing = false

    private var names: String? = null

    private var nowTime: String? = null

    /**
     * Read from the list intent extra on first use, which is inside submitFile after the upload,
     * and a missing extra makes the cast throw there.
     */
    private val mList: ArrayList<Attendance2> by lazy {
        intent?.getSerializableExtra("list") as ArrayList<Attendance2>
    }

    private val mAttendanceVM: AttendanceVM by lazy {
        ViewModelProvider(this, mVmFactory).get(AttendanceVM::class.java)
    }

    /**
     * 照片
     */
    private fun captrue() {
        // takePicture is only valid while a preview runs, and clearing the flag first stops a
        // second tap from taking another picture.
        if (!mPreviewing) return
        mPreviewing = false
        img_path = ""
        mCamera!!.takePicture(null, null) { data, camera ->
            val bitmap = ImageUtils2.rotate(ImageUtils2.decodeBitmap(data, 0), 90, 0f, 0f)

            // Files are named by the current milliseconds, so each capture writes a new file.
            img_path =
                getExternalFilesDir(Environment.DIRECTORY_DCIM)?.path + File.separator + System.currentTimeMillis() + ".jpeg"
            ImageUtils2.saveBitmap(bitmap, File(img_path), Bitmap.CompressFormat.JPEG, 60, false)
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            Log.d("bitmapWidth==", bitmap.width.toString() + "," + img_path)
            Log.d("bitmapHeight==", "" + bitmap.height)
            submitFile()
        }
    }

    private fun getCamera(id: Int): Camera? {
        var camera: Camera? = null
        // Opening fails when the camera is busy or unavailable, and the null result then leaves
        // preview and capture inert.
        try {
            camera = Camera.open(id)
        } catch (e: Exception) {
        }
        return camera
    }

    private fun releaseCamera() {
        if (mCamera != null) {
            // Callbacks are cleared and the preview stopped before release. Clearing mCamera turns
            // a second call, from onPause or surfaceDestroyed, into a no-op.
            mCamera!!.setPreviewCallback(null)
            mCamera!!.stopPreview()
            mCamera!!.release()
            mCamera = null
            mPreviewing = false
        }
    }

    //动态设置Activity规格
    private fun setDisplay() {
        val dm = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(dm)
        val params = window.attributes
        // The window takes 80% of each screen side, so a 1080x2340 screen gives 864x1872.
        params.height = (dm.heightPixels * 0.8).toInt()
        params.width = (dm.widthPixels * 0.8).toInt()
        window.attributes = params
    }

    /**
     * 设定相机尺寸
     */
    private fun setupCamera(camera: Camera) {
        val parameters = camera.parameters
        if (parameters.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
        }
        // The supported picture size nearest to 1920x1080
        val pictureSize = parameters.supportedPictureSizes.minBy { abs(it.width - 1920) + abs(it.height - 1080) }
        parameters.setPictureSize(pictureSize.width, pictureSize.height)
        val previewSize = parameters.previewSize
        Log.i("cameraPreViewSize", previewSize.width.toString() + " " + previewSize.height)

        // Resize the preview surface to the camera preview's aspect ratio once it is laid out
        Handler(Looper.getMainLooper()).postDelayed({
            // The delay lets the surface be measured so its width is non-zero. The landscape
            // preview's width over height becomes the portrait view's height over width: a
            // 1280x720 preview on a 720-wide surface gives 720*1280/720 = 1280 high.
            val pictureSizeHeight = parameters.previewSize.height
            val pictureSizeWidth = parameters.previewSize.width
            val previewWidth = findViewById<SurfaceView>(R.id.surfaceView)!!.width
            val params = findViewById<SurfaceView>(R.id.surfaceView)!!.layoutParams as LinearLayout.LayoutParams
            params.height = (previewWidth.toFloat() * pictureSizeWidth / pictureSizeHeight).toInt()
            params.width = previewWidth
            findViewById<SurfaceView>(R.id.surfaceView)!!.layoutParams = params
        }, 100L)

        // Parameters apply only once set back on the camera, and this happens before
        // setPreviewDisplay and startPreview run.
        camera.parameters = parameters
    }

    /**
     * 开启预览
     */
    private fun startPreview(camera: Camera, holder: SurfaceHolder) {
        try {
            // Any error while configuring or starting leaves mPreviewing false, so capture is
            // ignored.
            setupCamera(camera)
            camera.setPreviewDisplay(holder)
            ImageUtils2.setCameraDisplayOrientation(this, mCameraId, camera)
            camera.startPreview()
            mPreviewing = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        nowTime = intent.getStringExtra("nowTime")
        names = intent.getStringExtra("names")
        findViewById<TextView>(R.id.tv_time)?.text = nowTime
        findViewById<TextView>(R.id.tv_names2)?.text = names
        mHolder = findViewById<SurfaceView>(R.id.surfaceView)?.holder
        mHolder?.addCallback(this)
        findViewById<TextView>(R.id.txt_cancel)?.setOnClickListener(this)
        findViewById<TextView>(R.id.btn_capture_img)?.setOnClickListener(this)
        setDisplay()
    }

    override fun initView(savedInstanceState: Bundle?) {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_capture_img -> captrue()
            R.id.txt_cancel -> finish()
        }
    }

    override fun onPause() {
        super.onPause()
        releaseCamera()
    }

    override fun onResume() {
        super.onResume()
        // Opens again only after onPause released the camera. If it opened and a holder exists,
        // the preview starts here, and surfaceCreated also starts it.
        if (mCamera == null) {
            mCamera = getCamera(mCameraId)
            if (mCamera != null && mHolder != null) {
                startPreview(mCamera!!, mHolder!!)
            }
        }
    }

    override fun registerObserver() {
        // Only true ends the screen. False closes the progress dialog; the screen stays open.
        mAttendanceVM.attendanceSubmitted.observe(this) {
            dismissProgressDialog()
            if (it) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    fun submitFile() {
        showProgressDialog("上传中...")

        // A failed upload ends like a failed submit: the progress dialog closes.
        lifecycleScope.launch(CoroutineExceptionHandler { _, _ -> dismissProgressDialog() }) {
            showProgressDialog()
            // uploadPicture suspends until it has the photo's URL, and if it fails, submitting is
            // skipped.
            val url = mAttendanceVM.uploadPicture(img_path)

            for (e in mList) {
                // Every record gets the same photo URL.
                e.picUrl = url
            }

            // The outcome comes back through attendanceSubmitted, which registerObserver observes.
            mAttendanceVM.submitAttendance(mList)
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        mCamera?.let { startPreview(it, holder) }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Stopping first lets startPreview apply the parameters and the surface again after a size
        // or format change.
        mCamera?.stopPreview()
        mCamera?.let { startPreview(it, holder) }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // With the surface gone the camera is released, and the next onResume opens it again.
        releaseCamera()
    }
}
