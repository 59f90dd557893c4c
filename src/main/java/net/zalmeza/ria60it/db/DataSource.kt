package net.zalmeza.ria60it.db

import io.realm.Realm

import net.zalmeza.ria60it.model.MainScreen
import net.zalmeza.ria60it.model.SongOnair

/**
 * Saved songs and recently played entries in the default Realm. date is the time of the last
 * save or play, which the lists sort by.
 */
class DataSource {

    private val realm: Realm
        get() = Realm.getDefaultInstance()

    fun addSongOnair(songOnair: SongOnair) {
        realm.executeTransaction {
            findSong(it, songOnair).deleteAllFromRealm()
            songOnair.date = System.currentTimeMillis()
            it.copyToRealm(songOnair)
        }
    }

    fun deleteSongOnair(songOnair: SongOnair) {
        realm.executeTransaction { findSong(it, songOnair).deleteAllFromRealm() }
    }

    fun isSongOnairExists(songOnair: SongOnair): Boolean = findSong(realm, songOnair).isNotEmpty()

    /**
     * One entry per card: playing it again moves it to the top.
     */
    fun updateRecentlyPlayed(mainScreen: MainScreen) {
        realm.executeTransaction {
            it.where(MainScreen::class.java).equalTo("id", mainScreen.id).equalTo("title", mainScreen.title)
                .findAll().deleteAllFromRealm()
            mainScreen.date = System.currentTimeMillis()
            it.copyToRealm(mainScreen)
        }
    }

    private fun findSong(realm: Realm, songOnair: SongOnair) =
        realm.where(SongOnair::class.java).equalTo("trackName", songOnair.trackName)
            .equalTo("artistName", songOnair.artistName).findAll()
}
