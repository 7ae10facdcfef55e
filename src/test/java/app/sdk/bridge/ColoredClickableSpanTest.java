/*
 * Checks under Robolectric that the span paints its text colour, background colour and underline.
 * It also checks that a click reaches onSpanClick only once its TextView is attached to an
 * activity.
 */
package app.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoredClickableSpanTest {

    @Test
    public void drawsItsColoursAndClicksOnlyWhenAttached() {
        final int[] clicks = {0};
        // The counter lives in an array so the anonymous subclass can increment it.
        ColoredClickableSpan span = new ColoredClickableSpan(Color.RED, 14, Color.YELLOW, 2, true) {
            @Override
            public void onSpanClick(View widget) {
                clicks[0]++;
            }
        };
        TextPaint paint = new TextPaint();
        span.updateDrawState(paint);
        assertEquals(Color.RED, paint.getColor());
        assertEquals(Color.YELLOW, paint.bgColor);
        assertTrue(paint.isUnderlineText());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        SpannableString link = new SpannableString("用户协议");
        link.setSpan(span, 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(link);
        // Not yet attached, so this click must not reach onSpanClick.
        span.onClick(text);
        assertEquals(0, clicks[0]);
        // Attaching the view to the activity makes the next click count.
        activity.setContentView(text);
        span.onClick(text);
        assertEquals(1, clicks[0]);
    }
}
