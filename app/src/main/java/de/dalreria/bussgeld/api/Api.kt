/*
 * Retrofit service for the calculator backend. queryCalculator resolves its path against the base
 * URL, sends queryMap as query parameters and parses the body into CalculatorResponse. The other
 * three calls fetch an absolute URL and return the raw body.
 */
package de.dalreria.bussgeld.api

import de.dalreria.bussgeld.api.data.CalculatorResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface Api {

    @GET("{path}")
    suspend fun queryCalculator(
        @Path("path") path: String,
        @QueryMap queryMap: Map<String, String>
    ): Response<CalculatorResponse>

    @GET
    suspend fun getWebPageContent(@Url webUrl: String): Response<ResponseBody>

    /**
     * When the caller passes no URL, the structure file is fetched from this fixed address.
     */
    @GET
    suspend fun getUpdatedStructuresFile(@Url webUrl: String = "https://app.bussgeldkatalog.org/v2/structure.json"): Response<ResponseBody>

    @GET
    suspend fun getUpdatedViolationFile(@Url webUrl: String): Response<ResponseBody>
}
