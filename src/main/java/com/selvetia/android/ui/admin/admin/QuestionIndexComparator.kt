/*
 * This orders QuestionFull items by index using compareValues, which places a null index before
 * any value.
 */
package com.selvetia.android.ui.admin.admin

import com.selvetia.android.data.models.QuestionFull

internal class QuestionIndexComparator<T> : Comparator<T> {
    override fun compare(arg1: T, arg2: T): Int {
        return compareValues((arg1 as QuestionFull).index, (arg2 as QuestionFull).index)
    }
}
