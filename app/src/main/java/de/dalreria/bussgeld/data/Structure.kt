/*
 * Root JSON document: the violation list read from key verstoesse.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Structure(
        @Json(name = "verstoesse") val violations: List<Violation>
)
