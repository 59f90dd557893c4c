package net.zalmeza.ria60it

class Config {

    companion object {

        // Base URL (the system property config.url points it elsewhere)
        val baseURL: String = System.getProperty("config.url", "https://radio-api.example/app_v3/")

        // Station ID
        const val stationID = "1"

        // APIs
        const val apiStartup = "startup25.php"
        const val apiDefaultMainScreen = "default_main_screen.json" // nome del file per la main screen di default
        /**
         * AndroidAutoDataSource always uses this as its stations URL, not a URL from the menu.
         */
        const val apiAutoradio = "androidauto.json" // nome del file per Android Auto

        // Main screen opzioni aggiuntive
        const val isMainScreenImageHidden = false // se settato a true, nasconde l'immagine di sfondo della main screen
        /**
         * At 0.50 the background is drawn half transparent.
         */
        const val mainScreenBgAlpha = 0.50 // trasparenza della main screen (da 0.0 a 1.0)
    }
}
