// Stand-in for the zhuinden tuples-kt library (not available here): only the members this app calls, written from its callers.
package com.zhuinden.tupleskt

/**
 * Four values; destructured as `val (a, b, c, d) = tuple`.
 */
data class Tuple4<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
