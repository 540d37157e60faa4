/*
 * Process-wide registry that maps tags to Disposables in an ArrayMap. Adding under an existing tag
 * replaces the earlier Disposable without disposing it. cancel disposes an entry but leaves it in
 * the map, so remove is still needed to drop it. cancelAll runs cancel on every stored key.
 */
package qz.panda.com.qhd2.APIService;

import android.util.ArrayMap;
import android.util.Log;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public class RxApiManager implements RxActionManager {
    private static RxApiManager  manager=null;
    public static RxApiManager get(){
        synchronized (RxApiManager.class){
            if (manager==null){
                manager=new RxApiManager();
            }
        }
        return manager;
    }

    private final Map map = new ArrayMap();

    @Override
    public void add(Object tag, Disposable disposable) {
        map.put(tag,disposable);
    }

    @Override
    public void remove(Object tag) {
        if (!map.isEmpty()){
            map.remove(tag);
        }
    }

    @Override
    public void cancel(Object tag) {
        if (map.isEmpty()){
            return;
        }
        // A tag that was never added, or has already been removed, returns here without logging.
        if (map.get(tag)==null){
            return;
        }
        Disposable disposable = (Disposable) map.get(tag);
        // Entries that are already disposed are skipped, so calling cancel twice logs only once.
        if (!disposable.isDisposed()){
            disposable.dispose();
            Log.d("ContentValues", "cancel: "+tag);
        }
    }

    @Override
    public void cancelAll() {
        if (map.isEmpty()){
            return;
        }
        for (Object key:map.keySet()){
            cancel(key);
            Log.d("ContentValues", "cancelAll: ");
        }
    }
}
