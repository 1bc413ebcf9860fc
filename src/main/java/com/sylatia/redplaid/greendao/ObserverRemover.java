package com.sylatia.redplaid.greendao;

/**
 * Removes an observer from the pending notifications and then notifies it.
 */
class ObserverRemover implements Runnable {

    final AbstractObservableDao dao;
    final ObservableDao.Observer observer;

    ObserverRemover(AbstractObservableDao dao, ObservableDao.Observer observer) {
        this.dao = dao;
        this.observer = observer;
    }

    @Override
    public void run() {
        // The observer is removed before onChange runs, so it is no longer listed as pending while
        // it handles the change.
        synchronized (dao) {
            dao.pendingNotifications.remove(observer);
        }
        observer.onChange();
    }
}
