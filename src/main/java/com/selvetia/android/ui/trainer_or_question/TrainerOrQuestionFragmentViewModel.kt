/*
 * Exposes one check: whether the androidMagicToggle flag in PreferencesUtils.remoteConfig is set.
 */
package com.selvetia.android.ui.trainer_or_question

import com.selvetia.android.ui.base.BaseViewModel
import com.selvetia.android.utils.PreferencesUtils

class TrainerOrQuestionFragmentViewModel : BaseViewModel() {
    fun isMagicToggleActive(): Boolean {
        return PreferencesUtils.remoteConfig.androidMagicToggle
    }
}
