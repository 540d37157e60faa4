/*
 * Runs a full-screen QR scan by placing lib_zxing's CaptureFragment in the layout and receiving
 * decode results through the AnalyzeCallback methods. Success, failure and the back icon each set
 * RESULT_OK and finish. A caller therefore tells these outcomes apart by the RESULT_TYPE extra:
 * the success or failure constant, or -3 from the back icon. RESULT_STRING carries the decoded
 * text, or an empty string on the other two paths. The flash button switches the torch through
 * CodeUtils and tracks it in isLight.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import qz.panda.com.qhd2.R;

public class mCaptureActivity extends BaseActivity implements CodeUtils.AnalyzeCallback {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.imageView)
    ImageView light;
    @BindView(R.id.textView)
    TextView textView;
    /**
     * Mirrors the torch state; it starts false, so the first tap turns the light on.
     */
    private boolean isLight = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_m_capture);
        ButterKnife.bind(this);

        //初始化扫描界面
        initScanView();

    }

    /**
     * 二维码扫描处理
     */
    private void initScanView() {
        // The callback and the capture_view layout are attached to the fragment before the commit,
        // so its first decode already reports to this activity.
        try {
            //创建fragment
            CaptureFragment captureFragment = new CaptureFragment();
            //解码回调
            captureFragment.setAnalyzeCallback(this);
            //设置扫描界面布局
            CodeUtils.setFragmentArgs(captureFragment, R.layout.capture_view);

            //添加fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
        } catch (Exception e) {
        }


    }

    /**
     * 扫描成功回调
     */
    @Override
    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        try {

            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS);
            bundle.putString(CodeUtils.RESULT_STRING, result);
            resultIntent.putExtras(bundle);
            // The result code is RESULT_OK even on failure, so the outcome lives only in
            // RESULT_TYPE.
            setResult(RESULT_OK, resultIntent);

            finish();
        } catch (Exception e) {
        }


    }

    /**
     * 扫描失败回调
     */
    @Override
    public void onAnalyzeFailed() {
        try {

            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            // An empty string rather than no value, so a caller reading RESULT_STRING gets text on
            // every path.
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);


            finish();
        } catch (Exception e) {
        }


    }

    @OnClick(R.id.imageView)
    public void onViewClicked() {
        if (isLight){
            CodeUtils.isLightEnable(false);
            isLight = false;
            // The label names the next action: "闪光灯" while the light is off, "关闭" while it is on.
            textView.setText("闪光灯");
        }else {
            CodeUtils.isLightEnable(true);
            isLight = true;
            textView.setText("关闭");
        }
    }

    /**
     * 返回点击
     */
    @OnClick(R.id.back)
    public void onBackClick(){
        try {

            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Type -3 marks a close from the back icon and comes with an empty result string.
            bundle.putInt(CodeUtils.RESULT_TYPE, -3);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            setResult(RESULT_OK, resultIntent);
            finish();
        } catch (Exception e) {
        }
    }
}
