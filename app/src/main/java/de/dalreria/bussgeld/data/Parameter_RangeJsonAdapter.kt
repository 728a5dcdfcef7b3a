/*
 * Reads and writes a Parameter.Range as a JSON object with two required integer keys, max and min.
 * fromJson accepts them in any order, skips unknown keys and builds the Range only once the object
 * closes, while toJson always writes max before min.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Parameter_RangeJsonAdapter(moshi: Moshi) : JsonAdapter<Parameter.Range>() {
    /**
     * selectName returns 0 for "max" and 1 for "min", the order of the names here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("max", "min")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "max")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Parameter.Range").append(')')
    }

    override fun fromJson(reader: JsonReader): Parameter.Range {
        var max: Int? = null
        var min: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"min":1,"max":5,"step":2} assigns min and then max, while step falls to -1
            // and is skipped, giving Range(max = 5, min = 1).
            when (reader.selectName(options)) {
                0 -> max = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("max", "max",
                        reader)
                1 -> min = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("min", "min",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If max or min is absent, this throws a data exception naming the property; no default
        // bound is filled in.
        return Parameter.Range(
                max = max ?: throw Util.missingProperty("max", "max", reader),
                min = min ?: throw Util.missingProperty("min", "min", reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: Parameter.Range?) {
        // A null Range must be handled by a nullSafe() wrapper before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("max")
        intAdapter.toJson(writer, value_.max)
        writer.name("min")
        intAdapter.toJson(writer, value_.min)
        writer.endObject()
    }
}
