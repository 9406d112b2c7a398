/*
 * Function object returning its input with the first character capitalized; later characters keep
 * their case.
 */
package com.lorlenor.quenchhungerapp.fragments

internal object Capitalize6 : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.capitalize()
    }
}
