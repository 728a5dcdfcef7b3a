// Stand-in for the androidx.emoji library (not available here): only the members this app calls, written from its callers.
package androidx.emoji.text;

/**
 * Sets up emoji support by handing the configuration on to emoji2's
 * {@link androidx.emoji2.text.EmojiCompat}.
 */
public class EmojiCompat {

    private EmojiCompat() {
    }

    /**
     * Initialises emoji2 with the emoji2 configuration {@code config} holds. Without one (no emoji
     * font on this device) emoji2 stays uninitialised and text is shown as it is.
     */
    public static void init(Config config) {
        if (config.emoji2Config != null) {
            androidx.emoji2.text.EmojiCompat.init(config.emoji2Config);
        }
    }

    /** Holds the emoji2 configuration {@link #init(Config)} hands on. */
    public abstract static class Config {

        final androidx.emoji2.text.EmojiCompat.Config emoji2Config;

        protected Config(androidx.emoji2.text.EmojiCompat.Config emoji2Config) {
            this.emoji2Config = emoji2Config;
        }
    }
}
