package de.dalreria.bussgeld.repository

import de.galdabex.utils.extensions.readAssetAsText
import de.galdabex.utils.types.Expected
import de.dalreria.bussgeld.ApplicationMain
import de.dalreria.bussgeld.api.Api
import de.dalreria.bussgeld.api.retrofitClient
import de.dalreria.bussgeld.data.Category
import de.dalreria.bussgeld.data.Structure
import de.dalreria.bussgeld.data.Violation
import de.dalreria.bussgeld.data.ViolationTable
import de.dalreria.bussgeld.utils.JsonParser

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import timber.log.Timber

/**
 * Used to query a violation, violation overview or catalogue information
 */
object RepositoryViolations {
    private const val STRUCTURE_PATH = "json/structure.json"
    private const val CSS_PATH = "template.html"

    /**
     * Computed when the object is first used, so the application context must already be set by
     * then.
     */
    private val UPDATED_STRUCTURE_PATH = ApplicationMain.applicationContext.cacheDir.absolutePath + "/" + STRUCTURE_PATH

    private fun getTablePath(name: String): String {
        return if (File(UPDATED_STRUCTURE_PATH).exists()) {
            ApplicationMain.applicationContext.cacheDir.absolutePath + "/json/tables/$name.json"
        } else {
            "json/tables/$name.json"
        }
    }


    /**
     * Urls of the violation updates already stored in the cache directory
     */
    private val violationUpdates = mutableListOf<String>()

    /**
     * Represents the violation categories
     */
    enum class GroupType {
        Common, Others, Truck, Bike, Bus, Scooter
    }

    enum class UpdateType {
        STRUCTURE, VIOLATION
    }

    /**
     * Load the violation structure
     */
    val structure: Expected<Structure> by lazy {
        // Lazy, so the structure is parsed once per process; a file written later by
        // fetchStructureUpdate is only picked up after a restart.
        try {
            // With no cached structure, readText throws and the catch below falls back to the
            // bundled asset; a cached file that fails to parse also falls back.
            val updated = JsonParser.parseStructureJson(File(UPDATED_STRUCTURE_PATH).readText())
            when (updated) {
                is Expected.Success -> updated
                else -> ApplicationMain.applicationContext.readAssetAsText(STRUCTURE_PATH)?.let {
                    JsonParser.parseStructureJson(it)
                } ?: Expected.Failure(FileNotFoundException(STRUCTURE_PATH))
            }
        } catch (e: Exception) {
            ApplicationMain.applicationContext.readAssetAsText(STRUCTURE_PATH)?.let {
                JsonParser.parseStructureJson(it)
            } ?: Expected.Failure(FileNotFoundException(STRUCTURE_PATH))
        }
    }

    /**
     * Query one violation
     *
     * @param key is the violation id to query
     */
    fun getViolation(key: String): Flow<Violation?> = flow {
        val list = structure
        if (list is Expected.Success) {
            emit(list.data.violations.firstOrNull { it.key == key })
        } else {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Query the violation list
     */
    fun getAllViolationOverviews(): Flow<Expected<Map<GroupType, List<Violation>>>> = flow<Expected<Map<GroupType, List<Violation>>>> {
        val list = structure
        if (list is Expected.Success) {
            val resultMap = mutableMapOf<GroupType, MutableList<Violation>>()
            list.data.violations.forEach { violation ->
                val group: GroupType = if (violation.common) {
                    // The common flag wins over the category. Groups with no violations are left
                    // out of the map.
                    GroupType.Common
                } else {
                    when (violation.category) {
                        // Car violations that are not common are listed under Others.
                        Category.Car -> GroupType.Others
                        Category.Truck -> GroupType.Truck
                        Category.Bike -> GroupType.Bike
                        Category.Bus -> GroupType.Bus
                        Category.Scooter -> GroupType.Scooter
                    }
                }
                resultMap.getOrPut(group) { mutableListOf() }.add(violation)
            }

            emit(Expected.Success(resultMap))
        } else if (list is Expected.Failure) {
            emit(Expected.Failure(list.reason))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Query violation catalog
     *
     * @param key is the violation id to query
     * @param contentUrl is the url of the updated violation table
     */
    fun getCatalogForViolation(key: String, contentUrl: String): Flow<List<ViolationTable>?> = flow {
        val applicationContext = ApplicationMain.applicationContext
        val file = File(getTablePath(key))
        val content = if (file.exists()) {
            file.readText()
        } else {
            applicationContext.readAssetAsText("json/tables/$key.json")
        }

        if (content != null) {
            val parsedTable = JsonParser.parseTableJson(content)
            if (parsedTable is Expected.Success) {
                emit(parsedTable.data)
            } else {
                emit(null)
            }
        } else {
            emit(null)
        }

        // The flow can emit twice: first the local or asset table, then the downloaded one.
        // Collectors should let the second value replace the first.
        val update = fetchViolationUpdate(contentUrl)
        if (update != null && update.isNotBlank()) {
            val parsedTable = JsonParser.parseTableJson(update)
            if (parsedTable is Expected.Success) {
                emit(parsedTable.data)
            }
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Load the css template from the assets
     */
    fun loadCSSFromAssets(): String? {
        return ApplicationMain.applicationContext.readAssetAsText(CSS_PATH)
    }

    /**
     * Retrieve the content of a web page for the counselor
     *
     * @param url is the endpoint
     */
    suspend fun fetchWebPageForCounselor(url: String): Expected<String> {
        return try {
            val response = retrofitClient.create(Api::class.java).getWebPageContent(url)
            // A non-2xx response becomes an exception, so every failure path ends in the single
            // catch below.
            if (!response.isSuccessful) throw Exception(response.message())
            val body = response.body() ?: throw Exception("No data")

            Expected.Success(body.string())
        } catch (e: Exception) {
            Timber.w(e)
            Expected.Failure(e)
        }
    }

    /**
     * Download the newest structure data from the web and persist them in the cache directory
     */
    suspend fun fetchStructureUpdate(): Boolean {
        return try {
            val api = retrofitClient.create(Api::class.java)
            val response = api.getUpdatedStructuresFile()
            if (!response.isSuccessful) throw Exception(response.message())
            val body = response.body() ?: throw Exception("No data")

            // Returns true only when the downloaded body was written to the cache.
            createFile(
                filePath = "structure.json",
                body = body.string(),
                type = UpdateType.STRUCTURE
            ) is Expected.Success
        } catch (e: Exception) {
            Timber.w(e)
            false
        }
    }

    /**
     * Download the newest violation table data from the web and persist them in the cache directory
     */
    suspend fun fetchViolationUpdate(url: String): String? {
        // A URL already saved in this process returns null, so only the first catalog request per
        // URL emits a second, downloaded table.
        if (violationUpdates.contains(url)) return null

        return try {
            val api = retrofitClient.create(Api::class.java)
            val response = api.getUpdatedViolationFile(url)
            if (!response.isSuccessful) throw Exception(response.message())
            val body = response.body() ?: throw Exception("No data")

            val fileName = url.substring(url.lastIndexOf("/"))

            val result = createFile(
                filePath = fileName,
                body = body.string(),
                type = UpdateType.VIOLATION
            )

            if (result is Expected.Success) {
                // A URL is recorded only after a successful write, so a failed download is retried
                // on the next call.
                violationUpdates.add(url)
                result.data
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    /**
     * Create an updated file locally
     */
    private fun createFile(filePath: String, body: String, type: UpdateType): Expected<String> {
        val applicationContext = ApplicationMain.applicationContext
        return try {
            val folder = when(type) {
                // The structure needs one level under cacheDir, while tables need "json/tables"
                // created as nested directories.
                UpdateType.STRUCTURE -> File(applicationContext.cacheDir.absolutePath + "/json").also { it.mkdir() }
                UpdateType.VIOLATION -> File(applicationContext.cacheDir.absolutePath + "/json/tables").also { it.mkdirs() }
            }
            File(folder.absolutePath + "/" + filePath).writeText(body)
            Expected.Success(body)
        } catch (e: Exception) {
            Timber.w(e)
            Expected.Failure(e)
        }
    }

}
