// Stand-in for the FloatingView library's manager: shows one view as a draggable window overlay
// with a trash icon at the bottom while it is dragged; a drop in the lowest fifth of the screen
// removes the view and calls onFinishFloatingView.
package jp.co.recruit_lifestyle.android.floatingview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

public class FloatingViewManager {
    private final Context context;
    private final FloatingViewListener listener;
    private final WindowManager windowManager;
    private int fixedTrashIcon;
    private int actionTrashIcon;
    private View floatingView;
    private WindowManager.LayoutParams floatingParams;
    private ImageView trashView;

    public FloatingViewManager(Context context, FloatingViewListener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setFixedTrashIconImage(int drawableRes) {
        fixedTrashIcon = drawableRes;
    }

    public void setActionTrashIconImage(int drawableRes) {
        actionTrashIcon = drawableRes;
    }

    /**
     * Adding first removes the shown view, so this stub holds one floating view, unlike the
     * library, which keeps a list.
     */
    public void addViewToWindow(View view, Options options) {
        removeAllViewToWindow();
        floatingParams = overlayParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        floatingParams.gravity = Gravity.TOP | Gravity.START;
        floatingParams.x = options.floatingViewX;
        floatingParams.y = options.floatingViewY;
        view.setOnTouchListener(new DragListener());
        windowManager.addView(view, floatingParams);
        floatingView = view;
    }

    public void removeAllViewToWindow() {
        hideTrash();
        if (floatingView != null) {
            windowManager.removeViewImmediate(floatingView);
            floatingView = null;
        }
    }

    private static WindowManager.LayoutParams overlayParams(int flags) {
        return new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                flags, PixelFormat.TRANSLUCENT);
    }

    /**
     * The drop zone here is the lowest fifth of the screen, unlike the library, which tests the
     * view against the trash icon's area.
     */
    private boolean isOnTrash(float rawY) {
        return rawY >= context.getResources().getDisplayMetrics().heightPixels * 4 / 5f;
    }

    private void showTrash() {
        trashView = new ImageView(context);
        trashView.setImageResource(fixedTrashIcon);
        WindowManager.LayoutParams params = overlayParams(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        windowManager.addView(trashView, params);
    }

    private void hideTrash() {
        if (trashView != null) {
            windowManager.removeViewImmediate(trashView);
            trashView = null;
        }
    }

    private class DragListener implements View.OnTouchListener {
        private final int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = floatingParams.x;
                    startY = floatingParams.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                        dragging = true;
                        showTrash();
                    }
                    if (dragging) {
                        floatingParams.x = startX + Math.round(dx);
                        floatingParams.y = startY + Math.round(dy);
                        windowManager.updateViewLayout(view, floatingParams);
                        trashView.setImageResource(isOnTrash(event.getRawY()) ? actionTrashIcon : fixedTrashIcon);
                    }
                    break;
                // A released view stays where it was dropped here, whereas the library by default
                // animates it to the nearest side edge.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean finishing = dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                            && isOnTrash(event.getRawY());
                    hideTrash();
                    if (finishing) {
                        removeAllViewToWindow();
                    }
                    listener.onTouchFinished(finishing, floatingParams.x, floatingParams.y);
                    if (finishing) {
                        listener.onFinishFloatingView();
                    } else if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        view.performClick();
                    }
                    break;
            }
            return true;
        }
    }

    /**
     * Only the start position is offered; the library's Options also set shape, margins and move
     * direction.
     */
    public static class Options {
        public int floatingViewX;
        public int floatingViewY;

        public Options() {
        }
    }
}
