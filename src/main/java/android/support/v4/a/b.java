/*
 * Runs one background load for its owner a_2. The background step stores the owner's e() result in
 * field a. Completion or cancellation hands that result back to the owner. The latch is released
 * in either case, and run() clears b before asking the owner to start its pending task.
 */
package android.support.v4.a;

import java.util.concurrent.CountDownLatch;

/**
 * Background task that counts down its latch once the result or the cancellation has been delivered.
 */
final class b extends n implements Runnable {

    Object a;

    boolean b;
    final a_2 c;

    private CountDownLatch e = new CountDownLatch(1);

    b(a_2 owner) {
        this.c = owner;
    }

    @Override
    protected Object a(Object[] params) {
        return this.a((Void[]) params);
    }

    protected Object a(Void... params) {
        this.a = this.c.e();
        return this.a;
    }

    @Override
    protected void a(Object data) {
        try {
            this.c.b(this, data);
        } finally {
            // countDown sits in finally so the latch opens even if the owner's dispatch throws.
            this.e.countDown();
        }
    }

    @Override
    protected void a() {
        try {
            // Cancellation passes the stored result a, which stays null if the background step
            // never finished.
            this.c.a(this, this.a);
        } finally {
            this.e.countDown();
        }
    }

    @Override
    public void run() {
        this.b = false;
        this.c.c();
    }
}
