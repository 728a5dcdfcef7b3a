/*
 * Converts Violation objects to and from JSON with Moshi, delegating each property to a child
 * adapter fetched once from the Moshi instance at construction. fromJson matches each name against
 * a fixed options list and keeps each value in a local. It then builds the Violation with the
 * plain constructor, or through a cached reflective call to the Kotlin default-argument
 * constructor when keywords was absent. toJson writes the same fourteen names in the same order.
 * JSON names stay paired with Kotlin properties only through the options list, the when branches
 * and the writer.name calls together.
 */
package de.dalreria.bussgeld.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ViolationJsonAdapter(moshi: Moshi) : JsonAdapter<Violation>() {
    /**
     * Caches the reflective default-argument constructor; volatile so a lookup done on one thread
     * is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Violation>? = null

    /**
     * selectName returns the index of a name in this list, so this order must match the when
     * branches in fromJson; several JSON names, such as image and content_url, differ from the
     * Kotlin property names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "image", "common",
            "category", "keywords", "endpoint", "content_url", "counselor_url",
            "parameters", "invalid_text", "banner", "appeal_table", "appeal_calculator")

    /**
     * Shared by every required String property; the name argument does not restrict this adapter
     * to key.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "common")

    private val categoryAdapter: JsonAdapter<Category> = moshi.adapter(Category::class.java,
            emptySet(), "category")

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "keywords")

    private val nullableListOfParameterAdapter: JsonAdapter<List<Parameter>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Parameter::class.java),
            emptySet(), "parameters")

    /**
     * Resolves the same String type as stringAdapter; it is nullable only because callers accept a
     * null result instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "invalidText")

    private val nullableBannerAdapter: JsonAdapter<Banner?> = moshi.adapter(Banner::class.java,
            emptySet(), "banner")

    private val nullableAppealTableAdapter: JsonAdapter<AppealTable?> = moshi.adapter(AppealTable::class.java,
            emptySet(), "appealTable")

    private val nullableAppealCalculatorAdapter: JsonAdapter<AppealCalculator?> = moshi.adapter(AppealCalculator::class.java,
            emptySet(), "appealCalculator")

    /**
     * Capacity 31 fits the 31-character result, so the builder never grows.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Violation").append(')')
    }

    /**
     * Required properties throw on an explicit null while reading and on absence when building;
     * optional ones end up null in both cases, and a repeated name overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Violation {
        // Bit n set means constructor parameter n takes its default; all bits start set and only
        // bit 5, for keywords, is ever cleared, since keywords is the one property this adapter
        // treats as defaultable.
        var mask0 = -1
        var key: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var common: Boolean? = null
        var category: Category? = null
        var keywords: List<String>? = null
        var endpoint: String? = null
        var contentUrl: String? = null
        var counselorUrl: String? = null
        var parameters: List<Parameter>? = null
        var invalidText: String? = null
        var banner: Banner? = null
        var appealTable: AppealTable? = null
        var appealCalculator: AppealCalculator? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are skipped together with their value, so the reader stays
                    // positioned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                }
                2 -> {
                    imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "imageUrl", "image", reader)
                }
                3 -> {
                    common = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("common",
                            "common", reader)
                }
                4 -> {
                    category = categoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "category", "category", reader)
                }
                // 0x20 is bit 5, which matches keywords being the sixth constructor parameter.
                5 -> {
                    keywords = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "keywords", "keywords", reader)
                    // keywords was present, so its default value is not needed
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    endpoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "endpoint", "endpoint", reader)
                }
                7 -> {
                    contentUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "contentUrl", "content_url", reader)
                }
                8 -> {
                    counselorUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "counselorUrl", "counselor_url", reader)
                }
                9 -> {
                    // Optional properties accept both an explicit null and absence, leaving the
                    // local null either way.
                    parameters = nullableListOfParameterAdapter.fromJson(reader)
                }
                10 -> {
                    invalidText = nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    banner = nullableBannerAdapter.fromJson(reader)
                }
                12 -> {
                    appealTable = nullableAppealTableAdapter.fromJson(reader)
                }
                13 -> {
                    appealCalculator = nullableAppealCalculatorAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // 4294967263.toInt() is -33, which is -1 with bit 0x20 cleared, so this branch runs only
        // when keywords was read; that is why keywords!! cannot fail here and the plain
        // constructor needs no defaults.
        return if (mask0 == 4294967263.toInt()) {
            Violation(key ?: throw Util.missingProperty("key", "key", reader),
                    name ?: throw Util.missingProperty("name", "name", reader), imageUrl ?:
                    throw Util.missingProperty("imageUrl", "image", reader), common ?:
                    throw Util.missingProperty("common", "common", reader), category ?:
                    throw Util.missingProperty("category", "category", reader), keywords!!,
                    endpoint ?: throw Util.missingProperty("endpoint", "endpoint", reader),
                    contentUrl ?: throw Util.missingProperty("contentUrl", "content_url", reader),
                    counselorUrl ?: throw Util.missingProperty("counselorUrl", "counselor_url",
                            reader), parameters, invalidText, banner, appealTable, appealCalculator)
        } else {
            // Otherwise keywords was absent: the synthetic constructor takes the fourteen values
            // plus mask0 and a marker, and it fills keywords from Violation's declared default
            // because bit 5 is still set. This parameter list must match that constructor exactly
            // or getDeclaredConstructor throws.
            val localConstructor: Constructor<Violation> = this.constructorRef ?:
                    Violation::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                    Category::class.java, MutableList::class.java, String::class.java,
                    String::class.java, String::class.java, List::class.java, String::class.java,
                    Banner::class.java, AppealTable::class.java, AppealCalculator::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Required properties are still checked here, so a missing key fails with
            // missingProperty on this path too; keywords is passed as null, and the trailing null
            // fills the marker parameter.
            localConstructor.newInstance(
                    key ?: throw Util.missingProperty("key", "key", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    imageUrl ?: throw Util.missingProperty("imageUrl", "image", reader),
                    common ?: throw Util.missingProperty("common", "common", reader),
                    category ?: throw Util.missingProperty("category", "category", reader),
                    keywords,
                    endpoint ?: throw Util.missingProperty("endpoint", "endpoint", reader),
                    contentUrl ?: throw Util.missingProperty("contentUrl", "content_url", reader),
                    counselorUrl ?: throw Util.missingProperty("counselorUrl", "counselor_url",
                            reader),
                    parameters,
                    invalidText,
                    banner,
                    appealTable,
                    appealCalculator,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes every property under its JSON name in a fixed order; whether null optional values
     * appear in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: Violation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("image")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("common")
        booleanAdapter.toJson(writer, value.common)
        writer.name("category")
        categoryAdapter.toJson(writer, value.category)
        writer.name("keywords")
        listOfStringAdapter.toJson(writer, value.keywords)
        writer.name("endpoint")
        stringAdapter.toJson(writer, value.endpoint)
        writer.name("content_url")
        stringAdapter.toJson(writer, value.contentUrl)
        writer.name("counselor_url")
        stringAdapter.toJson(writer, value.counselorUrl)
        writer.name("parameters")
        nullableListOfParameterAdapter.toJson(writer, value.parameters)
        writer.name("invalid_text")
        nullableStringAdapter.toJson(writer, value.invalidText)
        writer.name("banner")
        nullableBannerAdapter.toJson(writer, value.banner)
        writer.name("appeal_table")
        nullableAppealTableAdapter.toJson(writer, value.appealTable)
        writer.name("appeal_calculator")
        nullableAppealCalculatorAdapter.toJson(writer, value.appealCalculator)
        writer.endObject()
    }
}
