/*
 * Groups an id with a list of ids and a flag.
 */
package com.ixnetra.ixtavio.data.local.entity

data class Position(
    var id: String = "",
    var listOfId: List<String> = emptyList(),
    var isId: Boolean = false
)
