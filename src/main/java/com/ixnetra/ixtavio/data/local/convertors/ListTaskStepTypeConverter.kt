/*
 * Lets Room store a non-null list of TaskStep as JSON text and read it back. Both directions
 * require a value, and decoding malformed text throws a serialization exception.
 */
package com.ixnetra.ixtavio.data.local.convertors

import androidx.room.TypeConverter
import com.ixnetra.ixtavio.data.local.entity.TaskStep
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class ListTaskStepTypeConverter {
    @TypeConverter
    fun toJson(value: List<TaskStep>): String {
        return Json.encodeToString(
            ListSerializer(TaskStep.serializer()),
            value
        )
    }

    @TypeConverter
    fun fromString(value: String): List<TaskStep> {
        return Json.decodeFromString(
            ListSerializer(TaskStep.serializer()),
            value
        )
    }
}
