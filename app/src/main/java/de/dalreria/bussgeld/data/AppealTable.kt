/*
 * Same shape as AppealCalculator without headline, with button_text mapped to buttonText.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealTable(
    val text: String,
    @Json(name = "button_text")
    val buttonText: String,
    val url: String,
    val active: Boolean
)
