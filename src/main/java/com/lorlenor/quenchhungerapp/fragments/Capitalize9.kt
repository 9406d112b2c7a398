/*
 * Function object that capitalizes the leading character only; an empty string comes back empty.
 */
package com.lorlenor.quenchhungerapp.fragments

internal object Capitalize9 : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.capitalize()
    }
}
