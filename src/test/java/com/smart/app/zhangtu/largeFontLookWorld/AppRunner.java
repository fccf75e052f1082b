package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: the host's part. Starts the stand-in server, launches the launcher activity
 * as a user would, then applies the steps given in -Dsteps (separated by ";"): "tap:TEXT",
 * "tap:@id/NAME" (or a link inside a text; a tap waits until what it names shows),
 * "type:TEXT" (into the focused or first text field), "scroll:@id/NAME" (drags that view to its
 * end), "swipe:@id/NAME" (one swipe from right to left across it), "wait:SECONDS" and "back". Each
 * step lets about a second of the app's time pass; started services run, and each round draws the
 * screen as a frame would. After the start and each step it prints what is on screen and saves a
 * PNG to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    /**
     * Activities in launch order; top() is the last.
     */
    private final List<Activity> mActivities = new ArrayList<>();
    /**
     * Started services by class name, each created once and kept until it stops itself.
     */
    private final Map<String, ServiceController<?>> mServices = new HashMap<>();
    /**
     * Start ids count up from 1 across all services.
     */
    private int mStartId;
    /**
     * Picture number: 00.png for the start, then one per step.
     */
    private int mShot;

    @Test
    public void run() throws Exception {
        // Started before the launch, so the app's first requests find it.
        StubServer.start();
        // Robolectric's default runs each animation frame at once, moving the clock on by a frame, so
        // an endless animation (the splash's loading spinner) would run the app's time on until
        // something stops it. Paused, frames come as the app's time goes on, as on a device.
        ShadowChoreographer.setPaused(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start, resume and visible, as a launch would.
        mActivities.add(Robolectric.buildActivity(MainActivity.class, launcher).setup().get());
        settle();
        show("start");
        String steps = System.getProperty("steps", "");
        // Empty pieces, such as after a trailing ';', are skipped; each step is trimmed.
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
                // Each settle moves the app's time by 5 × 200 ms, so 30 rounds are the 30 s.
                settle();
            }
        }
        // Read after the wait, so a dialog that came up meanwhile is where the step acts.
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
            // A view matched by text or id wins over a link; a link is clicked only when no view
            // matches.
            if (view == null && link(root, step.substring(4), true)) {
                return;
            }
            if (view == null) {
                throw new AssertionError("nothing to tap: " + step);
            }
            View target = view;
            // Climbs to the nearest clickable ancestor, as a touch on a text inside a button
            // reaches the button.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            if (view.isClickable()) {
                view.performClick();
            } else {
                // Nothing there takes clicks: a finger touches the view's centre, through the window.
                int[] at = new int[2];
                // Window coordinates are the decor view's, into which the events go.
                target.getLocationInWindow(at);
                float x = at[0] + target.getWidth() / 2f;
                float y = at[1] + target.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // Down and up 100 ms apart at one point make a tap, neither a drag nor a long
                // press.
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
            }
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
                // From 80% to 20% of the height at mid-width: the finger moves up and the content
                // moves on.
                drag(view, 0.5f, 0.8f, 0.5f, 0.2f);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            }
        } else if (step.startsWith("swipe:")) {
            View view = find(root, step.substring(6));
            if (view == null) {
                throw new AssertionError("nothing to swipe: " + step);
            }
            // From 80% to 20% of the width at mid-height: right to left.
            drag(view, 0.8f, 0.5f, 0.2f, 0.5f);
        } else if (step.startsWith("type:")) {
            View focused = root.findFocus();
            // The focused field if there is one, else the first shown EditText in view order.
            EditText field = focused instanceof EditText ? (EditText) focused : firstEditText(root);
            if (field == null) {
                throw new AssertionError("no text field for: " + step);
            }
            // setText replaces the text instead of sending keystrokes.
            field.setText(step.substring(5));
        } else {
            throw new AssertionError("unknown step: " + step);
        }
    }

    /** Lets the app's threads and the main looper run, and follows started services and activities. */
    private void settle() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 5; i++) {
            // A fifth of a second of the app's time each round: a step takes a user about a second.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            runServices();
            // One started activity per round; any more wait for the following rounds.
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a class name goes where the manifest resolves it.
            ResolveInfo resolved = next == null || next.getComponent() != null ? null
                    : app.getPackageManager().resolveActivity(next, 0);
            // An explicit component wins; otherwise the manifest's resolved activity, or null when
            // nothing resolves.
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
            // A finished activity is gone, but the last one stays on show.
            for (int j = mActivities.size() - 1; j >= 0 && mActivities.size() > 1; j--) {
                if (mActivities.get(j).isFinishing()) {
                    mActivities.remove(j);
                }
            }
            // Drawn after the list changes, so a new top activity gets its frame this round.
            frame();
            // 200 ms of real time for background threads, which the looper's clock does not move.
            Thread.sleep(200);
        }
        // Runs what those threads posted last, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Does Android's part for the services that the app starts: creates each once, and hands it each intent. */
    private void runServices() {
        for (Iterator<ServiceController<?>> it = mServices.values().iterator(); it.hasNext(); ) {
            ServiceController<?> service = it.next();
            // Stopped services go first, so a new intent for the same class creates it again.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                it.remove();
            }
        }
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // An intent without a class name becomes "null", which Class.forName cannot find, so
            // it is reported and skipped.
            String className = next.getComponent() == null ? null : next.getComponent().getClassName();
            ServiceController<?> service = mServices.get(className);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(String.valueOf(className)).asSubclass(Service.class), next).create();
                } catch (ClassNotFoundException e) {
                    System.out.println("(service not in this build: " + next + ")");
                    continue;
                }
                mServices.put(className, service);
            }
            service.withIntent(next).startCommand(0, ++mStartId);
            // A service may kill the process; the mark is cleared so the next check sees only new
            // kills.
            if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                // The app's process is gone, and its activities with it; what the service starts comes next.
                ShadowProcess.clearKilledProcesses();
                mActivities.clear();
                System.out.println("(the app's process was killed)");
            }
        }
    }

    /** Draws the shown window and dialog as a frame would, so that view animations run and end on the app's time. */
    private void frame() {
        Dialog dialog = topDialog();
        // The dialog's window is drawn after the activity's, each into a throwaway bitmap; a
        // window of size 0 is skipped, since createBitmap rejects it.
        for (View root : new View[]{top().getWindow().getDecorView(), dialog == null ? null : dialog.getWindow().getDecorView()}) {
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** One finger drag across the view, from one point to another given as parts of its width and height. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        float w = view.getWidth();
        float h = view.getHeight();
        // Points are in the view's own coordinates, since the events go to the view itself.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX * w, fromY * h, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 20 ms apart: from 0.8 to 0.2 of a 1000 px height, y goes 740, 680, … 200.
            float x = (fromX + (toX - fromX) * i / 10) * w;
            float y = (fromY + (toY - fromY) * i / 10) * h;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX * w, toY * h, 0));
    }

    private Activity top() {
        return mActivities.get(mActivities.size() - 1);
    }

    /** The top activity's shown dialog, if any: another activity's dialog is behind it. */
    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Context context = dialogs.get(i).getContext();
            // A dialog's context may be a wrapper; unwrapping reaches the activity behind it.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // A dialog still listed but no longer showing is skipped.
            if (dialogs.get(i).isShowing() && context == top()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View topRoot() {
        Dialog dialog = topDialog();
        // Steps act in the top activity's dialog when one shows, else in its window.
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
        // Math.max(1, …) keeps createBitmap from a size of 0 before layout; the picture is then
        // 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Black at alpha 120 of 255 darkens the activity behind the dialog.
            canvas.drawARGB(120, 0, 0, 0);
            canvas.save();
            // The dialog is centred: a 600 px dialog on a 1080 px screen moves in by 240 px.
            canvas.translate((decor.getWidth() - d.getWidth()) / 2f, (decor.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        // 00.png, 01.png, … sort in step order up to 99; the 101st picture is 100.png.
        File file = new File(dir, String.format("%02d.png", mShot++));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + file.getPath() + ")");
    }

    private void print(View view, int depth) {
        // Invisible and gone views are left out, with all their children.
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
        // "@id/" matches by id name only; anything else matches a text view whose whole text
        // equals it exactly, case included.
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
                // Depth first in child order: the first match in the tree is returned.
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
            // Only the first place the text occurs is tried for a link.
            int start = text.toString().indexOf(what);
            // Spans that overlap that range count, even when they cover only part of it.
            ClickableSpan[] links = start < 0 ? new ClickableSpan[0] : text.getSpans(start, start + what.length(), ClickableSpan.class);
            if (links.length > 0 && click) {
                // onClick is called directly; no touch events pass through the text view.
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
        // Hidden EditTexts are skipped, but children of hidden groups are still searched.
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
