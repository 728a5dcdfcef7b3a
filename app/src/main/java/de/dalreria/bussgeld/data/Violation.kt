package de.dalreria.bussgeld.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/***
 * Violation entry
 */
@JsonClass(generateAdapter = true)
data class Violation(
    val key: String,
    @Json(name = "name") val name: String,
    @Json(name = "image") val imageUrl: String,
    val common: Boolean,
    val category: Category,
    val keywords: List<String> = emptyList(),
    val endpoint: String,
    @Json(name = "content_url") val contentUrl: String,
    @Json(name = "counselor_url") val counselorUrl: String,

    val parameters: List<Parameter>?,
    @Json(name = "invalid_text") val invalidText: String?,

    val banner: Banner?,
    @Json(name = "appeal_table") val appealTable: AppealTable?,
    @Json(name = "appeal_calculator") val appealCalculator: AppealCalculator?
)
