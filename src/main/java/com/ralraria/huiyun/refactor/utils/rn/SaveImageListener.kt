/*
 * Ends the image save that ReactBridge starts: once Glide has downloaded the file, it is decoded
 * and written to the album as JPEG.
 */
package com.ralraria.huiyun.refactor.utils.rn

import android.graphics.Bitmap
import app.ui.showToast
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

class SaveImageListener : RequestListener<File> {
    override fun onResourceReady(
        resource: File,
        model: Any?,
        target: Target<File>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        val bitmap = ImageUtils.getBitmap(resource)
        // A toast appears only when save2Album returns a result, so a failed save is silent.
        if (ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG) != null) showToast("保存成功")
        // Returning false lets Glide go on with its default handling, and failed loads likewise
        // end silently.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<File>?,
        isFirstResource: Boolean
    ): Boolean {
        return false
    }
}
