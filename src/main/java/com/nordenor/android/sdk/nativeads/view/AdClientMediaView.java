/*
 * A frame holding the ad's main image and a video player. The ImageView is added first, so the
 * VideoView added after it is drawn on top. renderAdView fills the image, while the video is only
 * queried and paused here.
 */
package com.nordenor.android.sdk.nativeads.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

// The ad's main image and its video player.
public class AdClientMediaView extends FrameLayout {
    private final ImageView imageView;
    private final VideoView videoView;

    public AdClientMediaView(final Context context) {
        super(context);
        imageView = new ImageView(context);
        videoView = new VideoView(context);
        addView(imageView);
        addView(videoView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }

    public void pauseVideo() {
        videoView.pause();
    }
}
