/*
 * Describes JSON-mapped table data: @Json maps German keys, notice keeps its own name, and each
 * Parcelable Detail row holds fine, points and ban as text.
 */
package de.dalreria.bussgeld.data

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

data class ViolationTable(
    @Json(name = "tabelle") val name: String,
    @Json(name = "verstoesse") val violations: List<Detail>,
    val notice: String,
) {

    @Parcelize
    data class Detail(
        @Json(name = "beschreibung") val description: String,
        @Json(name = "geld") val fine: String,
        @Json(name = "punkte") val points: String,
        @Json(name = "fahrverbot") val drivingBan: String,
    ) : Parcelable
}
