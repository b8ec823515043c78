// Small working replacement for MMKV (com.tencent.mmkv): its native library can't load on this JVM,
// so the values are kept in the app's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    // One value a key: a value of another type reads as absent.
    fun decodeString(key: String): String? = runCatching { prefs.getString(key, null) }.getOrNull()

    fun decodeInt(key: String): Int = runCatching { prefs.getInt(key, 0) }.getOrDefault(0)

    fun encode(key: String, value: String?): Boolean = prefs.edit().putString(key, value).commit()

    fun encode(key: String, value: Int): Boolean = prefs.edit().putInt(key, value).commit()

    companion object {
        private var default: MMKV? = null

        @JvmStatic
        fun initialize(context: Context): String {
            val dir = context.filesDir.absolutePath + "/mmkv"
            default = MMKV(context.getSharedPreferences("mmkv", Context.MODE_PRIVATE))
            return dir
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = default ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
    }
}
