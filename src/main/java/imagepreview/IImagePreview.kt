/*
 * Collects settings through chained setters that each return the builder, then show builds a new
 * full-screen dialog holding one ImageView and hands that view to the loader. A tap on the view
 * dismisses the dialog.
 */
package imagepreview

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.widget.ImageView

/**
 * Builder of a full-screen picture preview. The loader puts the picture into the preview's view;
 * a tap closes the preview, and a long press hands (activity, view, index, url) to the listener.
 */
class IImagePreview private constructor(private val activity: Activity) {

    private var index = 0
    private var imageUrl = ""
    private var imageLoader: ((Activity, String, ImageView, Int, Dialog) -> Unit)? = null
    private var onImageClickListener: ((Activity, ImageView, Int, String) -> Unit)? = null

    fun setIndex(index: Int) = apply { this.index = index }

    /** The loader gets the activity, the url, the view to fill, the index and the preview dialog. */
    fun setImageLoader(loader: (Activity, String, ImageView, Int, Dialog) -> Unit) = apply { imageLoader = loader }

    fun setImageUrl(url: String) = apply { imageUrl = url }

    fun setOnImageClickListener(listener: (Activity, ImageView, Int, String) -> Unit) = apply { onImageClickListener = listener }

    fun show() {
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val imageView = ImageView(activity)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setBackgroundColor(Color.BLACK)
        imageView.setOnClickListener { dialog.dismiss() }
        imageView.setOnLongClickListener {
            // index and imageUrl are read when the long press happens, not when show ran;
            // returning true consumes the long press so the dismissing tap does not also fire.
            onImageClickListener?.invoke(activity, imageView, index, imageUrl)
            true
        }
        dialog.setContentView(imageView)
        // The loader runs before the dialog is shown; with no loader the preview stays an empty
        // black screen until tapped.
        imageLoader?.invoke(activity, imageUrl, imageView, index, dialog)
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = IImagePreview(activity)
    }
}
