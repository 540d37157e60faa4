/*
 * Shows a swipeable full-screen gallery of images passed in the launching intent. On each resume
 * it reads the "image" extra, parses it as a JSON array of objects, and builds one page per object
 * with a zoomable picture, an avatar, a name and an info line. Tapping the avatar opens
 * JianLiInfoActivity with that entry's resume_id. If parsing fails, the raw string is loaded as a
 * single picture instead. The pages go to ShowImagesAdapter on the MyViewPager, which then jumps
 * to the "current" index.
 */
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import qz.panda.com.qhd2.Adapter.ShowImagesAdapter;
import qz.panda.com.qhd2.CustomView.MyViewPager;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class ShowImage1Activity extends BaseActivity {
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.views)
    View views;
    /**
     * Holds the page views for the pager, rebuilt from the intent on every resume.
     */
    private ArrayList<View> pageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is either a JSON array of picture entries or, when it does not parse as one, a
        // single image source.
        String image = getIntent().getStringExtra("image");
        int current = getIntent().getIntExtra("current", 0);
        if (image != null && !image.isEmpty()) {
            pageview = new ArrayList<>();
            try {
                JsonArray json = new JsonParser().parse(image)
                        .getAsJsonArray();
                LogUtil.d("list", json.toString());
                for (JsonElement i : json) {
                    // Each element must be a JSON object; any other element throws here and sends
                    // control to the single-picture fallback.
                    JsonObject j = (JsonObject) i;
                    View view = LayoutInflater.from(this).inflate(R.layout.item_show_image, null);
                    PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);
                    RelativeLayout viewb = (RelativeLayout) view
                            .findViewById(R.id.ciews);
                    // mutate() gives this page its own drawable state, so the alpha change does
                    // not spread to other views sharing the same background; 100 of 255 is roughly
                    // 39% opacity.
                    viewb.getBackground().mutate().setAlpha(100);//0~255透明度值
                    RoundedImageView avater = (RoundedImageView) view.findViewById(R.id.avater);
                    TextView name = (TextView) view.findViewById(R.id.name);
                    TextView title = (TextView) view.findViewById(R.id.info);
                    // Glide shows the avater drawable when the picture or icon fails to load.
                    Glide.with(this).load(mUtils.getString(j,
                            "pic"))
                            .apply(new RequestOptions().error(R.drawable.avater))
                            .into(photoView);
                    Glide.with(this).load(mUtils.getString(j,
                            "icon"))
                            .apply(new RequestOptions().error(R.drawable.avater))
                            .into(avater);
                    title.setText(mUtils.getString(j,
                            "info"));
                    name.setText(mUtils.getString(j,
                            "name"));
                    avater.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    ShowImage1Activity.this,
                                    JianLiInfoActivity.class);
                            intent.putExtra("id",
                                    j.get("resume_id").getAsString());
                            mUtils.startActivity(
                                    ShowImage1Activity.this,
                                    intent);
                        }
                    });
                    pageview.add(view);
                }
            } catch (Exception e) {
                // Reached when the string is not a JSON array, so it is passed to Glide as the
                // picture itself.
                PhotoView photoView = new PhotoView(this);
                Glide.with(this).load(image)
                        .apply(new RequestOptions().error(R.drawable.avater))
                        .into(photoView);
                pageview.add(photoView);
            }
        }
        viewPager.setAdapter(new ShowImagesAdapter(pageview));
        // Falls back to the first page when no "current" extra was given.
        viewPager.setCurrentItem(current);
    }

    @OnClick(R.id.im_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;

        }
    }
}
