// Stand-in for Firebase Storage (not served here): files are names under folders that the run or
// test gives; listAll lists a folder and each file's downloadUrl is a file: URL made from its path.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Collections

class FirebaseStorage private constructor() {

    internal val files: MutableSet<String> = Collections.synchronizedSet(sortedSetOf())

    val reference: StorageReference
        get() = StorageReference(this, "")

    /** Stand-in hook: puts files into a folder, e.g. addFiles("avatars", listOf("a.png", "b.png")). */
    fun addFiles(folder: String, names: List<String>) {
        names.forEach { files += StorageReference.join(folder, it) }
    }

    internal fun reset() = files.clear()

    companion object {
        private val instance = FirebaseStorage()

        @JvmStatic
        fun getInstance(): FirebaseStorage = instance
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {

    val name: String
        get() = path.substringAfterLast('/')

    fun child(pathString: String): StorageReference = StorageReference(storage, join(path, pathString))

    /** The files directly in this folder (items) and its subfolders (prefixes). */
    fun listAll(): Task<ListResult> {
        val inside = synchronized(storage.files) { storage.files.toList() }
            .filter { path.isEmpty() || it.startsWith("$path/") }
            .map { it.removePrefix(if (path.isEmpty()) "" else "$path/") }
        return Tasks.forResult(
            ListResult(
                inside.filter { '/' !in it }.map { child(it) },
                inside.filter { '/' in it }.map { it.substringBefore('/') }.distinct().map { child(it) }
            )
        )
    }

    val downloadUrl: Task<Uri>
        get() = if (path in storage.files) Tasks.forResult(Uri.parse("file:///firebase-storage/$path"))
        else Tasks.forException(Exception("Object does not exist at location."))

    override fun toString() = "gs://stand-in/$path"

    internal companion object {
        fun join(base: String, child: String) = (base.split('/') + child.split('/')).filter { it.isNotEmpty() }.joinToString("/")
    }
}

class ListResult internal constructor(val items: List<StorageReference>, val prefixes: List<StorageReference>)
