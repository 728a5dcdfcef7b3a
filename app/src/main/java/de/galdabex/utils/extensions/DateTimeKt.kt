/*
 * Millisecond add and subtract helpers for the ThreeTenBP date-time types, each converting to
 * nanoseconds first.
 */
package de.galdabex.utils.extensions

import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZonedDateTime

/* Millis operators */

fun OffsetDateTime.plusMillis(millis: Long): OffsetDateTime = this.plusNanos(millis * 1_000_000)
/**
 * For example, 5 ms becomes 5_000_000 ns; inputs above Long.MAX_VALUE / 1_000_000 wrap in the
 * multiplication.
 */
fun OffsetDateTime.minusMillis(millis: Long): OffsetDateTime = this.minusNanos(millis * 1_000_000)

fun LocalDateTime.plusMillis(millis: Long): LocalDateTime = this.plusNanos(millis * 1_000_000)
fun LocalDateTime.minusMillis(millis: Long): LocalDateTime = this.minusNanos(millis * 1_000_000)

fun ZonedDateTime.plusMillis(millis: Long): ZonedDateTime = this.plusNanos(millis * 1_000_000)
fun ZonedDateTime.minusMillis(millis: Long): ZonedDateTime = this.minusNanos(millis * 1_000_000)
