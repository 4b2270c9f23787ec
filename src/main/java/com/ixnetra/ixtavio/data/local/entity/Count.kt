/*
 * Pairs an optional id with a count that defaults to 0.
 */
package com.ixnetra.ixtavio.data.local.entity

data class Count(
    var id: String? = null,
    var count: Long = 0
)
