/*
 * Banner data whose JSON keys image and background_color map to imageUrl and backgroundColor.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Banner(
    @Json(name = "image") val imageUrl: String,
    val url: String,
    val visible: Boolean,
    @Json(name = "background_color") val backgroundColor: String?,
)
