/*
 * Proxies App.config; reading throws NullPointerException while App.config is null.
 */
package com.app.betx365

object ConfigHolder {
    var config: Config
        get() = com.app.betx365.App.config!!
        set(value) {
            com.app.betx365.App.config = value
        }
}
