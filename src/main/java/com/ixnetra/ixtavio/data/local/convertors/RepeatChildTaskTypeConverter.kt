/*
 * Lets Room store one RepeatChildTask as JSON text. The serializer is inferred from the type, and
 * null passes through unchanged in both directions.
 */
package com.ixnetra.ixtavio.data.local.convertors

import androidx.room.TypeConverter
import com.ixnetra.ixtavio.data.local.entity.RepeatChildTask
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class RepeatChildTaskTypeConverter {
    @TypeConverter
    fun toJson(task: RepeatChildTask?): String? {
        return task?.let { Json.encodeToString(it) }
    }

    @TypeConverter
    fun fromString(value: String?): RepeatChildTask? {
        return value?.let { Json.decodeFromString(it) }
    }
}
