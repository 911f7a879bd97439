/*
 * Keeps one shared alert dialog and one loading dialog for the whole app; dismissDialog closes and
 * clears only the alert one.
 */
package com.special.integration.external.view

import androidx.appcompat.app.AlertDialog

abstract class Popup {
    companion object {
        var alertDialog: AlertDialog? = null
        var loadingDialog: AlertDialog? = null

        fun dismissDialog() {
            alertDialog?.run {
                if (isShowing) {
                    dismiss()
                }
                alertDialog = null
            }
            alertDialog = null
        }
    }
}
