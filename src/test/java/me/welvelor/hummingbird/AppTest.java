/*
 * Shared base for Robolectric tests: one SDK instance per test for seeding and inspecting, helpers
 * that run queued main-looper work after each action, and teardown of every activity started
 * through start.
 */
package me.welvelor.hummingbird;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.zhy.base.adapter.ViewHolder;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import me.welvelor.hekrsdk.action.HekrUserAction;

/** What the tests share: the SDK stand-in of this run, the main looper, and started activities. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The instance is fetched through getInstance with the test's application; tests assign its
     * user and read its codes and tokens.
     */
    protected final HekrUserAction sdk = HekrUserAction.getInstance(RuntimeEnvironment.getApplication());
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Brings each started activity down through pause, stop and destroy, so none outlives
            // its test.
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> ActivityController<T> start(ActivityController<T> controller) {
        // setup runs create, start and resume and makes the activity visible; idle then runs what
        // those steps posted.
        started.add(controller.setup());
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap, then what it set off on the main thread. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The row at a position, bound as the list would bind it. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<ViewHolder> adapter = (RecyclerView.Adapter<ViewHolder>) list.getAdapter();
        // The view type is always 0, so this suits adapters with a single row type; the holder is
        // fresh and never attached to the list.
        ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
