/*
 * Keeps the station's settings as mutable static strings that the whole app shares. Only the name,
 * stream address and phone number hold values.
 */
package obnobex.mactechinteractiv.obnobex.Radio_utils;

public class Info {

    public static String StationName = "Demo Station";
    /**
     * Stream address the player connects to, given as host and port.
     */
    public static String StationURL = "http://stream.example:8013/stream";
    public static String MobileNo = "+39000000000";
    public static String EmailId = "";
    public static String WebviewURL = "";
    public static String GooglePlayURL = "";
    public static String EmailSubject = "";
    public static String metaDataNoti = "";
}
