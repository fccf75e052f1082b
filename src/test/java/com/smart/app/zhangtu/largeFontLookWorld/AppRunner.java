package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the host's part. Starts the stand-in server, launches the launcher activity
 * as a user would, then applies the steps given in -Dsteps (separated by ";"): "tap:TEXT",
 * "tap:@id/NAME" (or a link inside a text; a tap waits until what it names shows),
 * "type:TEXT" (into the focused or first text field), "scroll:@id/NAME" (drags that view to its
 * end), "wait:SECONDS" and "back". Each step lets about a second of the app's time pass. After the
 * start and each step it prints what is on screen and saves a PNG to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    private final List<Activity> mActivities = new ArrayList<>();
    private int mShot;

    @Test
    public void run() throws Exception {
        StubServer.start();
        // Robolectric's default runs each animation frame at once, moving the clock on by a frame, so
        // an endless animation (the splash's loading spinner) would run the app's time on until
        // something stops it. Paused, frames come as the app's time goes on, as on a device.
        ShadowChoreographer.setPaused(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        mActivities.add(Robolectric.buildActivity(MainActivity.class, launcher).setup().get());
        settle();
        show("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            apply(step.trim());
            settle();
            show(step.trim());
        }
    }

    private void apply(String step) throws InterruptedException {
        if (step.startsWith("tap:")) {
            // A user waits for what they mean to tap, up to half a minute of the app's time.
            for (int i = 0; i < 30 && find(topRoot(), step.substring(4)) == null && !link(topRoot(), step.substring(4), false); i++) {
                settle();
            }
        }
        View root = topRoot();
        if (step.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
        } else if (step.startsWith("tap:")) {
            View view = find(root, step.substring(4));
            if (view == null && link(root, step.substring(4), true)) {
                return;
            }
            if (view == null) {
                throw new AssertionError("nothing to tap: " + step);
            }
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            view.performClick();
        } else if (step.startsWith("wait:")) {
            // The app's time goes on, as when a user reads for a while.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(Long.parseLong(step.substring(5))));
        } else if (step.startsWith("scroll:")) {
            View view = find(root, step.substring(7));
            if (view == null) {
                throw new AssertionError("nothing to scroll: " + step);
            }
            // Finger drags up the view until it can go no further; what that loads shows as the step settles.
            for (int i = 0; i < 50 && view.canScrollVertically(1); i++) {
                drag(view);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            }
        } else if (step.startsWith("type:")) {
            View focused = root.findFocus();
            EditText field = focused instanceof EditText ? (EditText) focused : firstEditText(root);
            if (field == null) {
                throw new AssertionError("no text field for: " + step);
            }
            field.setText(step.substring(5));
        } else {
            throw new AssertionError("unknown step: " + step);
        }
    }

    /** Lets the app's threads and the main looper run, and follows started activities. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // A fifth of a second of the app's time each round: a step takes a user about a second.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Intent next = shadowOf(top()).getNextStartedActivity();
            // An intent without a class name goes where the manifest resolves it.
            ResolveInfo resolved = next == null || next.getComponent() != null ? null
                    : top().getPackageManager().resolveActivity(next, 0);
            String className = next == null ? null : next.getComponent() != null ? next.getComponent().getClassName()
                    : resolved != null ? resolved.activityInfo.name : null;
            if (next != null && className == null) {
                System.out.println("(intent that nothing here handles: " + next + ")");
            } else if (next != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(className).asSubclass(Activity.class);
                    mActivities.add(Robolectric.buildActivity(cls, next).setup().get());
                } catch (ClassNotFoundException e) {
                    System.out.println("(intent to an activity not in this build: " + next + ")");
                }
            }
            while (mActivities.size() > 1 && top().isFinishing()) {
                mActivities.remove(mActivities.size() - 1);
            }
            Thread.sleep(200);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger drag from the view's lower part to its upper part. */
    private static void drag(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * 0.8f;
        float to = view.getHeight() * 0.2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, to, 0));
    }

    private Activity top() {
        return mActivities.get(mActivities.size() - 1);
    }

    /** The top activity's shown dialog, if any: another activity's dialog is behind it. */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (dialogs.get(i).isShowing() && context == top()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View topRoot() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private void show(String after) throws Exception {
        System.out.println("==== screen after: " + after + " (" + top().getClass().getSimpleName()
                + (top().isFinishing() ? ", finishing" : "") + ")");
        View decor = top().getWindow().getDecorView();
        print(decor, 0);
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("---- dialog");
            print(dialog.getWindow().getDecorView(), 0);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        File file = new File(dir, String.format("%02d.png", mShot++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + file.getPath() + ")");
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" @id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // a generated id has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.startsWith("@id/")) {
            if (view.getId() != View.NO_ID) {
                try {
                    if (view.getResources().getResourceEntryName(view.getId()).equals(what.substring(4))) {
                        return view;
                    }
                } catch (Exception ignored) {
                    // a generated id has no name
                }
            }
        } else if (view instanceof TextView && ((TextView) view).getText().toString().equals(what)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a link span covers this text inside a shown text view; clicks it, as a finger would, if asked. */
    private boolean link(View view, String what, boolean click) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            int start = text.toString().indexOf(what);
            ClickableSpan[] links = start < 0 ? new ClickableSpan[0] : text.getSpans(start, start + what.length(), ClickableSpan.class);
            if (links.length > 0 && click) {
                links[0].onClick(view);
            }
            if (links.length > 0) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (link(group.getChildAt(i), what, click)) {
                    return true;
                }
            }
        }
        return false;
    }

    private EditText firstEditText(View view) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = firstEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
