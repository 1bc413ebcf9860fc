/*
 * Runs on a background thread and makes sure the preloaded database file exists in the app's
 * database directory, copying it from the bundled assets when it does not. It then opens the file
 * and stores the open database and a new DAO session on the shared manager. All of this happens
 * while holding manager.lock, and the manager's ready flag is raised only after both fields are
 * set, so code that checks ready under the same lock sees a fully built session.
 */
package com.sylatia.redplaid.greendao;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the preloaded database from the assets if it is not there yet,
 * then opens it and creates the DAO session.
 */
class DatabaseCopyTask extends AsyncTask<Void, Void, Void>
{
    final DatabaseManager manager;
    final Context context;
    
    DatabaseCopyTask(DatabaseManager manager, Context context)
    {
        this.manager = manager;
        this.context = context;
    }
    
    @Override
    protected Void doInBackground(Void...params)
    {
        synchronized (manager.lock) {
            File dbFile = context.getDatabasePath("redplaid.db");
            // An existing file is never overwritten, so data written on earlier launches survives.
            if (!dbFile.exists()) {
                // FileOutputStream cannot create missing parent directories, so the databases
                // directory is made first.
                dbFile.getParentFile().mkdir();
                
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = context.getAssets().open("redplaid.db");
                    out = new FileOutputStream(dbFile);
                    
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is
                    // written as 1024, 1024 and 452 bytes.
                    while ( (len=in.read(buf))>0 ) {
                        out.write(buf, 0, len);
                    }
                } catch (IOException e) {
                    // A failed copy is logged and its partial file removed, so the next launch
                    // copies again. The code still goes on to open the database below.
                    Log.e(DatabaseManager.TAG, "Failed copying preloaded database", e);
                    dbFile.delete();
                } finally {
                    // Each stream closes in its own try, so a failed close of the asset does not
                    // skip closing the output file.
                    try {
                        if (in!=null) in.close();
                    } catch (IOException e) {
                        Log.e(DatabaseManager.TAG, "Failed closing preloaded database asset", e);
                    }
                    try {
                        if (out!=null) { out.flush(); out.close(); }
                    } catch (IOException e) {
                        Log.e(DatabaseManager.TAG, "Failed closing copied database", e);
                    }
                }
            }
            DatabaseHelper helper =  new DatabaseHelper(context, "redplaid.db", null);
            manager.database = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(manager.database);
            manager.daoSession = daoMaster.newSession();
            
            manager.ready = true;
            // Wakes every thread waiting on manager.lock so it can recheck ready.
            manager.lock.notifyAll();
        }
        
        return null;
    }
}
