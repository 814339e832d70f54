/*
 * Static helpers, mostly overloads of m chosen by argument types, that each wrap at most one
 * framework or library call: building a platform object, assigning a public field, or forwarding
 * style attribute data to a view. They hold no state, so calls can come in any order, and results
 * depend only on the arguments.
 */
package androidx.tracing;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
  /** {@link android.app.job.JobInfo.TriggerContentUri} */
  public static android.app.job.JobInfo.TriggerContentUri m(
          android.net.Uri uri, int flags) {
    // The uri and flags go to the constructor unchanged, with no checks here.
    return new android.app.job.JobInfo.TriggerContentUri(uri, flags);
  }

  /** {@link android.media.session.MediaSessionManager.RemoteUserInfo} */
  public static android.media.session.MediaSessionManager.RemoteUserInfo m(
          java.lang.String packageName, int pid, int uid) {
    return new android.media.session.MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }

  /** {@link android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo} */
  public static android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo
          m(java.util.Map targetMap) {
    // targetMap is a raw Map, so its key and value types go unchecked at compile time.
    return new android.view.accessibility.AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
  }

  /**
   * {@link dalvik.system.DelegateLastClassLoader}
   */
  public static dalvik.system.DelegateLastClassLoader m(
          java.lang.String dexPath, java.lang.ClassLoader parent) {
    return new dalvik.system.DelegateLastClassLoader(dexPath, parent);
  }

  public static void m() {}

  public static void m(
          android.view.WindowManager.LayoutParams receiver, int value) {
    // Assigns the field on the caller's object in place and returns nothing.
    receiver.layoutInDisplayCutoutMode = value;
  }
  public static void m(
          android.view.inputmethod.EditorInfo inputAttribute, java.lang.String[] mimeTypes) {
    // Stores the caller's array reference itself in the field.
    inputAttribute.contentMimeTypes = mimeTypes;
  }

  public static void m(androidx.recyclerview.widget.RecyclerView receiver, android.content.Context context, final int[] set, android.util.AttributeSet attrs, android.content.res.TypedArray defStyle, int defStyleAttr, int defStyleRes) {
    // Passes every argument through in the same order, including the TypedArray named defStyle.
    receiver.saveAttributeDataForStyleable(context, set, attrs, defStyle, defStyleAttr, defStyleRes);
  }

  public static void m(androidx.viewpager2.widget.ViewPager2 receiver, android.content.Context context, final int[] set, android.util.AttributeSet attrs, android.content.res.TypedArray defStyle, int defStyleAttr, int defStyleRes) {
    // Same forwarding as the RecyclerView overload, for a ViewPager2 receiver.
    receiver.saveAttributeDataForStyleable(context, set, attrs, defStyle, defStyleAttr, defStyleRes);
  }

  public static void m$1() {}

}
