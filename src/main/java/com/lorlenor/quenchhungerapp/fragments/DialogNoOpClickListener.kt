package com.lorlenor.quenchhungerapp.fragments

import android.content.DialogInterface

/**
 * DialogInterface.OnClickListener for a dialog button set up in Cart.onCreateView.
 * It does nothing; the dialog just closes.
 */
object DialogNoOpClickListener : DialogInterface.OnClickListener {
    /**
     * Empty on purpose: the platform closes the dialog after any button click.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // No action needed
    }
}
