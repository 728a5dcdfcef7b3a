/*
 * Maps a Parameter.Value to and from a JSON object that holds a required string text and a
 * required integer value. The name table lists text before value, so selectName yields 0 for text
 * and 1 for value, matching the when branches; other keys are skipped. Both properties must be
 * present once the object ends, or construction fails.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Parameter_ValueJsonAdapter(moshi: Moshi) : JsonAdapter<Parameter.Value>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "value")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "value")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Parameter.Value").append(')')
    }

    override fun fromJson(reader: JsonReader): Parameter.Value {
        var text: String? = null
        var value: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                // A null for value is rejected rather than stored, so a Parameter.Value never
                // holds a missing number.
                1 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__",
                        "value", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Parameter.Value(
                text = text ?: throw Util.missingProperty("text", "text", reader),
                value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: Parameter.Value?) {
        // Callers that need null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        // The output keys are always text then value, whatever order the input used.
        stringAdapter.toJson(writer, value_.text)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
