package eu.renrinex.android;

public abstract class BuildConfig {
    public static final String DEMO_API_ENDPOINT = null;
}
