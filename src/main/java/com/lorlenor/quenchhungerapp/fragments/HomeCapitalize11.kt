/*
 * Function object that returns its input with the first character capitalized.
 */
package com.lorlenor.quenchhungerapp.fragments

internal object HomeCapitalize11 : (String) -> String {
    override fun invoke(it: String): String = it.capitalize()
}
