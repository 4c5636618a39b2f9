package com.ralnelor.livetalk.girlsvideocall.emojianimation;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Flies copies of an assets/emojis image across a holder, each from the origin edge to the
 * destination edge at a random place along it, sized by the scaling factor against the holder's
 * width. A copy is removed once it arrives, and the listener is told.
 */
public class ZeroGravityAnimation {

    private static final Random RANDOM = new Random();

    private int count = 1;
    private float scalingFactor = 1f;
    private Direction originationDirection = Direction.BOTTOM;
    private Direction destinationDirection = Direction.TOP;
    private String image;
    private Animation.AnimationListener animationListener;

    public void setCount(int count) {
        this.count = count;
    }

    public void setScalingFactor(float scalingFactor) {
        this.scalingFactor = scalingFactor;
    }

    public void setOriginationDirection(Direction originationDirection) {
        this.originationDirection = originationDirection;
    }

    public void setDestinationDirection(Direction destinationDirection) {
        this.destinationDirection = destinationDirection;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void play(Activity activity, final ViewGroup holder) {
        int size = (int) (holder.getWidth() * scalingFactor);
        for (int i = 0; i < count; i++) {
            final ImageView imageView = new ImageView(activity);
            try (InputStream in = activity.getAssets().open("emojis/" + image)) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
            holder.addView(imageView, new ViewGroup.LayoutParams(size, size));
            float x = RANDOM.nextInt(Math.max(1, holder.getWidth() - size));
            TranslateAnimation animation = new TranslateAnimation(x, x,
                    edge(originationDirection, holder, size), edge(destinationDirection, holder, size));
            animation.setDuration(2000 + RANDOM.nextInt(2000));
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (animationListener != null) animationListener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removed after the current draw pass, which is still using the view.
                    holder.post(() -> holder.removeView(imageView));
                    if (animationListener != null) animationListener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (animationListener != null) animationListener.onAnimationRepeat(animation);
                }
            });
            imageView.startAnimation(animation);
        }
    }

    /**
     * The y offset at which an image of the given size stands just outside the given edge.
     */
    private static float edge(Direction direction, ViewGroup holder, int size) {
        return direction == Direction.TOP ? -size : holder.getHeight();
    }
}
