/*
 * Stateless function object capitalizing only the first character; for example "soup" becomes
 * "Soup".
 */
package com.lorlenor.quenchhungerapp.fragments

internal object Capitalize4 : Function1<String, String> {
    override fun invoke(it: String): String {
        return it.capitalize()
    }
}
