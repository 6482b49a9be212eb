/*
 * Ad configuration values, every field a string, including counts such as adscount.
 */
package com.minonor.triviagkmalayalammillionairequizapp.model

data class MlyAppData(
    val ad_full: String,
    val applovin_full: String,
    val unityID: String,
    val fulltype: String,
    val adscount: String,
    val adscountsub: String
)
