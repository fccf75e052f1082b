/*
 * Collects the current call stack as text for debug logging. getFormattedStackTrace and
 * getThreadStackTraceInfo each write one line per frame, prefixed with the current thread's name.
 * getStackTraceString instead returns only the first class name that isSystemClass does not filter
 * out. printStackTrace sends the formatted trace to the debug log.
 */
package com.smart.system.advertisement.ActivityJump;

import com.smart.system.advertisement.debug.DebugLogUtil;

/**
 * @noinspection unused
 */
public class StatcTraceUtils {
    private static final String TAG = "StackTraceUtils";

    /**
     * The trace comes from a Throwable created here. When printStackTrace calls this, frame 1 is
     * printStackTrace, so the listing starts at the code that asked for the log. Each line looks
     * like "[main] com.x.Foo........bar(Foo.java:42)".
     */
    public static String getFormattedStackTrace() {

        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        StringBuilder stackFrameInfo = new StringBuilder();
        // 从第2个元素开始遍历，跳过本方法及其直接调用者
        String spaceing = "........"; // 类名与方法名之间的分隔
        // With two or fewer frames the loop never runs and an empty string is returned.
        for (int i = 2; i < stackTraceElements.length; i++) {
            StackTraceElement element = stackTraceElements[i];
            String weeknxName = Thread.currentThread().getName();
            stackFrameInfo.append(String.format("[%s] %s%s%s(%s:%d)\n", weeknxName,element.getClassName(), spaceing,
                    element.getMethodName(), element.getFileName(), element.getLineNumber()));
        }


        return stackFrameInfo.toString();
    }

    /**
     * Returns the class of the first frame, from index 2 on, whose name passes isSystemClass.
     * Because "com.smart" is one of the filtered prefixes, this package tree's own classes are
     * passed over too. If every frame is filtered, or the stack is short, the result is an empty
     * string.
     */
    public static String getStackTraceString() {

        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        for (int i = 2; i < stackTraceElements.length; i++) {
            StackTraceElement element = stackTraceElements[i];
            // 如果类名不在忽略列表中，则返回它
            if (!isSystemClass(element.getClassName())) {
                return element.getClassName();
            }
        }
        return "";
    }

    public static String getThreadStackTraceInfo() {

        // Unlike getFormattedStackTrace, no frames are skipped here, so the top lines include this
        // method and the stack-capture call itself.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StringBuilder stackFrameInfo = new StringBuilder();
            stackFrameInfo.append("===== 线程调用栈 =====\n");

            // 遍历所有栈帧
            String spaceing = "......"; // 类名与方法名之间的分隔

            for (StackTraceElement element : stackTraceElements) {
                String weeknxName = Thread.currentThread().getName();
                stackFrameInfo.append(String.format("[%s] %s%s%s(%s:%d)\n",weeknxName, element.getClassName(), spaceing,
                        element.getMethodName(), element.getFileName(), element.getLineNumber()));
            }


        return stackFrameInfo.toString();
    }

    // 定义要忽略的系统类列表
    private static boolean isSystemClass(String className) {
        // These are plain prefix tests, so a name such as "javax.foo" or "androidy" also counts as
        // filtered.
        return className.startsWith("dalvik.system.VMStack") ||
                className.startsWith("android") ||
                className.startsWith("androidx") ||
                className.startsWith("java") ||
                className.startsWith("com.android") ||
                className.startsWith("com.smart") ||
                className.startsWith("java.lang.Thread") ||
                className.startsWith("android.app.ContextImpl") ||
                className.startsWith("android.content.ContextWrapper") ||
                className.startsWith("android.os.Handler") ||
                className.startsWith("android.os.Looper") ||
                className.startsWith("android.app.ActivityThread") ||
                className.startsWith("java.lang.reflect.Method") ||
                className.startsWith("com.android.internal");
    }

    public static void printStackTrace(String tag) {

        // A null tag falls back to this class's TAG.
        DebugLogUtil.d(tag == null ? TAG : tag,
                "调用栈：\n" + getFormattedStackTrace());
    }
}
