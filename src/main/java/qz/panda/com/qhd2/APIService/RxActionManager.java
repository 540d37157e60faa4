/*
 * Contract for tracking RxJava Disposables by tag, so requests can be unsubscribed one at a time
 * or all together.
 */
package qz.panda.com.qhd2.APIService;

import io.reactivex.disposables.Disposable;

public interface RxActionManager <T> {
    //向集合中添加元素
    public void add(T Tag, Disposable disposable);

    //从集合中移除特定tag的disposable, 在有些时候需要重复订阅反订阅的时候，需要进行该操作。
    // 同时调用反订阅，和 remove操作,不会造成内存泄漏
    public void remove(T tag);

    //反订阅某个Tag下的disposable
    public void cancel(T tag);

    //反订阅所有的Disposable
    public void cancelAll();
}
