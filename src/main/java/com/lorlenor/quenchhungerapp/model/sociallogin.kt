/*
 * Declares an empty class with no properties, constructor parameters or methods.
 */
package com.lorlenor.quenchhungerapp.model

class sociallogin
