/*
 * Converts AppealTable objects to and from JSON objects with the keys text, button_text, url and
 * active. fromJson reads the keys in any order into nullable locals and skips unknown keys. It
 * builds the object only after the closing brace, so a missing key and a null value each fail with
 * an exception that names both the property and the JSON key. toJson writes all four keys in a
 * fixed order and rejects a null AppealTable.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppealTableJsonAdapter(moshi: Moshi) : JsonAdapter<AppealTable>() {
  /**
   * selectName returns a key's index in this list, so this order must match branches 0 to 3 in
   * fromJson; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("text", "button_text", "url",
      "active")

  /**
   * A single String adapter is shared by text, button_text and url.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "active")

  /**
   * The capacity 33 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(",
   * 11 for "AppealTable" and 1 for ")".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("AppealTable").append(')') }


  override fun fromJson(reader: JsonReader): AppealTable {
    // A local that is still null means its key has not been read yet.
    var text: String? = null
    var buttonText: String? = null
    var url: String? = null
    var active: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws at once here, while an absent key throws only after the
        // loop.
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText",
            "button_text", reader)
        2 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        3 -> active = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active",
            "active", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader stands on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The first required field still null in this order throws, e.g. {"text":"a"} fails on
    // buttonText.
    return AppealTable(
        text = text ?: throw Util.missingProperty("text", "text", reader),
        buttonText = buttonText ?: throw Util.missingProperty("buttonText", "button_text", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        active = active ?: throw Util.missingProperty("active", "active", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppealTable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when active is false.
    writer.beginObject()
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
