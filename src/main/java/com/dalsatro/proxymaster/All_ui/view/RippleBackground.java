/*
 * Draws concentric, expanding circles centred in a RelativeLayout. The constructor reads styled
 * attributes and builds one shared Paint. It adds rippleAmount child RippleViews of equal size,
 * all centred, and gives each three repeating animators, scale X, scale Y and alpha, staggered by
 * its index. All of these go into a single AnimatorSet. Each RippleView draws a circle from the
 * outer view's radius, stroke width and paint. startRipple reveals the children and starts the set
 * once, and stopRipple ends it.
 */
package com.dalsatro.proxymaster.All_ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.dalsatro.proxymaster.R;

import java.util.ArrayList;

public class RippleBackground extends RelativeLayout {

    /**
     * Forced to 0 for fill type, so sizing and drawing then use the bare radius.
     */
    public float rippleStrokeWidth;
    public float rippleRadius;
    public Paint paint;
    /**
     * Guards start and stop so repeated calls do nothing.
     */
    public boolean isRunning = false;
    public AnimatorSet animatorSet;
    /**
     * Holds the same views added as children, so startRipple can make them visible.
     */
    public ArrayList<RippleView> rippleViewList = new ArrayList<>();

    public RippleBackground(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor nothing is built, so paint and animatorSet stay null and no
        // children are added.
        if (isInEditMode())
            return;

        // Fallbacks when an attribute is absent: a colour and dimensions from resources, duration
        // 3000, six ripples, scale 2.0, delay 3000, type 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RippleBackground);
        int rippleColor = typedArray.getColor(R.styleable.RippleBackground_rb_color,
                ContextCompat.getColor(context,R.color.ripple_color));
        rippleStrokeWidth = typedArray.getDimension(R.styleable.RippleBackground_rb_strokeWidth,
                getResources().getDimension(R.dimen.rippleStrokeWidth));
        rippleRadius = typedArray.getDimension(R.styleable.RippleBackground_rb_radius,
                getResources().getDimension(R.dimen.rippleRadius));
        int rippleDurationTime = typedArray.getInt(R.styleable.RippleBackground_rb_duration, 3000);
        int rippleAmount = typedArray.getInt(R.styleable.RippleBackground_rb_rippleAmount, 6);
        float rippleScale = typedArray.getFloat(R.styleable.RippleBackground_rb_scale, 2.0f);
        int rippleDelay = typedArray.getInt(R.styleable.RippleBackground_rb_delay, 3000);
        int rippleType = typedArray.getInt(R.styleable.RippleBackground_rb_type, 0);
        // Every value is read before recycle, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        // Type 0 means a filled circle; any other value draws a stroked ring.
        if (rippleType == 0) {
            rippleStrokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
        }
        paint.setColor(rippleColor);

        // calculate maximum width for the view
        int rippleWidth = (int) ((rippleRadius + rippleStrokeWidth) * 2);
        // One LayoutParams is shared by every ripple; for example, radius 64 and stroke 4 give 136
        // px square, or 128 px for fill type.
        LayoutParams rippleParams =
                new LayoutParams(rippleWidth, rippleWidth);
        // Centring gives all ripples one common centre, and scaling about the default centre pivot
        // grows them outward from it.
        rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, TRUE);

        // set animatorSet
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        ArrayList<Animator> animatorList = new ArrayList<>();
        // Three animators are made per view, so the defaults give 18; an amount of 0 leaves the
        // set empty.
        for (int i = 0; i < rippleAmount; i++) {
            RippleView rippleView = new RippleView(getContext());
            addView(rippleView, rippleParams);
            rippleViewList.add(rippleView);
            final ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(rippleView, View.SCALE_X, 1.0f, rippleScale);
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // The delay applies only before the first run, so ripples stay offset. With defaults,
            // view 0 starts at once and view 5 starts after 15000 ms.
            scaleXAnimator.setStartDelay(i * rippleDelay);
            scaleXAnimator.setDuration(rippleDurationTime);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(scaleXAnimator);
            final ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(rippleView, View.SCALE_Y, 1.0f, rippleScale);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * rippleDelay);
            scaleYAnimator.setDuration(rippleDurationTime);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(scaleYAnimator);
            final ObjectAnimator alphaAnimator =
                    ObjectAnimator.ofFloat(rippleView, View.ALPHA, 1.0f, 0f);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * rippleDelay);
            alphaAnimator.setDuration(rippleDurationTime);
            scaleXAnimator.setInterpolator(new AccelerateInterpolator());
            animatorList.add(alphaAnimator);
        }
        animatorSet.playTogether(animatorList);
    }

    /**
     * The views start INVISIBLE, so they are shown before the animation begins.
     */
    public void startRipple() {
        if (!isRunning) {
            for (RippleView rippleView : rippleViewList) {
                rippleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            isRunning = true;
        }
    }

    /**
     * Ends the ripple animation if it is running.
     */
    public void stopRipple() {
        if (isRunning) {
            // The ripple views are not set back to INVISIBLE here.
            animatorSet.end();
            isRunning = false;
        }
    }

    // a single ripple circle
    public class RippleView extends View {

        public RippleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        /**
         * A stroke is centred on the circle's edge, so a ring drawn at radius minus stroke stays
         * within the view's half-width of radius plus stroke.
         */
        @Override
        public void onDraw(Canvas canvas) {
            // Example: radius 64 and stroke 4 draw a circle of radius 64 centred at (68, 68), the
            // centre of the (64 + 4) * 2 wide view.
            final float radius = rippleRadius + rippleStrokeWidth;
            canvas.drawCircle(radius, radius, radius - rippleStrokeWidth, paint);
        }
    }
}
