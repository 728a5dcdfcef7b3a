/*
 * Converts CalculatorResponse to and from JSON by sending each key to a delegate adapter taken
 * from the Moshi instance. fromJson gathers the three fields into nullable locals while walking
 * the object and then builds the response. Because of this, status is mandatory, while result and
 * errors may be absent or null. toJson writes the fields in the same fixed order, and whether null
 * values appear in the output depends on the writer's serializeNulls setting.
 */
package de.dalreria.bussgeld.api.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CalculatorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CalculatorResponse>() {
  /**
   * selectName returns 0, 1 or 2 following this order, and the when branches in fromJson rely on
   * these indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "result", "errors")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  private val nullableResultAdapter: JsonAdapter<CalculatorResponse.Result?> =
      moshi.adapter(CalculatorResponse.Result::class.java, emptySet(), "result")

  private val nullableMapOfStringListOfStringAdapter:
      JsonAdapter<Map<String, List<String>>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Types.newParameterizedType(List::class.java, String::class.java)), emptySet(), "errors")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CalculatorResponse").append(')') }

  override fun fromJson(reader: JsonReader): CalculatorResponse {
    var status: Int? = null
    var result: CalculatorResponse.Result? = null
    var errors: Map<String, List<String>>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for status throws here instead of leaving the local unset.
        0 -> status = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("status", "status", reader)
        // For result and errors, an explicit null is accepted and simply leaves the property null.
        1 -> result = nullableResultAdapter.fromJson(reader)
        2 -> errors = nullableMapOfStringListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing status key throws missingProperty. For example, {"result":null} fails here, while
    // {"status":200} gives a response whose result and errors are both null.
    return CalculatorResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader),
        result = result,
        errors = errors
    )
  }

  override fun toJson(writer: JsonWriter, value: CalculatorResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("result")
    nullableResultAdapter.toJson(writer, value.result)
    writer.name("errors")
    nullableMapOfStringListOfStringAdapter.toJson(writer, value.errors)
    writer.endObject()
  }
}
