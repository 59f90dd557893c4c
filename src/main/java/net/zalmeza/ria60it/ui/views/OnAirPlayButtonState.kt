/*
 * The three states `MainScreenPlayButton` turns into its text and background.
 */
package net.zalmeza.ria60it.ui.views

enum class OnAirPlayButtonState {
    STOPPED,
    LOADING,
    PLAYING
}
