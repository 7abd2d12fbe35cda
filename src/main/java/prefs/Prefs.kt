package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's string preferences, backed by SharedPreferences. init must run first (App.onCreate).
 */
object Prefs {
    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    }

    fun readString(key: String, default: String): String? = preferences.getString(key, default)

    fun writeString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
