/*
 * Shows one or more images full screen in a swipeable pager with a "position/total" counter. The
 * "image" extra is read in onResume: if it parses as a JSON array of strings, each entry becomes a
 * zoomable PhotoView filled by Glide; otherwise the whole string is loaded as a single image. The
 * page list built there feeds both the adapter and the counter, and onPageScrollStateChanged
 * refreshes the counter once a swipe settles. Back closes the screen and the index button opens
 * Main2Activity.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import qz.panda.com.qhd2.Adapter.ShowImagesAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;

public class ShowCommonImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener{


    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.views)
    View views;
    private ArrayList<View> pageview = new ArrayList<>();
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_show_image);
        ButterKnife.bind(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        String url=getIntent().getStringExtra("image");
        int current=getIntent().getIntExtra("current",0);
        if (url!=null&&!url.isEmpty()){

            // A fresh list is built on every resume, so coming back to the screen replaces the
            // pages rather than appending to them.
            pageview=new ArrayList<>();

            try {
                ArrayList<String> list= (ArrayList<String>) JSONObject.parseArray(url,String.class);
                LogUtil.d("list",list.toString());
                for (String s:list){
                    PhotoView iv=new PhotoView(this);
                    Glide.with(this).load(s).apply(new RequestOptions().error(R.drawable.avater)).into(iv);
                    pageview.add(iv);
                }
            } catch (Exception e) {
                // Reached when the extra is not a JSON string array, for example a single plain
                // image URL. That URL then becomes the only page.
                PhotoView iv=new PhotoView(this);
                Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.avater)).into(iv);
                pageview.add(iv);
            }


        }
        viewPager.setAdapter(new ShowImagesAdapter(pageview));
        viewPager.setCurrentItem(current);
        viewPager.addOnPageChangeListener(this);

        // The counter is 1-based. With current 0 and three pages it reads "1/3".
        title.setText((current+1)+"/"+pageview.size());

    }

    @OnClick({R.id.im_back, R.id.index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this,Main2Activity.class));
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // State 0 is ViewPager's idle state, so the counter changes only after a swipe has
        // finished settling, not while dragging.
        if (i==0){
            int current=viewPager.getCurrentItem();

            title.setText((current+1)+"/"+pageview.size());
        }
    }
}
