/*
 * Base for loaders that rerun their query when a registered DAO reports a change. Subclasses
 * register DAOs in their constructors and call registerObservers at the start of each load. The
 * shared LoaderDaoObserver then flags the loader's content as changed. Observers are detached on
 * reset, on cancel, and when a result arrives after reset.
 */
package com.sylatia.redplaid.loaders;

import android.content.Context;
import android.support.v4.a.a_2;

import com.sylatia.redplaid.greendao.ObservableDao;

import java.util.HashSet;
import java.util.Set;

public abstract class DaoLoader extends a_2 {
    /**
     * A HashSet holds each DAO once even if it is registered twice.
     */
    private Set<ObservableDao> daos;
    private ObservableDao.Observer observer;

    public DaoLoader(Context context) {
        super(context);
        daos = new HashSet<ObservableDao>();
        observer = new LoaderDaoObserver(this);
    }

    protected void registerDao(ObservableDao dao) {
        daos.add(dao);
    }

    protected void registerObservers() {
        for (ObservableDao dao : daos) {
            dao.addObserver(observer);
        }
    }

    private void unregisterObservers() {
        for (ObservableDao dao : daos) {
            dao.removeObserver(observer);
        }
    }

    @Override
    public void deliverResult(Object data) {
        // A result that arrives after reset is dropped and the observers removed. A result that
        // arrives while stopped is dropped too, since neither branch passes it on.
        if (isReset()) {
            // Loader was reset
            unregisterObservers();
        }
        else if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        unregisterObservers();
    }

    @Override
    public void onCanceled(Object data) {
        super.onCanceled(data);
        unregisterObservers();
    }
}
