package com.selvetia.android.utils

import com.google.firebase.database.FirebaseDatabase

/**
 * Provides an access to the Singleton instance of the FireBaseDataBase and its properties
 *  
 */
class SingletonFireBaseDataBase private constructor() {

    // lateinit is for properties which are non-nullable but cannot fulfill the rule of initialization in constructor
    object FireBaseDataBaseInstance {
        /**
         * Reading firebaseDataBase before it is set throws UninitializedPropertyAccessException.
         */
        private lateinit var mFireBaseDatabase: FirebaseDatabase

        var firebaseDataBase: FirebaseDatabase
            get() = mFireBaseDatabase
            set(value) {
                mFireBaseDatabase = value
            }
    }

    /**
     * Makes the class a Singleton
     */
    private object HOLDER {
        val INSTANCE = SingletonFireBaseDataBase()
    }

    companion object {
        /**
         * The database lives in FireBaseDataBaseInstance, not in this instance.
         */
        val instance: SingletonFireBaseDataBase by lazy { HOLDER.INSTANCE }
    }
}
