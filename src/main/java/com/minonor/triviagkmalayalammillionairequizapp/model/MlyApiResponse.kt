/*
 * Response wrapper: a string success flag plus the ad configuration payload.
 */
package com.minonor.triviagkmalayalammillionairequizapp.model

data class MlyApiResponse(
    val success: String,
    val appdata: MlyAppData
)
