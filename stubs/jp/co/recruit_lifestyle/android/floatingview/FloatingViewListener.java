// Stand-in for the FloatingView library's listener: told when a floating view is dropped on the
// trash and when each touch on it ends.
package jp.co.recruit_lifestyle.android.floatingview;

public interface FloatingViewListener {
    void onFinishFloatingView();

    void onTouchFinished(boolean isFinishing, int x, int y);
}
