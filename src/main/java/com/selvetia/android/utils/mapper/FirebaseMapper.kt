/*
 * Turns Firebase snapshots into models: the snapshot's value is read as the entity class, then the
 * mapper receives the snapshot key and that entity; mapList does this for each child and keeps
 * only non-empty results.
 */
package com.selvetia.android.utils.mapper

import com.google.firebase.database.DataSnapshot
import com.selvetia.android.utils.None
import com.selvetia.android.utils.Optional
import com.selvetia.android.utils.toOptional

class FirebaseMapper<Entity, Model>(private val mapper: (id: String, entity: Entity) -> Model,
                                    private val entityClass: Class<Entity>) {

    fun map(dataSnapshot: DataSnapshot): Optional<Model> {
        return dataSnapshot.getValue(entityClass)?.let {
            // A snapshot with no key passes an empty id to the mapper.
            return mapper(dataSnapshot.key ?: "", it).toOptional()
        }
                ?: None
    }

    fun mapList(dataSnapshot: DataSnapshot): List<Model> {
        return dataSnapshot.children
                .map { map(it) }
                .filter { it.toNullable() != null }
                .map { it.component1() as Model }
    }

}
