package net.zalmeza.ria60it.model

/**
 * What a main-screen card does when tapped. value is the raw code stored in MainScreen.
 */
enum class MainScreenType(val value: String) {
    RADIO("radio"),
    PODCAST("podcast"),
    TV("tv"),
    VOD("vod"),
    WEB("web"),
    NOTHING("nothing");

    companion object {
        // An unknown code does nothing when tapped.
        fun from(value: String?) = values().find { it.value == value } ?: NOTHING
    }
}
