package com.fenterel.client.flutter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

class TransparentActivity : AppCompatActivity() {

    companion object {
        // Invoked once the activity has been created
        var onCreateListener: ((TransparentActivity) -> Unit)? = null

        fun enterActivity(context: Context, onCreateListener: ((TransparentActivity) -> Unit)) {
            // Only the latest listener is kept; a second call before the activity is created
            // replaces the first.
            Companion.onCreateListener = onCreateListener
            context.startActivity(Intent(context, TransparentActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        println("====TransparentActivity-onCreate====")
        // The listener is cleared before use, so a recreated activity does not invoke it again.
        onCreateListener.also { onCreateListener = null }?.invoke(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        println("====TransparentActivity-onDestroy====")
    }
}
