/*
 * Converts AppealCalculator to and from a JSON object with the keys headline, text, button_text,
 * url and active. fromJson decodes each recognised key into a nullable local and skips unknown
 * keys with their values. After the object closes, it requires all five values to be present, so a
 * missing or null key throws. toJson writes all five keys in a fixed order, and the JSON name
 * button_text maps to the property buttonText in both directions.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppealCalculatorJsonAdapter(moshi: Moshi) : JsonAdapter<AppealCalculator>() {

  /**
   * Each name's index here is the number that the matching when branch in fromJson handles, so the
   * list order and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("headline", "text", "button_text",
      "url", "active")

  /**
   * This one adapter serves all four string keys, and it returns null for a JSON null, which
   * fromJson rejects.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "headline")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  /**
   * 38 is the exact output length: 21 for "GeneratedJsonAdapter(", plus 16 for "AppealCalculator",
   * plus 1 for ")".
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AppealCalculator").append(')') }

  override fun fromJson(reader: JsonReader): AppealCalculator {
    var headline: String? = null
    var text: String? = null
    var buttonText: String? = null
    var url: String? = null
    var active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          headline = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("headline",
              "headline", reader)
        }
        1 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
              reader)
        }
        2 -> {
          buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText",
              "button_text", reader)
        }
        3 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        4 -> {
          // active must be a JSON boolean, and an explicit null fails here rather than defaulting
          // to false.
          active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well, which keeps the reader positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only the first absent key is reported, checked in the order headline, text, buttonText, url,
    // active.
    return AppealCalculator(
        headline = headline ?: throw Util.missingProperty("headline", "headline", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        buttonText = buttonText ?: throw Util.missingProperty("buttonText", "button_text", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader)
    )
  }

  /**
   * Writing a nullable AppealCalculator requires the nullSafe wrapper that the message names.
   */
  override fun toJson(writer: JsonWriter, value_: AppealCalculator?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("headline")
    stringAdapter.toJson(writer, value_.headline)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("button_text")
    stringAdapter.toJson(writer, value_.buttonText)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("active")
    booleanAdapter.toJson(writer, value_.active)
    writer.endObject()
  }
}
