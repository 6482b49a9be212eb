package com.minonor.triviagkmalayalammillionairequizapp.view

/**
 * Told by MlyCircleTimer when a started countdown reaches 0.
 */
interface MlyTimeShapeListner {
    fun onTimeEnd()
}
