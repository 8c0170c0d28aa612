package com.selvetia.android.ui.account
