/*
 * Stand-in for support-v4's AsyncTaskLoader under the name the loaders use (a_2), on r7's
 * android.support.v4.content.Loader. Its load task is the in-tree b (on n, an AsyncTask), which
 * calls it under short names: e() onLoadInBackground, c() executePendingTask, b(b, Object)
 * dispatchOnLoadComplete and a(b, Object) dispatchOnCancelled. The loaders override
 * loadInBackground, deliverResult, onStartLoading and onReset.
 */
package android.support.v4.a;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.content.Loader;

public abstract class a_2 extends Loader {
    volatile b task;
    volatile b cancellingTask;

    public a_2(Context context) {
        super(context);
    }

    @Override
    protected void onForceLoad() {
        super.onForceLoad();
        cancelLoad();
        task = new b(this);
        c();
    }

    private boolean cancelLoad() {
        if (task != null) {
            if (cancellingTask != null) {
                // A cancelled load is still running; the new one waits for it and is dropped here.
                task = null;
                return false;
            }
            boolean cancelled = task.cancel(false);
            // A task whose background work is already done still delivers its cancellation; the
            // new load waits for that too, so onCanceled never runs after the new load began.
            if (cancelled || !task.isFinished()) {
                cancellingTask = task;
            }
            task = null;
            return cancelled;
        }
        return false;
    }

    public void onCanceled(Object data) {
    }

    /** executePendingTask */
    void c() {
        if (cancellingTask == null && task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) null);
        }
    }

    /** dispatchOnCancelled */
    void a(b cancelled, Object data) {
        onCanceled(data);
        if (cancellingTask == cancelled) {
            cancellingTask = null;
            c();
        }
    }

    /** dispatchOnLoadComplete */
    void b(b completed, Object data) {
        if (task != completed) {
            a(completed, data);
        } else if (isAbandoned()) {
            onCanceled(data);
        } else {
            task = null;
            deliverResult(data);
        }
    }

    /** onLoadInBackground */
    protected Object e() {
        return loadInBackground();
    }

    public abstract Object loadInBackground();
}
