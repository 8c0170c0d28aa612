/*
 * Maps ADMOB and POLLFISH to the experiment variant strings variant1 and variant2.
 */
package com.selvetia.android.data.experiment

enum class RewardedAdExperiment (val value: String) {
    ADMOB("variant1"),
    POLLFISH("variant2")
}
