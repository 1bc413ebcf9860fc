/*
 * Stand-in for support-v4's ModernAsyncTask under the name the app's load task b extends (n). It
 * runs on an android.os.AsyncTask. a(Object[]) is doInBackground, a(Object) onPostExecute and a()
 * onCancelled.
 */
package android.support.v4.a;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

abstract class n {
    private final AsyncTask<Object, Void, Object> task = new AsyncTask<Object, Void, Object>() {
        @Override
        protected Object doInBackground(Object... params) {
            return n.this.a(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            n.this.a(result);
        }

        @Override
        protected void onCancelled() {
            n.this.a();
        }
    };

    /** doInBackground */
    protected abstract Object a(Object[] params);

    /** onPostExecute */
    protected void a(Object result) {
    }

    /** onCancelled */
    protected void a() {
    }

    final void executeOnExecutor(Executor executor, Object... params) {
        task.executeOnExecutor(executor, params);
    }

    final boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    /** Whether onPostExecute or onCancelled has run. */
    final boolean isFinished() {
        return task.getStatus() == AsyncTask.Status.FINISHED;
    }
}
