/*
 * Holds the action strings that MediaPlayerNotificationService matches in onStartCommand, and the
 * id it posts its foreground notification under.
 */
package net.lorvoro.services.MPService;

public class Constants {
    public interface ACTION {
        public static String MAIN_ACTION = "net.lorvoro.services.MPService.action.main";
        public static String STARTFOREGROUND_ACTION = "net.lorvoro.services.MPService.action.startforeground";
        public static String STOPFOREGROUND_ACTION = "net.lorvoro.services.MPService.action.stopforeground";
        public static String PLAY_ACTION = "net.lorvoro.services.MPService.action.play";
    }

    public interface NOTIFICATION_ID {
        /**
         * The PreO service posts with id 1 instead of this value.
         */
        public static int FOREGROUND_SERVICE = 101;
    }
}
