/*
 * A process-wide object of mutable ad ID and index strings, all empty until they are assigned.
 */
package com.minonor.triviagkmalayalammillionairequizapp.util

object MlyConstantAds {
    var mobAdsID: String = ""
    var applovinAdsID: String = ""
    var unityAdsID: String = ""
    var zeroIndex: String = ""
    var firstIndex: String = ""
    var secondIndex: String = ""
}
