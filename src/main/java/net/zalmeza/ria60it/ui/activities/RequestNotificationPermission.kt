/*
 * Asks OneSignal to request notification permission, suspending until that request returns.
 */
package net.zalmeza.ria60it.ui.activities

import com.onesignal.OneSignal

suspend fun requestNotificationPermission() {
    OneSignal.Notifications.requestPermission(false)
}
