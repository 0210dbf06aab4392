package eu.renrinex.android;

public abstract class BuildConfig {
    public static final String DEMO_API_ENDPOINT = null;
    public static final String SUPPORT_API_ENDPOINT = null;
}
