/*
 * Function object that returns the input with its first letter capitalized; empty input stays
 * empty.
 */
package com.lorlenor.quenchhungerapp.fragments

internal object CapitalizeItem16 : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.capitalize()
    }
}
