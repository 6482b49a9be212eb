/*
 * Two mutable language name strings; the field HINDI holds the value Malayalam.
 */
package com.minonor.triviagkmalayalammillionairequizapp.util

object MlyLanguage {
    var ENGLISH: String = "English"
    var HINDI: String = "Malayalam"
}
