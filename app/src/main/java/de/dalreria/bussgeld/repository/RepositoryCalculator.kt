/*
 * Turns a violation's chosen parameter values into a query map, calls that violation's calculator
 * endpoint through Retrofit, and returns the response body or the caught exception wrapped in
 * Expected, logging any failure.
 */
package de.dalreria.bussgeld.repository

import de.galdabex.utils.types.Expected
import de.dalreria.bussgeld.api.Api
import de.dalreria.bussgeld.api.retrofitClient
import de.dalreria.bussgeld.api.data.CalculatorResponse
import de.dalreria.bussgeld.data.Violation
import de.dalreria.bussgeld.ui.violation.detail.item.IParameter
import timber.log.Timber

object RepositoryCalculator {
    suspend fun fetchCalculatorResult(violation: Violation, list: List<IParameter<*>>): Expected<CalculatorResponse> {

        return try {
            val params = mutableMapOf<String, String>()
            // Parameter names become keys, so a repeated name keeps only the last value; an
            // unselected value is sent as an empty string.
            list.forEach { param ->
                params[param.getParam().name] = param.getSelectedValue()?.toString() ?: ""
            }

            val response = retrofitClient.create(Api::class.java).queryCalculator(violation.endpoint, params)
            // A non-2xx status becomes a failure carrying the HTTP message.
            if (!response.isSuccessful) {
                throw Exception(response.message())
            }

            // A successful response with no body also counts as a failure.
            val result = response.body() ?: throw Exception("No data")
            Expected.Success(result)
        } catch (e: Exception) {
            Timber.w(e)
            Expected.Failure(e)
        }
    }
}
