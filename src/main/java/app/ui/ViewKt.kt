/*
 * Extension helpers that load images into an ImageView through Glide with a drawable placeholder,
 * plus shortcuts for setting a view's visibility.
 */
@file:JvmName("ViewKt")

package app.ui

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import org.jetbrains.anko.attempt

/**
 * Each call starts a fresh bitmap request bound to this view's lifecycle, so the main load, its
 * thumbnail and its error request are separate builders.
 */
fun ImageView.asBitmapRequest() = Glide.with(this).asBitmap()

fun ImageView.loadWithPlaceholder(loadedSource: Any?, @DrawableRes defaultResId: Int) {
    // The placeholder drawable serves as the thumbnail while loadedSource loads and as the image
    // on failure; attempt catches any exception thrown while building the request and discards it.
    attempt {
        asBitmapRequest()
            .load(loadedSource)
            .thumbnail(asBitmapRequest().load(defaultResId))
            .error(asBitmapRequest().load(defaultResId))
            .into(this)
    }
}

fun ImageView.loadCircleCrop(loadedSource: Any?, @DrawableRes placeholder: Int) {
    attempt {
        asBitmapRequest()
            .load(loadedSource)
            .thumbnail(asBitmapRequest().load(placeholder))
            .error(asBitmapRequest().load(placeholder))
            .transform(CircleCrop())
            .into(this)
    }
}

/**
 * RoundedCorners takes its radius in pixels, not dp.
 */
fun ImageView.loadRoundedCorners(loadedSource: Any?, @DrawableRes placeholder: Int, radius: Int) {
    attempt {
        asBitmapRequest()
            .load(loadedSource)
            .thumbnail(asBitmapRequest().load(placeholder))
            .error(asBitmapRequest().load(placeholder))
            .transform(RoundedCorners(radius))
            .into(this)
    }
}

fun View.setGone() {
    // GONE removes the view from layout, while setInvisible hides it but keeps its space.
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.setVisible() {
    visibility = View.VISIBLE
}
