package com.selvetia.android.ui.game.main

import com.selvetia.android.data.models.QuestionFull

/**
 * Compares its two elements through their index value. Use for sorting the elements.
 */
class QuestionFullIndexComparator<T> : Comparator<QuestionFull> {

    /**
     * Compares its two elements. It returns a negative value if the first element is less than,
     * a positive value if the first element is greater than or zero if they are equals.
     *
     * @param x The first element to be compared
     * @param y The second element to be compared
     *
     * @return The result of comparing x.index with y.index
     */
    override fun compare(x: QuestionFull, y: QuestionFull): Int {
        // Orders by ascending index. Equal indexes return 0, so a stable sort keeps their earlier
        // order.
        return compareValues(x.index, y.index)
    }
}
