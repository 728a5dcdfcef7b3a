/*
 * Reads and writes the root Structure object, whose single required key verstoesse holds the list
 * of violations. Each list element is parsed by the adapter obtained for List<Violation>, so this
 * class handles only the enclosing object and its keys.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StructureJsonAdapter(moshi: Moshi) : JsonAdapter<Structure>() {
    private val options: JsonReader.Options = JsonReader.Options.of("verstoesse")

    private val listOfViolationAdapter: JsonAdapter<List<Violation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Violation::class.java),
                    emptySet(), "violations")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Structure").append(')')
    }

    override fun fromJson(reader: JsonReader): Structure {
        var violations: List<Violation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null list is rejected, and the error names both the Kotlin property
                // violations and the JSON key verstoesse.
                0 -> violations = listOfViolationAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("violations", "verstoesse", reader)
                -1 -> {
                    // Every other top-level key is skipped along with its value, so extra data in
                    // the document is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without verstoesse, such as {}, fails here rather than producing an empty
        // list.
        return Structure(
                violations = violations ?: throw Util.missingProperty("violations", "verstoesse",
                        reader)
        )
    }

    override fun toJson(writer: JsonWriter,
                        value_: Structure?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("verstoesse")
        listOfViolationAdapter.toJson(writer, value_.violations)
        writer.endObject()
    }
}
