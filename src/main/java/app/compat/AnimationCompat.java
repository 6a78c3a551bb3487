/*
 * Applies alpha, pivot, rotation, scale and translation values to a View through one static method
 * per property. Each public setter reads AnimatorProxy.NEEDS_PROXY on every call. It then hands
 * the value either to the proxy that nineoldandroids wraps around the view or to the nested
 * LegacyApi class. No state is kept in this class. Callers pass the units the platform View
 * setters use: alpha from 0 (transparent) to 1 (opaque), rotations in degrees, and pivots and
 * translations in pixels.
 */
package app.compat;

import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;

/** Compatibility wrapper for methods in {@link android.view.View} that affect graphics transforms. */
public final class AnimationCompat {

    /**
     * Each setter goes through the AnimatorProxy when NEEDS_PROXY is true; otherwise it
     * calls the View method of the same name directly.
     */
    public static void setAlpha(View target, float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setAlpha(alpha);
        } else {
            LegacyApi.setAlpha(target, alpha);
        }
    }

    /**
     * Pivot values set the point, in pixels from the view's left or top edge, about which rotation
     * and scaling happen. For a 200-pixel-wide view, a pivotX of 100 centers it horizontally.
     */
    public static void setPivotX(View target, float pivotX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setPivotX(pivotX);
        } else {
            LegacyApi.setPivotX(target, pivotX);
        }
    }

    public static void setPivotY(View target, float pivotY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setPivotY(pivotY);
        } else {
            LegacyApi.setPivotY(target, pivotY);
        }
    }

    /**
     * Rotation is in degrees about the pivot, around the axis pointing out of the screen.
     * setRotationX and setRotationY below turn the view around the horizontal and vertical axes
     * instead.
     */
    public static void setRotation(View target, float rotation) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setRotation(rotation);
        } else {
            LegacyApi.setRotation(target, rotation);
        }
    }

    public static void setRotationX(View target, float rotationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setRotationX(rotationX);
        } else {
            LegacyApi.setRotationX(target, rotationX);
        }
    }

    public static void setRotationY(View target, float rotationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setRotationY(rotationY);
        } else {
            LegacyApi.setRotationY(target, rotationY);
        }
    }

    /**
     * Scale factors multiply the view's drawn size around the pivot: 1 leaves it unchanged and 0.5
     * halves it.
     */
    public static void setScaleX(View target, float scaleX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setScaleX(scaleX);
        } else {
            LegacyApi.setScaleX(target, scaleX);
        }
    }

    public static void setScaleY(View target, float scaleY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setScaleY(scaleY);
        } else {
            LegacyApi.setScaleY(target, scaleY);
        }
    }

    /**
     * Translation offsets the drawn position, in pixels, from where layout placed the view,
     * without changing its layout bounds.
     */
    public static void setTranslationX(View target, float translationX) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setTranslationX(translationX);
        } else {
            LegacyApi.setTranslationX(target, translationX);
        }
    }

    public static void setTranslationY(View target, float translationY) {
        if (AnimatorProxy.NEEDS_PROXY) {
            AnimatorProxy.wrap(target).setTranslationY(translationY);
        } else {
            LegacyApi.setTranslationY(target, translationY);
        }
    }

    /**
     * Keeps the direct View calls apart from the proxy path. Every method here passes its argument
     * straight through, with no conversion or checks.
     */
    private static final class LegacyApi {
        static void setAlpha(View target, float alpha) {
            target.setAlpha(alpha);
        }

        static void setPivotX(View target, float pivotX) {
            target.setPivotX(pivotX);
        }

        static void setPivotY(View target, float pivotY) {
            target.setPivotY(pivotY);
        }

        static void setRotation(View target, float rotation) {
            target.setRotation(rotation);
        }

        static void setRotationX(View target, float rotationX) {
            target.setRotationX(rotationX);
        }

        static void setRotationY(View target, float rotationY) {
            target.setRotationY(rotationY);
        }

        static void setScaleX(View target, float scaleX) {
            target.setScaleX(scaleX);
        }

        static void setScaleY(View target, float scaleY) {
            target.setScaleY(scaleY);
        }

        static void setTranslationX(View target, float translationX) {
            target.setTranslationX(translationX);
        }

        static void setTranslationY(View target, float translationY) {
            target.setTranslationY(translationY);
        }
    }
}
