/*
 * Sets up Prefs with the application context at startup and holds one shared, nullable Config.
 */
package com.app.betx365

import android.app.Application
import prefs.Prefs

class App : Application() {
    companion object {
        var config: Config? = Config()
    }

    override fun onCreate() {
        super.onCreate()
        Prefs.init(applicationContext)


    }

}
