/*
 * Builds Android view animations (translate, alpha, scale and rotate) and returns them unstarted,
 * except startLoadingRotate, which builds an endless spin and starts it on the given view at once.
 * Each full-parameter factory creates the animation, sets its duration, an optional interpolator
 * and the fill-enabled flag, then attaches an anonymous listener that forwards start, repeat and
 * end events to an optional BaseAnimCallBack. The shorter overloads delegate to those factories
 * with DEFALT_DURATION and DEFALT_INTERPOLATOR. The only shared state is the public static
 * duration and interpolator fields, read at each call.
 */
package com.garmeria.vender.jizhu.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    /**
     * Default length in milliseconds used by every short overload; it is public and not final, so
     * assigning it changes the duration of all later default animations across the app.
     */
    public static int DEFALT_DURATION = 200;
    //动画加速的插值器
    public static Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    /**
     * Used by every short overload; it is a separate instance from
     * ACCELERATEDECELERATE_INTERPOLATOR though of the same class, and the one instance is shared
     * by every animation given it.
     */
    public static Interpolator DEFALT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public static Interpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    public static Interpolator ANTICIPATE_INTERPOLATOR = new AnticipateInterpolator();
    public static Interpolator ANTICIPATEOVERSHOOT_INTERPOLATOR = new AnticipateOvershootInterpolator();
    public static Interpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();
    public static Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static Interpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
    public static Interpolator ACCELERATEDECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();


    /**
     * The deltas go to the absolute-pixel TranslateAnimation constructor, so for example 0 to 100
     * on X moves the view 100 pixels right of where it is laid out.
     */
    public static TranslateAnimation  getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,long duration,Interpolator interpolator,boolean isFillEnabled,final BaseAnimCallBack callBack){
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta);
        translateAnimation.setDuration(duration);
        // With a null interpolator the animation keeps its own default interpolator instead of
        // failing.
        if(interpolator != null){
            translateAnimation.setInterpolator(interpolator);
        }
        // fillAfter is never set here, so whatever this flag is, the view's drawn transform is not
        // kept after the end and it snaps back to its laid-out place.
        translateAnimation.setFillEnabled(isFillEnabled);
        // Every event is forwarded only when callBack is non-null, so passing null gives a plain
        // animation with no notifications.
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return translateAnimation;
    }

    /**
     * Uses 200 ms by default, the shared default interpolator and fill disabled; note that the
     * scale and rotate short overloads pass true instead.
     */
    public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,BaseAnimCallBack callBack){
        return getTranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta,DEFALT_DURATION,DEFALT_INTERPOLATOR,false,callBack);
    }

    /**
     * Same defaults as above except the caller chooses the duration.
     */
    public static TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta,long duration,BaseAnimCallBack callBack){
        return getTranslateAnimation(fromXDelta,toXDelta,fromYDelta,toYDelta,duration,DEFALT_INTERPOLATOR,false,callBack);
    }


    /**
     * Unlike the other factories it takes no interpolator or fill flag, so it leaves both at the
     * animation's defaults.
     */
    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha,long duration, final BaseAnimCallBack callBack){
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha,toAlpha);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return alphaAnimation;
    }
    /**
     * Fades over DEFALT_DURATION; for example 1f to 0f fades a fully visible view out.
     */
    public static AlphaAnimation getAlphaAnimation(float fromAlpha, float toAlpha,BaseAnimCallBack callBack){
        return getAlphaAnimation(fromAlpha,toAlpha,DEFALT_DURATION,callBack);
    }


    /**
     * Factors are relative to the view's size (1 is unchanged, 0.5 is half), and this constructor
     * scales about the view's top-left corner.
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX,float fromY, float toY,long duration,Interpolator interpolator,boolean isFillEnabled,final BaseAnimCallBack callBack){
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX,toX,fromY,toY);
        scaleAnimation.setDuration(duration);
        if(interpolator != null){
            scaleAnimation.setInterpolator(interpolator);
        }
        scaleAnimation.setFillEnabled(isFillEnabled);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return scaleAnimation;
    }
    /**
     * Defaults to DEFALT_DURATION, DEFALT_INTERPOLATOR and fill enabled.
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX,float fromY, float toY,BaseAnimCallBack callBack){
        return getScaleAnimation(fromX,toX,fromY,toY,DEFALT_DURATION,DEFALT_INTERPOLATOR,true,callBack);
    }
    /**
     * pivotX and pivotY are absolute pixels from the view's left and top edges; on a 100 by 100
     * view, 50 and 50 scales about its centre.
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX,float fromY, float toY,float pivotX,float pivotY,long duration,Interpolator interpolator,boolean isFillEnabled,final BaseAnimCallBack callBack){
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX,toX,fromY,toY,pivotX,pivotY);
        scaleAnimation.setDuration(duration);
        if(interpolator != null){
            scaleAnimation.setInterpolator(interpolator);
        }
        scaleAnimation.setFillEnabled(isFillEnabled);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return scaleAnimation;
    }
    /**
     * Pixel-pivot variant with the default duration, interpolator and fill enabled.
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX,float fromY, float toY,float pivotX,float pivotY,BaseAnimCallBack callBack){
        return getScaleAnimation(fromX,toX,fromY,toY,pivotX,pivotY,DEFALT_DURATION,DEFALT_INTERPOLATOR,true,callBack);
    }
    /**
     * Each pivot type, such as Animation.RELATIVE_TO_SELF, decides how its value is read;
     * RELATIVE_TO_SELF with 0.5f centres the pivot whatever the view's size.
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX,float fromY, float toY, int pivotXType, float pivotXValue,int pivotYType, float pivotYValue,long duration,Interpolator interpolator,boolean isFillEnabled,final BaseAnimCallBack callBack){
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromX,toX,fromY,toY,pivotXType,pivotXValue,pivotYType,pivotYValue);
        scaleAnimation.setDuration(duration);
        if(interpolator != null){
            scaleAnimation.setInterpolator(interpolator);
        }
        scaleAnimation.setFillEnabled(isFillEnabled);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return scaleAnimation;
    }
    /**
     * Typed-pivot variant with the default duration, interpolator and fill enabled.
     */
    public static ScaleAnimation getScaleAnimation(float fromX, float toX,float fromY, float toY, int pivotXType, float pivotXValue,int pivotYType, float pivotYValue,BaseAnimCallBack callBack){
        return getScaleAnimation(fromX,toX,fromY,toY,pivotXType,pivotXValue,pivotYType,pivotYValue,DEFALT_DURATION,DEFALT_INTERPOLATOR,true,callBack);
    }


    /**
     * Angles are in degrees, positive turning clockwise, and this constructor rotates about the
     * view's top-left corner.
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,long duration,Interpolator interpolator,boolean isFillEnabled,final BaseAnimCallBack callBack){
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,toDegrees);
        rotateAnimation.setDuration(duration);
        if(interpolator != null){
            rotateAnimation.setInterpolator(interpolator);
        }
        rotateAnimation.setFillEnabled(isFillEnabled);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return rotateAnimation;
    }
    /**
     * Corner-pivot rotation with the default duration, interpolator and fill enabled.
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,BaseAnimCallBack callBack){
        return getRotateAnimation(fromDegrees,toDegrees,DEFALT_DURATION,DEFALT_INTERPOLATOR,true,callBack);
    }
    /**
     * The pivot is given in pixels from the view's left and top edges, as with the pixel-pivot
     * scale factory.
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,float pivotX, float pivotY,long duration,Interpolator interpolator,boolean isFillEnabled,final BaseAnimCallBack callBack){
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,toDegrees,pivotX,pivotY);
        rotateAnimation.setDuration(duration);
        if(interpolator != null){
            rotateAnimation.setInterpolator(interpolator);
        }
        rotateAnimation.setFillEnabled(isFillEnabled);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return rotateAnimation;
    }
    /**
     * Pixel-pivot rotation with the default duration, interpolator and fill enabled.
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees,float pivotX, float pivotY,BaseAnimCallBack callBack){
        return getRotateAnimation(fromDegrees,toDegrees,pivotX,pivotY,DEFALT_DURATION,DEFALT_INTERPOLATOR,true,callBack);
    }
    /**
     * The pivot types work as in the typed scale factory; RELATIVE_TO_SELF with 0.5f on both axes
     * spins the view in place about its centre.
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue,long duration,Interpolator interpolator,boolean isFillEnabled,final BaseAnimCallBack callBack){
        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees,toDegrees,pivotXType,pivotXValue,pivotYType,pivotYValue);
        rotateAnimation.setDuration(duration);
        if(interpolator != null){
            rotateAnimation.setInterpolator(interpolator);
        }
        rotateAnimation.setFillEnabled(isFillEnabled);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if(callBack != null){
                    callBack.animationStart();
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                if(callBack != null){
                    callBack.animationRepeat();
                }
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if(callBack != null){
                    callBack.animationEnd();
                }
            }
        });
        return rotateAnimation;
    }
    /**
     * Typed-pivot rotation with the default duration, interpolator and fill enabled.
     */
    public static RotateAnimation getRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue,BaseAnimCallBack callBack){
        return getRotateAnimation(fromDegrees,toDegrees,pivotXType,pivotXValue,pivotYType,pivotYValue,DEFALT_DURATION,DEFALT_INTERPOLATOR,true,callBack);
    }




    /*****************************************************
     *<br> 功能描述：一些简单的动画
     * @param view
     *******************************************************/
    public static void startLoadingRotate(View view){
        // One full turn about the view's own centre, since RELATIVE_TO_SELF 0.5 is half its width
        // and height.
        Animation animation = new RotateAnimation(0,360, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        // One revolution every 1.2 seconds.
        animation.setDuration(1200);
        animation.setFillEnabled(true);
        // Restarting from 0 after reaching 360 looks identical, so the spin shows no visible jump
        // between cycles.
        animation.setRepeatMode(Animation.RESTART);
        // Never ends by itself, so it keeps running until the caller clears it from the view, and
        // onAnimationEnd is not reached in the normal way.
        animation.setRepeatCount(Animation.INFINITE);
        // The linear interpolator keeps the speed constant; an easing interpolator would slow down
        // near 0 and 360 on every turn and make the spinner stutter.
        animation.setInterpolator(LINEAR_INTERPOLATOR);
        // Starts immediately on the given view; a null view throws a NullPointerException here.
        view.startAnimation(animation);
    }






    /**
     * A concrete class with empty methods, so callers subclass it and override only the events
     * they care about. animationRepeat is reached only if the caller sets a repeat count on a
     * returned animation, because none of the factories set one.
     */
    public static class BaseAnimCallBack{
        public void animationStart(){

        }
        public void animationRepeat(){

        }
        public void animationEnd(){

        }
    }

}
