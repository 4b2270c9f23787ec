/*
 * Holds a TextWatcher base with empty callbacks and a helper that writes a content uri's bytes
 * into a file.
 */
package common

import android.content.Context
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import java.io.File
import java.io.FileOutputStream

/**
 * A TextWatcher whose users override only what they need.
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(editable: Editable?) = Unit
}

/**
 * Copies what the uri points at into file, replacing what the file held.
 */
fun copyUriToFile(file: File, uri: Uri, context: Context) {
    // If the resolver gives no stream, the file is never opened, so it is not truncated; otherwise
    // use closes both streams, even when copying throws.
    context.contentResolver.openInputStream(uri)?.use { input ->
        FileOutputStream(file).use { output -> input.copyTo(output) }
    }
}
