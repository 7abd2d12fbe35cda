package com.app.betx365

/**
 * The app's configuration. [app] is the site's start address, set here and nowhere else.
 */
class Config(val app: String = "http://www.google.com")
