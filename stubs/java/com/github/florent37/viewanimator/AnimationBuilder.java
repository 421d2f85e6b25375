// Stand-in for florent37's ViewAnimator (com.github.florent37:viewanimator), which is not served:
// the builder members the app calls.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 3000;

    AnimationBuilder(View... views) {
        this.views = views;
    }

    public AnimationBuilder translationX(float... x) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, "translationX", x));
        }
        return this;
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        return new ViewAnimator().start(animators, duration);
    }
}
