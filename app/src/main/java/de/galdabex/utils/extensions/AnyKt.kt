package de.galdabex.utils.extensions

// dummy "function" to enforce exhaustive match statements
fun Any.exhaustive() = this
