/*
 * Shows a guide pager with a row of dot indicators and opens Main2Activity when the user taps the
 * last page. onCreate switches to full screen, inflates the layout, creates one blank ImageView
 * per guide image for GuideAdapter, and then builds the dots. A page-change listener and each
 * dot's click listener keep the pager and the dots in step, with a disabled dot marking the
 * current page.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.Adapter.GuideAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.OnItemClickListener1;

public class FirstOpenSplash extends BaseActivity {
    @BindView(R.id.splash_vp)
    ViewPager splashVp;
    private List<ImageView>list;
    /**
     * The length of this array sets the number of pages and dots, and the divisor used by the
     * click handler (length minus one).
     */
    private int[]image={R.mipmap.yindao1, R.mipmap.yindao2, R.mipmap.yindao3, R.mipmap.yindao4};
    GuideAdapter guideAdapter;
    @BindView(R.id.layout_guide)
    LinearLayout layoutGuide;
    ImageView[] dots = null;
    int onSlide = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        list = new ArrayList<>();
        guideAdapter=new GuideAdapter(list,image);
        // Creates one empty ImageView per image resource, so list.size() equals image.length (4).
        for (int i = 0; i < image.length; i++) {
            ImageView imageView = new ImageView(this);
            list.add(imageView);
        }

        // 绑定adapter
        splashVp.setAdapter(guideAdapter);
        splashVp.setCurrentItem(0);
        splashVp.setOffscreenPageLimit(1);
        infoDots();
        guideAdapter.setOnItemClickListener(new OnItemClickListener1() {

            @Override
            public void onItemClick(View view, int position) {
                // A tap on the first page is ignored. Otherwise position % (list.size() - 1) is 0
                // only at index 3 with four pages (3 % 3 = 0), while pages 1 and 2 give 1 and 2.
                // So only the last page starts the main screen and closes the guide.
                if (position == 0) {
                    return;
                }
                switch (position % (list.size() - 1)) {
                    case 0:
                        // 进入首页
                        startActivity(new Intent(FirstOpenSplash.this, Main2Activity.class));
                        finish();
                        return;
                    default:
                        return;
                }
            }

        });

        splashVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                onSlide = position;
                // Re-enables every dot and then disables the selected one, so exactly one dot
                // marks the current page. Indexing dots by page position works because dots has
                // image.length entries, one per page.
                for (int i = 0; i < dots.length; i++) {
                    dots[i].setEnabled(true);
                }
                dots[position].setEnabled(false);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 处理在不同手机上全屏失效
     */
    private void setFullScreen(){
        // API 12 to 18 gets the window fullscreen flag. API 19 and above gets immersive-sticky
        // mode, which hides both the status bar and the navigation bar. API 11 and below is left
        // unchanged.
        if(Build.VERSION.SDK_INT>11&&Build.VERSION.SDK_INT<19){//SDK版本在11和19之间
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else if(Build.VERSION.SDK_INT>=19){//SDK版本大于、等于19
            int uiOptions=View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_FULLSCREEN
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("FirstOpenSplash", "onDestroy: ");
    }

    /**
     * 构建圆点
     */

    private void infoDots() {
        // Each dot is 30 by 15 pixels with 20 pixels of right padding for spacing, and all are
        // appended to layoutGuide in page order.
        dots = new ImageView[image.length];

        // 循环取得小点图片
        for (int i = 0; i < dots.length; i++) {
            ImageView ima = new ImageView(FirstOpenSplash.this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30,
                    15);
            ima.setLayoutParams(params);
            // 左、上、右、底
            ima.setPadding(0, 0, 20, 0);
            ima.setImageResource(R.drawable.banner_dot);
            layoutGuide.addView(ima);
            dots[i] = ima;
            // 默认都设为未选中
            dots[i].setEnabled(true);
            // 给每个小点设置监听
            dots[i].setTag(i);
            // The click listener reads the page number back from the tag set just above, so one
            // listener class serves every dot.
            dots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置当前页
                    splashVp.setCurrentItem((int) v.getTag());
                }
            });
        }
        // 第一个设为选中状态
        dots[0].setEnabled(false);
    }

}
