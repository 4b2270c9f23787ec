/*
 * Same id-and-count pair as Count, except the id is non-null.
 */
package com.ixnetra.ixtavio.data.local.entity

data class CountProject(
    var id: String = "",
    var count: Long = 0
)
