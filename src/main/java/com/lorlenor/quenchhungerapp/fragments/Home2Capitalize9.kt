/*
 * Function object that returns its string with the first character capitalized, rest unchanged.
 */
package com.lorlenor.quenchhungerapp.fragments

internal object Home2Capitalize9 : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.capitalize()
    }
}
