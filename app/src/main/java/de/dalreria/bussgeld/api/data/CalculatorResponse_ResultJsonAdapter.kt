/*
 * Converts CalculatorResponse.Result to and from a JSON object with the keys bußgeld, fahrverbot,
 * hinweis, punkte and text. fromJson looks up each key's position in options, decodes its value
 * into a nullable local, and checks for required keys only after the whole object has been read.
 * fine, suspension, points and text must be present and non-null, while info may be absent or
 * null. toJson writes the same five keys in a fixed order, and keys that fromJson skipped are not
 * written back.
 */
package de.dalreria.bussgeld.api.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CalculatorResponse_ResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<CalculatorResponse.Result>() {

  /**
   * selectName returns a key's index in this list, and that index picks the when branch in
   * fromJson, so reordering the list alone would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bußgeld", "fahrverbot",
      "hinweis", "punkte", "text")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "fine")

  /**
   * hinweis uses this adapter, so a JSON null becomes a null info instead of an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  /**
   * 47 is the exact output length: 21 for "GeneratedJsonAdapter(", plus 25 for
   * "CalculatorResponse.Result", plus 1 for ")".
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CalculatorResponse.Result").append(')') }

  /**
   * Keys may arrive in any order, and a repeated key overwrites the earlier value. For example,
   * {"punkte":1,"bußgeld":30,"fahrverbot":0,"text":"x"} yields info = null.
   */
  override fun fromJson(reader: JsonReader): CalculatorResponse.Result {
    var fine: Int? = null
    var suspension: Int? = null
    var info: String? = null
    var points: Int? = null
    var text: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails here and names both the property and
          // the JSON key, before any missing-key check runs.
          fine = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fine", "bußgeld",
              reader)
        }
        1 -> {
          suspension = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("suspension",
              "fahrverbot", reader)
        }
        2 -> {
          info = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          points = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "punkte",
              reader)
        }
        4 -> {
          text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must also be consumed, so that the next selectName reads a name and not this
          // key's value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are reported one at a time, in the order fine, suspension, points, text.
    return CalculatorResponse.Result(
        fine = fine ?: throw Util.missingProperty("fine", "bußgeld", reader),
        suspension = suspension ?: throw Util.missingProperty("suspension", "fahrverbot", reader),
        points = points ?: throw Util.missingProperty("points", "punkte", reader),
        text = text ?: throw Util.missingProperty("text", "text", reader),
        info = info
    )
  }

  override fun toJson(writer: JsonWriter, value_: CalculatorResponse.Result?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bußgeld")
    intAdapter.toJson(writer, value_.fine)
    writer.name("fahrverbot")
    intAdapter.toJson(writer, value_.suspension)
    writer.name("hinweis")
    // Whether a null info produces a hinweis entry depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.info)
    writer.name("punkte")
    intAdapter.toJson(writer, value_.points)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
