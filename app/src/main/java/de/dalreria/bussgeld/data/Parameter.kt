package de.dalreria.bussgeld.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a field to be filled out by the user, either from a list of [values] or within a
 * [range].
 */
@JsonClass(generateAdapter = true)
data class Parameter(
    val name: String,
    val title: String,
    val type: Type,
    val position: Int,
    val values: List<Value>?,
    val range: Range?,
) {
  enum class Type {
    @Json(name = "integer")
    Integer,
    @Json(name = "float")
    Float,
    // A list of values.
    @Json(name = "select")
    Selection,
    // A boolean field.
    @Json(name = "bool")
    Boolean
  }

  /**
   * Represents a value this [Parameter] can adopt and a selectable string that represents it.
   */
  @JsonClass(generateAdapter = true)
  data class Value(val text: String, val value: Int)

  @JsonClass(generateAdapter = true)
  data class Range(val max: Int, val min: Int) {
    operator fun contains(value: Number): Boolean = max >= value.toDouble() && min <= value.toDouble()
  }
}
