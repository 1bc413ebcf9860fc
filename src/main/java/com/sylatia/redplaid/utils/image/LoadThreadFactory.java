/*
 * Creates the image loader's pool threads, each named ImageLoader.TAG and marked daemon so they
 * never keep the JVM from exiting.
 */
package com.sylatia.redplaid.utils.image;

import java.util.concurrent.ThreadFactory;

/**
 * The loader's download threads: named after it, and daemons, so they don't keep the process
 * alive.
 */
class LoadThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, ImageLoader.TAG);
        thread.setDaemon(true);
        return thread;
    }
}
