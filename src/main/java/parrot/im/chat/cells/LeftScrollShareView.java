package parrot.im.chat.cells;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.yunzhanghu.redpacketui.utils.UiUtils;

import yx.parrot.im.R;
import parrot.im.utils.MediaViewUtils;

/**
 * Wraps one content child at index 0 that can be dragged left. A reply icon is added at index 1
 * and laid out just past the child's right edge, so it only shows while the content is scrolled.
 * Pulling beyond one fifth of the screen width arms a trigger that fires when the finger lifts.
 */
public class LeftScrollShareView extends ViewGroup {

  private float downX = 0;

  //是否启用手势检测
  public static boolean gestureEnabled = true;
  private boolean isScrolling = false;
  private boolean needsReset = false;//需要滚动回去

  private final Scroller scroller;

  private boolean isAnimating = false;
  private boolean triggered = false;//已达到触发距离，滑动回去时回调监听器

  private int childWidth;
  private int childHeight;

  private GestureDetector gestureDetector;

  private SwipeListener swipeListener;

  private ImageView replyIcon;
  private float lastTouchX;

  private int iconSizeDp = 25;

  //当前滑动是否交给监听器处理
  private boolean swipeAccepted = false;

  //是否启用滑动
  private boolean swipeEnabled = true;

  public LeftScrollShareView(Context context) {
    this(context, null);
  }

  public LeftScrollShareView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LeftScrollShareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    scroller = new Scroller(context);
    initGestureDetector();
  }

  class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      swipeListener.onDoubleTapped();
      return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
      swipeListener.onSingleTapped();
      return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent motionEvent, float distanceX,
        float distanceY) {
      //让父布局不拦截触摸事件
      getParent().requestDisallowInterceptTouchEvent(true);

      // While the listener has taken the gesture, the view itself never scrolls. lastTouchX is
      // updated after the detector runs, so the listener receives the x of the previous touch
      // event.
      if (swipeAccepted) {
        if (swipeListener != null && lastTouchX != 0) {
          swipeListener.onSwipeMoved(lastTouchX);
          return true;
        }
        return true;
      }

      // The first scroll after a down snaps back to 0 and is consumed. This clears any offset left
      // by an unfinished return animation.
      if (needsReset) {
        scrollTo(0, 0);
        needsReset = false;
        triggered = false;
        return true;
      }

      // At rest, a rightward drag (distanceX <= 0) is ignored, so only left swipes move the
      // content.
      if (getScrollX() == 0 && distanceX <= 0) {
        scrollTo(0, 0);
        triggered = false;
        return true;
      }

      // Past the threshold, the content stops following the finger and creeps back one pixel per
      // event. startIconAnimation sets isAnimating, so triggered always ends up true here.
      if (getScrollX() > UiUtils.getScreenWith(getContext()) / 5) {
        scrollTo(getScrollX() - 1, 0);
        if (!isAnimating) {
          startIconAnimation();
        }
        if (isAnimating) {
          triggered = true;
        } else {
          triggered = false;
        }
        return true;
      }
      triggered = false;
      if (getScrollX() >= 0) {
        isScrolling = true;
        // distanceX is positive for a leftward move. Adding 0.5 rounds it, e.g. 3.6 becomes 4
        // while -2.3 becomes -1.
        scrollBy((int) (distanceX + 0.5), getScrollY());
      } else {
        if (distanceX >= 0) {
          isScrolling = true;
          scrollBy((int) (distanceX + 0.5), getScrollY());
        }
      }
      // Landing within 5dp of the threshold also counts as triggered once the icon has appeared.
      if (Math.abs((UiUtils.getScreenWith(getContext()) / 5) - getScrollX()) < UiUtils
          .dp2px(5) && isAnimating) {
        triggered = true;
      }

      int screenWidth = UiUtils.getScreenWith(getContext());
      int deltaLength = screenWidth / 5;

      if (isAnimating) {
        // This equals scrollX / deltaLength. On a 1080 px screen deltaLength is 216, so scrollX
        // 108 gives alpha 0.5.
        float alpha = Math.abs(getScrollX() * 0.5f / (deltaLength / 2));
        replyIcon.setAlpha(alpha);
      }
      return true;
    }
  }

  private void initGestureDetector() {
    if (gestureDetector == null) {
      gestureDetector = new GestureDetector(getContext(), new ScrollGestureListener());
    }
  }

  private void ensureReplyIcon() {
    if (replyIcon == null) {
      replyIcon = new ImageView(getContext());
      int sizeSize = MediaViewUtils.dpToPx((float) iconSizeDp);
      LayoutParams layoutParams = new LayoutParams(sizeSize, sizeSize);
      replyIcon.setLayoutParams(layoutParams);
      replyIcon.setBackgroundResource(R.drawable.replyicon);
      replyIcon.setAlpha(0f);
      addView(replyIcon, 1);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!swipeEnabled) {
      return super.onTouchEvent(event);
    }
    // gestureEnabled is static, so switching it off stops detection in every instance.
    if (gestureEnabled) {
      gestureDetector.onTouchEvent(event);
    }

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        lastTouchX = event.getX();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (isScrolling) {
          resetSwipe();
        }
        if (swipeListener != null && swipeAccepted) {
          swipeListener.onSwipeEnd();
        }
        break;
    }
    // Always returns true so that the rest of the gesture is delivered here after a down.
    super.onTouchEvent(event);
    return true;
  }

  private void resetSwipe() {
    isAnimating = false;
    isScrolling = false;
    isAnimating = false;
    replyIcon.setAlpha(0f);
    // The trigger callback runs before the scroll-back animation starts, not after it ends.
    if (triggered && swipeListener != null) {
      swipeListener.onSwipeTriggered();
    }
    triggered = false;
    // computeScroll drives this animation back to scrollX 0.
    scroller.startScroll(getScrollX(), 0, 0 - getScrollX(), 0);
    invalidate();
  }

  @Override
  public void computeScroll() {
    if (scroller != null && scroller.computeScrollOffset()) {
      scrollTo(scroller.getCurrX(), scroller.getCurrY());
      invalidate();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    View child = getChildAt(0);
    child.measure(widthMeasureSpec, heightMeasureSpec);
    childHeight = child.getMeasuredHeight();
    childWidth = child.getMeasuredWidth();
    // Size is taken from the first child only; the icon sits outside these bounds.
    setMeasuredDimension(childWidth, childHeight);
  }

  @Override
  protected void onFinishInflate() {
    // The reply icon is created only here, and addView at index 1 needs the content child already
    // inflated. Layout and touch code rely on this icon existing.
    ensureReplyIcon();
    super.onFinishInflate();
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    //获取view的第一层孩子
    View child = getChildAt(0);

    //指定child的位置，屏幕左，顶部。
    child.layout(0, 0, childWidth, childHeight);
    int screenWidth = UiUtils.getScreenWith(getContext());
    int deltaLength = screenWidth / 5;
    int iconWidth = UiUtils.dp2px(iconSizeDp);
    // Centres the icon in the strip revealed at the threshold, lowered by 5dp. With childWidth
    // 1080, deltaLength 216 and a 75 px icon, left is 1151 and right is 1225.
    int iconLeft = childWidth + deltaLength / 2 - iconWidth / 2;
    int iconTop = childHeight / 2 - iconWidth / 2 + UiUtils.dp2px(5);
    int iconRgiht = childWidth + deltaLength / 2 + iconWidth / 2;
    int iconBottom = childHeight / 2 + iconWidth / 2 + UiUtils.dp2px(5);
    replyIcon.layout(iconLeft, iconTop, iconRgiht, iconBottom);
  }

  //滑动时拦截，不触发子view的点击事件
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!swipeEnabled) {
      return super.onInterceptTouchEvent(event);
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Returns false on down so children still get taps. A horizontal move over 2dp starts
        // intercepting, and the children then receive a cancel.
        replyIcon.setAlpha(0f);
        isAnimating = false;
        downX = event.getX();
        needsReset = true;
        isScrolling = false;
        if (swipeListener != null) {
          swipeAccepted = swipeListener.onSwipeBegin(downX);
        }
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        // Reached only while children still own the gesture; once intercepted, the up goes to
        // onTouchEvent instead.
        triggered = false;
        isScrolling = false;
        isAnimating = false;
        break;
      case MotionEvent.ACTION_MOVE: {
        if (Math.abs(event.getX() - downX) > UiUtils.dp2px(2)) {
          isScrolling = true;
        }
        break;
      }
    }
    return isScrolling;
  }

  //回复图标的动画
  private void startIconAnimation() {
    isAnimating = true;

    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(replyIcon, "alpha", 0f, 1f);
    alphaAnimator.setDuration(2000);
    ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(replyIcon, "scaleY", 0F, 1);
    ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(replyIcon, "scaleX", 0F, 1);
    AnimatorSet set = new AnimatorSet();
    set.setInterpolator(new AnticipateOvershootInterpolator());
    set.playTogether(alphaAnimator, animatorScaleX, animatorScaleY);
    // This 200 ms applies to every animator in the set, overriding the 2000 ms given to the alpha
    // animator.
    set.setDuration(200);
    set.start();
    //vibrate the phone
    Vibrator vibrator = (Vibrator) getContext().getSystemService(getContext().VIBRATOR_SERVICE);
    // Needs the VIBRATE permission.
    vibrator.vibrate(50);
  }

  /**
   * Tap callbacks use this listener without a null check, so set it before the view receives
   * touches.
   */
  public void setOnSendMessageListener(SwipeListener listener) {
    swipeListener = listener;
  }

  /**
   * When false, touch and intercept fall back to ViewGroup defaults and no swipe or tap callbacks
   * fire.
   */
  public void setSwipe(boolean value) {
    this.swipeEnabled = value;
  }

  /**
   * onSwipeBegin receives the touch-down x. Returning true hands the gesture to the listener,
   * which then gets x positions through onSwipeMoved instead of the view scrolling.
   * onSwipeTriggered fires on lift only when the threshold was reached.
   */
  public interface SwipeListener {

    //滑动开始，是否接受当前滑动
    boolean onSwipeBegin(float dx);

    void onSwipeMoved(float dx);

    void onSwipeEnd();

    void onSwipeTriggered();

    void onDoubleTapped();

    void onSingleTapped();

  }
}
