/*
 * Converts a Parameter to and from a JSON object with Moshi. Nested adapters are fetched once at
 * construction and reused. fromJson matches each key against a fixed name table, holds the values
 * in locals and builds the Parameter only when the object ends; toJson writes all six keys in a
 * fixed order. name, title, type and position are required, while values and range are optional.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParameterJsonAdapter(moshi: Moshi) : JsonAdapter<Parameter>() {
    /**
     * selectName returns a key's position in this table, so the when branches in fromJson depend
     * on this order; changing one without the other sends values to the wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "type",
            "position", "values", "range")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val typeAdapter: JsonAdapter<Parameter.Type> = moshi.adapter(Parameter.Type::class.java,
            emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "position")

    private val nullableListOfValueAdapter: JsonAdapter<List<Parameter.Value>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Parameter.Value::class.java),
                    emptySet(), "values")

    private val nullableRangeAdapter: JsonAdapter<Parameter.Range?> =
            moshi.adapter(Parameter.Range::class.java, emptySet(), "range")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Parameter").append(')')
    }

    override fun fromJson(reader: JsonReader): Parameter {
        var name: String? = null
        var title: String? = null
        var type: Parameter.Type? = null
        var position: Int? = null
        var values: List<Parameter.Value>? = null
        var range: Parameter.Range? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key overwrites the earlier value:
            // {"position":3,"position":4} leaves position at 4.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                2 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                3 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
                        "position", reader)
                // values and range are kept as their adapters return them and stay null when the
                // key is absent.
                4 -> values = nullableListOfValueAdapter.fromJson(reader)
                5 -> range = nullableRangeAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name and its
                    // value are both skipped before the next key is read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked only after the whole object is read; a missing one
        // throws a data exception naming both the property and the key.
        return Parameter(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                position = position ?: throw Util.missingProperty("position", "position", reader),
                values = values,
                range = range
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: Parameter?) {
        // A null Parameter can only be written through a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("values")
        nullableListOfValueAdapter.toJson(writer, value_.values)
        writer.name("range")
        nullableRangeAdapter.toJson(writer, value_.range)
        writer.endObject()
    }
}
