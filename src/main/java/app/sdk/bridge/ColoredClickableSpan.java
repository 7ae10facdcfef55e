/*
 * Clickable text span that draws with a configured text color, background color and underline.
 * Clicks reach a subclass hook only while the view is attached.
 */
package app.sdk.bridge;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.view.ViewCompat;

public abstract class ColoredClickableSpan extends ClickableSpan {
    public int textColor;
    public int fontSize;
    public int bgColor;
    public int padding;
    public boolean underline;

    public ColoredClickableSpan(int textColor, int fontSize, int bgColor, int padding, boolean underline) {
        this.textColor = textColor;
        this.fontSize = fontSize;
        this.bgColor = bgColor;
        this.padding = padding;
        this.underline = underline;
    }

    @Override
    public final void onClick(View widget) {
        // A click on a view that is no longer attached to its window is dropped, so onSpanClick
        // only ever runs for attached views.
        if (ViewCompat.isAttachedToWindow(widget)) {
            onSpanClick(widget);
        }
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.bgColor = bgColor;
        ds.setUnderlineText(underline);
    }
}
