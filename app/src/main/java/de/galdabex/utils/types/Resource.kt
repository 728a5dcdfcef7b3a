package de.galdabex.utils.types

/**
 * Sealed classes as enum-replacement
 *
 * Covers the data with the life cycle states of a loading, failure, and success state
 *
 * Wins over the Expected Type by comprising an optional data variable holder
 */
sealed class Resource<T> {

    /**
     * Returns the data held by any of the states
     */
    fun extractData(): T? =
        when (this) {
            is Success -> this.data
            is Loading -> this.data
            is Failure -> this.data
        }

    /**
     * Success
     * Returns Data Holder generic type
     */
    data class Success<T>(val data: T) : Resource<T>()

    /**
     * Loading, Optional Data Holder generic type, null by default
     */
    data class Loading<T>(val data: T? = null) : Resource<T>()

    /**
     * Failure
     * Returns Optional Data Holder generic type with Error State
     */
    data class Failure<T>(val data: T? = null, val throwable: Throwable) : Resource<T>()
}
