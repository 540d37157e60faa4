/*
 * Callback interface that receives the position of a clicked item.
 */
package qz.panda.com.qhd2.APIService;

public interface IOnCleckeKLisener {
    public void onItemCleck(int pos);
}
