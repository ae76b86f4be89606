package jose.man.catchfruits;

public final class BuildConfig {
    public static final boolean DEBUG = true;

}
