/*
 * Observer base that shows a "Loading..." progress dialog when a subscription starts and dismisses
 * it when the stream errors or completes. A dialog appears only if a Context reference was stored
 * at construction. The no-arg constructor, or passing false for isDialogShow, leaves that
 * reference null, so no dialog is ever shown. onNext does nothing here.
 */
package qz.panda.com.qhd2.APIService;

import android.app.ProgressDialog;
import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public class BaseObserver<T> implements Observer<T> {
    private WeakReference<Context> contextWeakReference;


    public BaseObserver() {
    }

    public BaseObserver(Context mCtx) {
        contextWeakReference = new WeakReference<Context>(mCtx);
    }



    public BaseObserver(Context mCtx, boolean isDialogShow) {
        if (isDialogShow) {
            contextWeakReference = new WeakReference<Context>(mCtx);
        }

    }

    private ProgressDialog dialog;
    @Override
    public void onSubscribe(Disposable d) {
        if (contextWeakReference != null) {
            // The dialog is built once and then reused, so subscribing the same observer again
            // shows the same dialog instance.
            if (dialog==null){
                dialog=new ProgressDialog(contextWeakReference.get());
            }
            dialog.setMessage("Loading...");
            dialog.show();
        }

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onComplete() {
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

}
