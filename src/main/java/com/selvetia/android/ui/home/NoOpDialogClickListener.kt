package com.selvetia.android.ui.home

import android.content.DialogInterface

/** Click-listener sin acción para diálogos. */
internal object NoOpDialogClickListener : DialogInterface.OnClickListener {
    /**
     * Ignores every button index; one shared instance serves all dialogs.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) { /* no-op */ }
}
