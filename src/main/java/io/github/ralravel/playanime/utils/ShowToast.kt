package io.github.ralravel.playanime.utils

import android.content.Context
import android.widget.Toast

/** Short toasts from anywhere, on the application's context (set once at start). */
object ShowToast {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun short(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
