package app.firebase

import com.google.firebase.FirebaseApp

object AppStrings {
    /** The Firebase app registered under [name]. */
    fun getApp(name: String): FirebaseApp = FirebaseApp.getInstance(name)
}
