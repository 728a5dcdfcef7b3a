// Stand-in for the androidx.emoji library (not available here): only the members this app calls, written from its callers.
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;
import androidx.emoji2.text.DefaultEmojiCompatConfig;

/**
 * The emoji configuration of this device: emoji2's default one, which loads the emoji font from
 * the device's font provider (null when there is none). No emoji font is bundled here.
 */
public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
        super(DefaultEmojiCompatConfig.create(context));
    }
}
