/*
 * Shows short toasts using the application from PJComApp.getInstance() as the context, so callers
 * need no Activity; showCenter differs only in centering the toast with zero offsets.
 */
package com.fenterel.client.util

import android.view.Gravity
import android.widget.Toast

import com.fenterel.client.app.PJComApp

class ToastUtil {
    companion object {

        fun show(message: String) {
            val application = PJComApp.getInstance()
            val toast = Toast.makeText(application, message, Toast.LENGTH_SHORT)
            toast.show()
        }

        /**
         * 展示居中提示
         */
        fun showCenter(message: String) {
            val application = PJComApp.getInstance()
            val toast = Toast.makeText(application, message, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
        }
    }
}
