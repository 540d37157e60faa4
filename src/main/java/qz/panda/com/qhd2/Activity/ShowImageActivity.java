/*
 * Shows a set of posted pictures, each with its poster's avatar, name and info, and opens the
 * poster's detail page on tap. In onCreate the "image" extra is parsed with Gson as a JSON array
 * of objects. On success that array drives a MyImageListAdapter in the VideoPlayRecyclerView,
 * scrolled to the "current" extra, and one inflated page per object is also built for the
 * MyViewPager. If parsing fails, the raw string is loaded as a single PhotoView and the pager is
 * shown in place of the recycler. The "type" extra picks the target: 1 opens QiYeInfoActivity, and
 * any other value opens JianLiInfoActivity, each receiving the object's "resume_id" as "id".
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lmx.library.media.VideoPlayRecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import qz.panda.com.qhd2.Adapter.MyImageListAdapter;
import qz.panda.com.qhd2.Adapter.ShowImagesAdapter;
import qz.panda.com.qhd2.CustomView.MyViewPager;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.LogUtil;
import qz.panda.com.qhd2.Utils.mUtils;

public class ShowImageActivity extends BaseActivity implements MyImageListAdapter.ItemPJClickListener {


    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.view_pager1)
    VideoPlayRecyclerView viewPager1;
    @BindView(R.id.views)
    View views;
    private ArrayList<View> pageview;
    /**
     * Kept as a field so onItemPJClick can look up the tapped object by the same position the
     * adapter uses.
     */
    private JsonArray json = new JsonArray();
    /**
     * Stays -1 when the extra is absent, which falls into the non-1 branch and opens
     * JianLiInfoActivity.
     */
    int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("image");
        type = getIntent().getIntExtra("type", -1);

        int current = getIntent().getIntExtra("current", 0);
        if (url != null && !url.isEmpty()) {
            pageview = new ArrayList<>();
            try {

                // Any exception from parsing, or from getAsJsonArray when the text is not an
                // array, jumps to the catch and the single-image fallback.
                json = new JsonParser().parse(url).getAsJsonArray();
                MyImageListAdapter ad = new MyImageListAdapter(this, json);
                ad.setOnItemClickListener(this);
                ad.setArray(json);
                viewPager1.setAdapter(ad);
                viewPager1.scrollToPosition(current);

                LogUtil.d("list", json.toString());
                // Each element is read as an object carrying "pic", "icon", "info", "name" and
                // "resume_id".
                for (final JsonObject j : (Iterable<JsonObject>) (Iterable) json) {
                    View v = LayoutInflater.from(this).inflate(R.layout.item_show_image, null);
                    PhotoView iv = v.findViewById(R.id.photo_view);

                    RelativeLayout infos=v.findViewById(R.id.ciews);
                    // mutate() gives this view its own drawable state, so setting alpha to 100 of
                    // 255 dims only this info bar and not other views sharing the same background.
                    infos.getBackground().mutate().setAlpha(100);
                    RoundedImageView rv = v.findViewById(R.id.avater);
                    TextView name = v.findViewById(R.id.name);
                    TextView info = v.findViewById(R.id.info);

                    Glide.with(this).load(mUtils.getString(j, "pic")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(iv);
                    Glide.with(this).load(mUtils.getString(j, "icon")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(rv);
                    info.setText(mUtils.getString(j, "info"));
                    name.setText(mUtils.getString(j, "name"));
                    // Same routing as onItemPJClick, attached to the avatar of each pager page.
                    rv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (type == 1) {
                                Intent intent = new Intent(ShowImageActivity.this, QiYeInfoActivity.class);
                                intent.putExtra("id", j.get("resume_id").getAsString());
                                mUtils.startActivity(ShowImageActivity.this, intent);
                            } else {
                                Intent intent = new Intent(ShowImageActivity.this, JianLiInfoActivity.class);
                                intent.putExtra("id", j.get("resume_id").getAsString());
                                mUtils.startActivity(ShowImageActivity.this, intent);

                            }
                        }
                    });
                    pageview.add(v);
                }


            } catch (Exception e) {
                PhotoView iv = new PhotoView(this);
                Glide.with(this).load(url).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(iv);
                pageview.add(iv);

                // Only the fallback switches visibility. On success the layout's own visibility
                // settings decide which view shows.
                viewPager.setVisibility(View.VISIBLE);
                viewPager1.setVisibility(View.GONE);
            }


        }


        // The pager receives whichever page list the branches above built.
        viewPager.setAdapter(new ShowImagesAdapter(pageview));
        viewPager.setCurrentItem(current);


    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @OnClick({R.id.im_back, R.id.index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            case R.id.index:
                startActivity(new Intent(this, Main2Activity.class));
                break;
        }
    }

    @Override
    public void onItemPJClick(int position) {
        // The position comes from MyImageListAdapter, which was given this same array, so both
        // index the same objects.
        JsonObject jsonObject = json.get(position).getAsJsonObject();
        if (type == 1) {
            Intent intent = new Intent(this, QiYeInfoActivity.class);
            intent.putExtra("id", jsonObject.get("resume_id").getAsString());
            mUtils.startActivity(this, intent);

        } else {
            Intent intent = new Intent(this, JianLiInfoActivity.class);
            intent.putExtra("id", jsonObject.get("resume_id").getAsString());
            mUtils.startActivity(this, intent);
        }
    }
}
