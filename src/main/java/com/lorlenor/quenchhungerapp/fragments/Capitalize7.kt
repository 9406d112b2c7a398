/*
 * Singleton function capitalizing a string's first character; text already starting uppercase
 * returns unchanged.
 */
package com.lorlenor.quenchhungerapp.fragments

internal object Capitalize7 : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.capitalize()
    }
}
