/*
 * Base class for the app's activities. On creation it applies a stored theme, sets 400 ms fade
 * transitions on Lollipop and later, obtains the API service objects and registers with EventBus,
 * and onDestroy unregisters it. Subclasses get helpers for several tasks: showing three
 * single-select dialogs and a note dialog through one shared FragmentManager, requesting a token,
 * saving a bitmap to the gallery, and confirming a phone number before opening the dialer. Results
 * come back through empty hook methods (the onSelect variants, tokenSucceed, tokenFailed,
 * dealEvent) that subclasses override. onResume and onPause forward the lifecycle to JPush.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.transition.Fade;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.jpush.android.api.JPushInterface;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxApiManager;
import qz.panda.com.qhd2.APIService.RxTag;
import qz.panda.com.qhd2.APIService.TestClient;
import qz.panda.com.qhd2.Bean.TokenBean;
import qz.panda.com.qhd2.Contact;
import qz.panda.com.qhd2.DialogFragment.NoteDialog;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog1;
import qz.panda.com.qhd2.DialogFragment.SingleSelectDialog2;
import qz.panda.com.qhd2.EventBusMessage.MessageEvent;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class BaseActivity extends AppCompatActivity implements SingleSelectDialog.setOnSelectListener, SingleSelectDialog1.setOnSelectListener1, SingleSelectDialog2.setOnSelectListener2 {
    /**
     * service and service2 are both filled from RetrofitClient2, and testService from TestClient.
     * All three are set in onCreate, so subclasses can use them only after calling super.onCreate.
     */
    public APIService service,service2;
    public APIService testService;
    /**
     * Each field holds only the most recently shown dialog of its kind; each show call replaces
     * it.
     */
    private SingleSelectDialog dialog;
    private SingleSelectDialog1 dialog1;
    private SingleSelectDialog2 dialog2;
    public boolean showRencai =false;
    /**
     * Set in onCreate. Every dialog helper and hideNote goes through it, so none of them can be
     * called before super.onCreate.
     */
    private FragmentManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // This runs before a subclass's setContentView, so the theme applies to the views
            // inflated there. If the lookup throws, for example with an index outside
            // Contact.themes, the exception is printed and the activity keeps its declared theme.
            setTheme(Contact.themes[mUtils.getTheme("theme")]);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Window transitions exist only from API 21, hence the version guard on both fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setEnterTransition(new Fade().setDuration(400));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Fade().setDuration(400));
        }

        manager = getSupportFragmentManager();
        initClient();
        // EventBus delivers events to dealEvent from here until onDestroy unregisters. Registering
        // requires the class to have at least one @Subscribe method, which dealEvent supplies.
        EventBus.getDefault().register(this);
    }

    /**
     * Colors the system navigation bar with colorPrimaryDark on API 21 and later; older versions
     * are left unchanged.
     */
    private void initNaviationBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    private void initClient() {
        service = RetrofitClient2.getService();
        service2 = RetrofitClient2.getService();
        testService = TestClient.getService();
    }

    /**
     * Shows a SingleSelectDialog under the given tag, with labels in "msg", ids in "pids" and the
     * int under "index". The listener is set right after show; because show commits its fragment
     * transaction asynchronously, the listener is in place before the user can pick. The dialog is
     * returned so the caller can keep or dismiss it.
     */
    public DialogFragment showSinleSelecDialog(String tag,String[]data,String[] pids, int index) {
       dialog = new SingleSelectDialog();
        Bundle bundle=new Bundle();
        bundle.putStringArray("msg",data);
        bundle.putStringArray("pids",pids);
       bundle.putInt("index",index);
       dialog.setArguments(bundle);
       dialog.show(manager,tag);
       dialog.setOnSelectListener(this);
       return dialog;
    }
    /**
     * Same pattern with SingleSelectDialog1, so results arrive in onSelect1 and do not mix with
     * the other two dialogs' callbacks.
     */
    public DialogFragment showSinleSelecDialog1(String tag,String[]data,String[] pids, int index) {
       dialog1 = new SingleSelectDialog1();
        Bundle bundle=new Bundle();
        bundle.putStringArray("msg",data);
        bundle.putStringArray("pids",pids);
       bundle.putInt("index",index);
       dialog1.setArguments(bundle);
       dialog1.show(manager,tag);
       dialog1.setOnSelectListener1(this);
       return dialog1;
    }
    /**
     * Same pattern with SingleSelectDialog2, reporting through onSelect2.
     */
    public DialogFragment showSinleSelecDialog2(String tag,String[]data,String[] pids, int index) {
       dialog2 = new SingleSelectDialog2();
        Bundle bundle=new Bundle();
        bundle.putStringArray("msg",data);
        bundle.putStringArray("pids",pids);
       bundle.putInt("index",index);
       dialog2.setArguments(bundle);
       dialog2.show(manager,tag);
       dialog2.setOnSelectListener2(this);
       return dialog2;
    }

    /**
     * The six onSelect hooks are empty here. A subclass overrides the ones matching the dialogs it
     * shows, and the two-argument forms also pass an id.
     */
    @Override
    public void onSelect(String which) {

    }

    @Override
    public void onSelect(String which, String id) {

    }

    @Override
    public void onSelect1(String which) {

    }

    @Override
    public void onSelect1(String which, String id) {

    }

    @Override
    public void onSelect2(String which) {

    }

    @Override
    public void onSelect2(String which, String id) {

    }

    /**
     * The same tag must later be given to hideNote to dismiss this dialog.
     */
    public void showNote(String msg, String tag) {
        NoteDialog noteDialog = new NoteDialog();
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        noteDialog.setArguments(bundle);
        noteDialog.show(manager, tag);
    }

    public void hideNote(String tag) {
        // Finds the dialog by the tag used in showNote and dismisses it only while it is still
        // attached.
        DialogFragment fm = (DialogFragment) manager.findFragmentByTag(tag);
        if (fm.isAdded())
            fm.dismiss();
    }


    /**
     * Posts a JSON body with user_name, password and the current time in milliseconds to
     * service.getToken. The request runs on a new thread and its result is handled on the main
     * thread. Status 200 passes the returned token to tokenSucceed; any other status, or an error
     * from the request, calls tokenFailed.
     */
    public void getToken() {
        HashMap<String, Object> map = new HashMap<>();//account
        map.put("user_name", "API_USER");
        map.put("password", "API_PASSWORD");
        map.put("time", System.currentTimeMillis());
        String mapstr = new Gson().toJson(map);//字典转字符串

        RequestBody requestBody =RequestBody.create(MediaType.parse("application/json"), mapstr);//okhttp内置方法
        RxApiManager.get().add(RxTag.TOKEN, service.getToken(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())//异步处理--新线程加载----结果展示-主线程
                .subscribe(new Consumer<TokenBean>() {//接收数据TokenBean.class
                    @Override
                    public void accept(TokenBean t) throws Exception {
                        if (t.getStatus() == 200) {
                            String token = t.getData().getToken();
                            tokenSucceed(token);
                        } else {
                            tokenFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                        tokenFailed();
                    }
                }));
    }

    /**
     * Receives the token on the main thread after a status-200 reply. It is empty here, so a
     * subclass must override it to use the token.
     */
    public void tokenSucceed(String token) {//调用时需重写
    }

    /**
     * No-op hook; subclasses override it to react to a non-200 status or a failed request.
     */
    public void tokenFailed() {//调用时需重写
    }

    /**
     * Pairs with the register call in onCreate so the destroyed activity stops receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty main-thread subscriber for MessageEvent; subclasses override it to react to posted
     * events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealEvent(MessageEvent obj) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the JPush SDK; onPause forwards pause the same way, so the two stay
        // paired.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into a folder built from the public Pictures
     * directory path plus "test", creating the folder when absent. If mkdirs fails, nothing is
     * written and no message is shown.
     */
    public void saveImage(Bitmap imagePath) {
        // nextInt(10) gives 0 to 9, so names run from JPEG_down0.jpg to JPEG_down9.jpg. A save
        // that draws an already used digit replaces that file, because FileOutputStream truncates
        // an existing file.
        String imageFileName = "JPEG_down" + new Random().nextInt(10) + ".jpg";
        File storageDir =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "test");
        boolean success = true;
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, imageFileName);
            String savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(imageFile);
                imagePath.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips the gallery scan and the success toast, so a failed write
                // shows no message.
                return;
            }
            // Add the image to the system gallery
             galleryAddPic(savedImagePath);
            Toast.makeText(this, "保存成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri so the media scanner indexes the
     * new image and gallery apps can list it.
     */
    private void galleryAddPic(String imagePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imagePath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * A phone that mUtils.stringisNull rejects shows a toast and stops. Otherwise an alert showing
     * the title asks for confirmation, and only position 0, the single "确定" entry, opens the
     * dialer. ACTION_DIAL only prefills the number, so no call permission is needed.
     */
    public void tellPhone(String title,String phone){
        if (mUtils.stringisNull(phone)){
            mUtils.showToast("电话不能为空");
            return;
        }
try {
    new AlertView("提示", title, "取消", new String[]{"确定"}, null, BaseActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
            }
        }
    }).show();
}catch (Exception e){

}
    }
    class JsObject {
        @JavascriptInterface
        public void openUrl(String url) {
            /**
             *  url: 网页链接地址
             **/
           Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

}
