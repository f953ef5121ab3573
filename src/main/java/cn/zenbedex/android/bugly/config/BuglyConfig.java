package cn.zenbedex.android.bugly.config;

/** Keys the crash reporter sends with each report; set by whoever starts the reporter. */
public class BuglyConfig {
    /**
     * Must be set before the reporter starts; every report carries it as it stands.
     */
    public static String sdkKey = "";
    public static String sdkVersion = "1.0";
}
