/*
 * Lets Room store a nullable list of strings as JSON text and read it back. A null value stays
 * null in both directions; for example, listOf("a","b") is stored as ["a","b"].
 */
package com.ixnetra.ixtavio.data.local.convertors

import androidx.room.TypeConverter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class ListStringTypeConverter {
    @TypeConverter
    fun toJson(fromList: List<String>?): String? {
        return fromList?.let {
            Json.encodeToString(
                ListSerializer(String.serializer()),
                it
            )
        }
    }

    @TypeConverter
    fun fromString(fromString: String?): List<String>? {
        return fromString?.let {
            // The nullable serializer makes the stored JSON literal null decode to a null list
            // instead of failing.
            Json.decodeFromString(
                ListSerializer(String.serializer()).nullable,
                it
            )
        }
    }
}
