// Stand-in for the androidx.emoji library (not available here): only the members this app calls, written from its callers.
package androidx.emoji.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/**
 * A TextView that shows its text through emoji2's {@link EmojiTextViewHelper}, so emoji are drawn
 * with the emoji2 font once emoji2 is initialised, and left as they are while it is not.
 */
public class EmojiTextView extends AppCompatTextView {

    private EmojiTextViewHelper emojiTextViewHelper;

    public EmojiTextView(Context context) {
        super(context);
        init();
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getEmojiTextViewHelper().updateTransformationMethod();
        setFilters(getFilters());
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        super.setFilters(getEmojiTextViewHelper().getFilters(filters));
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        getEmojiTextViewHelper().setAllCaps(allCaps);
    }

    /**
     * Made on first use: the TextView constructor already calls setFilters and setAllCaps. The
     * helper skips its work while emoji2 is not initialised.
     */
    private EmojiTextViewHelper getEmojiTextViewHelper() {
        if (emojiTextViewHelper == null) {
            emojiTextViewHelper = new EmojiTextViewHelper(this, false);
        }
        return emojiTextViewHelper;
    }
}
