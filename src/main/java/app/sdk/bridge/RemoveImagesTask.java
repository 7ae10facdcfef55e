package app.sdk.bridge;

import android.view.ViewGroup;

/**
 * Removes the launch image that covers the game once the game runs. Runs on the UI thread.
 */
public class RemoveImagesTask implements Runnable {
    public final GameActivity activity;

    public RemoveImagesTask(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The null check and the reset make any later run a no-op once the image is removed.
        if (activity.launchImage != null) {
            ((ViewGroup) activity.launchImage.getParent()).removeView(activity.launchImage);
            activity.launchImage = null;
        }
    }
}
