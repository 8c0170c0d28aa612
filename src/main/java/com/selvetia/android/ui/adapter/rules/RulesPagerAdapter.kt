/*
 * Pages RulesFragment instances, one for each entry of data by position. With toggleActive set,
 * only the first page, titled generals, is shown. Otherwise there are two pages, generals then
 * vip.
 */
package com.selvetia.android.ui.adapter.rules

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.selvetia.android.R
import com.selvetia.android.ui.rules.RulesFragment
import com.selvetia.android.utils.Utils

class RulesPagerAdapter(private val toggleActive: Boolean,fm: FragmentManager, private val data:List<String> ) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): RulesFragment {
        return RulesFragment.newInstance(data[position])

    }

    /**
     * getItem reads data by index, so data needs at least as many entries as this count.
     */
    override fun getCount(): Int = if(toggleActive) 1 else 2

    override fun getPageTitle(position: Int): String = when (position) {
        0 -> Utils.getString(R.string.generals)
        else -> Utils.getString(R.string.vip)
    }


}
