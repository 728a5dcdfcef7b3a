package de.dalreria.bussgeld.utils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import de.galdabex.utils.types.Expected
import de.dalreria.bussgeld.data.Structure
import de.dalreria.bussgeld.data.ViolationTable

/**
 * Never throws: a parse error, or JSON that reads as null, is returned as Failure.
 */
object JsonParser {

    fun parseStructureJson(json: String): Expected<Structure> {
        return try {
            // Structure and its parts have their own adapters, which a plain Moshi finds by name.
            val structure = Moshi.Builder().build().adapter(Structure::class.java).fromJson(json)
                ?: throw Exception("No data")
            Expected.Success(structure)
        } catch (e: Exception) {
            Expected.Failure(e)
        }
    }

    /**
     * The table file is a JSON array of tables.
     */
    fun parseTableJson(json: String): Expected<List<ViolationTable>> {
        return try {
            // ViolationTable has no adapter of its own, so it is read through Kotlin reflection.
            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            val adapter: JsonAdapter<List<ViolationTable>> =
                moshi.adapter(Types.newParameterizedType(List::class.java, ViolationTable::class.java))
            val tables = adapter.fromJson(json) ?: throw Exception("No data")
            Expected.Success(tables)
        } catch (e: Exception) {
            Expected.Failure(e)
        }
    }
}
