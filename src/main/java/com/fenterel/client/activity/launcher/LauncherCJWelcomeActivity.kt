/*
 * Launcher alias whose icon tag is "Spring"; LauncherManager enables it only for that tag.
 */
package com.fenterel.client.activity.launcher

import com.fenterel.client.activity.WelcomeActivity

class LauncherCJWelcomeActivity : WelcomeActivity() {

    override fun appIconTag(): String {
        return "Spring"
    }

}
