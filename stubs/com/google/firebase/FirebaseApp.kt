// Stand-in for Firebase's FirebaseApp (Firebase is not served here); the analytics and remote
// config replacements beside it work on their own.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        /**
         * Unlike Firebase, this reads no options from resources.
         */
        @JvmStatic
        fun initializeApp(context: Context) = FirebaseApp(context)
    }
}
