/*
 * Pairs a nullable priority with an isTask flag, all defaulted.
 */
package com.ixnetra.ixtavio.data.local.entity

data class PrioirtyUnion(
    var priority: Int? = null,
    var isTask: Boolean = false
)
