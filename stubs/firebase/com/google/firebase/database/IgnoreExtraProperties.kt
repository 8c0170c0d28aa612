// Stand-in for Firebase Realtime Database (not served here): keys without a property are skipped
// when a value is mapped onto the class (the stand-in skips them for every class).
package com.google.firebase.database

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class IgnoreExtraProperties
