/*
 * Adds Glide's cross-fade transition to a Drawable request and returns the builder for chaining.
 */
package de.galdabex.utils.extensions

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

fun RequestBuilder<Drawable>.crossfade(): RequestBuilder<Drawable> {
    return transition(DrawableTransitionOptions.withCrossFade())
}
