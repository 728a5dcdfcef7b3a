/*
 * Models the calculator reply as a status code, an optional result, and an optional map from keys
 * to lists of messages. Result implements Parcelable so it can be put in a Bundle or Intent. Its
 * writeToParcel and CREATOR must write and read the five fields in the same order.
 */
package de.dalreria.bussgeld.api.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CalculatorResponse(
    @Json(name = "status") val status: Int,
    @Json(name = "result") val result: Result?,
    @Json(name = "errors") val errors: Map<String, List<String>>?
) {

    @JsonClass(generateAdapter = true)
    data class Result(
        @Json(name = "bußgeld") val fine: Int,
        @Json(name = "fahrverbot") val suspension: Int,
        @Json(name = "hinweis") val info: String?,
        @Json(name = "punkte") val points: Int,
        @Json(name = "text") val text: String
    ): Parcelable {

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The order here (fine, suspension, info, points, text) must match the reads in
         * createFromParcel, or values land in the wrong fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(fine)
            parcel.writeInt(suspension)
            parcel.writeString(info)
            parcel.writeInt(points)
            parcel.writeString(text)
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                // The text field is non-null in the constructor, so !! throws if the parcel held a
                // null string there.
                return Result(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }
}
