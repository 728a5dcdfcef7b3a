package de.galdabex.utils.types

/**
 * A type which is either a [Success] or [Failure].
 * It is similar to [kotlin.Result] besides the fact that it has a [Failure] and [Success]
 * implementation.
 */
sealed class Expected<T> {
    /**
     * Expects the Success Type
     * - Data holder in it for the Success State
     */
    data class Success<T>(val data: T) : Expected<T>()

    /**
     * Expects the Error Type
     * - Data holder in it for the Error State
     */
    data class Failure<T>(val reason: Throwable) : Expected<T>()
}
