/*
 * Holds the headline, text, button label, url and active flag, with button_text in JSON mapped to
 * buttonText.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppealCalculator(
    val headline: String,
    val text: String,
    @Json(name = "button_text")
    val buttonText: String,
    val url: String,
    val active: Boolean
)
