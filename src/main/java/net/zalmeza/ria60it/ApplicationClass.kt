/*
 * Sets up process-wide services when the app starts. It installs a Timber release logging tree,
 * initializes Realm with a default configuration that deletes the database rather than migrating
 * it, then initializes OneSignal with this context.
 */
package net.zalmeza.ria60it

import android.support.multidex.MultiDexApplication

import com.onesignal.OneSignal

import io.realm.Realm
import io.realm.RealmConfiguration

import net.zalmeza.ria60it.log.ReleaseTree

import timber.log.Timber

open class ApplicationClass : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()

        Timber.plant(ReleaseTree())

        setupRealm()

        OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID")
    }

    private fun setupRealm() {
        Realm.init(this)
        val config = RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build()
        Realm.setDefaultConfiguration(config)
    }
}
