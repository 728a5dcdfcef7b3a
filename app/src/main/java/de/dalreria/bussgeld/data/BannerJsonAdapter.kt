/*
 * Converts Banner objects to and from JSON objects with the keys image, url, visible and
 * background_color. fromJson collects the values in any order into nullable locals and skips
 * unknown keys. It then requires image, url and visible. background_color is optional: it may be
 * null or absent, and either way it becomes null. toJson always writes all four keys, with
 * background_color written as null when it is unset.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BannerJsonAdapter(moshi: Moshi) : JsonAdapter<Banner>() {
  /**
   * Indices 0 to 3 returned by selectName follow this order; an unlisted key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("image", "url", "visible",
      "background_color")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "visible")

  /**
   * This adapter is kept apart from stringAdapter because it accepts JSON null instead of
   * throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "backgroundColor")

  /**
   * 28 is the result's exact length: 21 + 6 for "Banner" + 1.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Banner").append(')') }


  override fun fromJson(reader: JsonReader): Banner {
    var imageUrl: String? = null
    var url: String? = null
    var visible: Boolean? = null
    var backgroundColor: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The JSON key image fills imageUrl, and error messages name both.
        0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> visible = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
            "visible", reader)
        // No null check, so both {"background_color":null} and an omitted key give null.
        3 -> backgroundColor = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped as well as the name, or the next read would land on it.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required fields are checked in declaration order, e.g. {"image":"a","url":"b"} fails on
    // visible.
    return Banner(
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
        backgroundColor = backgroundColor
    )
  }

  override fun toJson(writer: JsonWriter, value_: Banner?) {
    // Nullable input needs a nullSafe wrapper around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("image")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("visible")
    booleanAdapter.toJson(writer, value_.visible)
    writer.name("background_color")
    // A null backgroundColor is written as "background_color": null rather than being left out.
    nullableStringAdapter.toJson(writer, value_.backgroundColor)
    writer.endObject()
  }
}
