/*
 * Pairs a callable-function Task with its function name so results can be told apart.
 */
package com.selvetia.android.data.models

import com.google.android.gms.tasks.Task
import com.google.firebase.functions.HttpsCallableResult

data class BasicFirebaseFunctionResponse(
    val task: Task<HttpsCallableResult>,
    val functionName: String,
)
