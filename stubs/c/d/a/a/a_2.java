package c.d.a.a;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/** Small replacement for the update library's helpers, which can't be had here. */
public class a_2 {
    /** The app's string resource {@code resId}. */
    public static String F(int resId) {
        return Utils.getApp().getString(resId);
    }

    /** Shows {@code text} as a short toast. */
    public static void T(String text) {
        Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show();
    }
}
