/*
 * Reusable function object that capitalizes a string's first character, keeping the rest; empty
 * input stays empty.
 */
package com.lorlenor.quenchhungerapp.fragments

internal object Capitalize3 : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.capitalize()
    }
}
