package com.crashlytics.android;

/*
 * Stand-in for the Crashlytics kit of Fabric (a crash-report service that can't be had here): an
 * object handed to Fabric.with; it installs no crash handler and sends nothing.
 */
public class Crashlytics {
}
