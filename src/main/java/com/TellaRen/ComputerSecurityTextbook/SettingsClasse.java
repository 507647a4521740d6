/*
 * Static fields read directly by the ad code: AppOpenManager loads AppOpen and admob1's banner
 * call loads Banner. The tests compare the placed banner's unit id against Banner.
 */
package com.TellaRen.ComputerSecurityTextbook;

/**
 * The app's settings. The ad ids are the ad network's public sample ids, tied to no account.
 */
public class SettingsClasse {
    public static String publisherID = "pub-3940256099942544";
    public static String Banner = "ca-app-pub-3940256099942544/6300978111";
    public static String Interstitial = "ca-app-pub-3940256099942544/1033173712";
    public static String AppOpen = "ca-app-pub-3940256099942544/9257395921";
    public static String privacy_policy_url = "https://www.example.com/privacy-policy";
    // true mirrors the screens for right-to-left languages
    public static boolean supportRTL = false;
}
