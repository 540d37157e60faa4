// App's own class, missing from the first commit: company product detail.
package qz.panda.com.qhd2.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Adapter.QiyeXanYaoListAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

/**
 * Product detail (产品详情) of a company product, by the "id" extra: workproductdetail(product_id)
 * answers data = the product as the editor saves it (logo, title, price, desc, des, x_num, g_num,
 * caizhi, waiguan, fahuo, address, des1..des10 {name, num, type}, link urls, xuanyao[], comp_id).
 * 询价 opens SubmitXunJiaActivity(id, comp_id).
 */
public class ProInfoActivity extends BaseActivity implements QiyeXanYaoListAdapter.ItemPJClickListener {

    /**
     * The detail views are filled once from the response in initDateInfo. The parameter text and
     * the link rows are built from the same data object.
     */
    private ImageView image;
    private TextView name, price, params, desc, des;
    private LinearLayout links;
    private QiyeXanYaoListAdapter adapter;
    /**
     * Starts empty so the adapter has a non-null array before the response. It is replaced by
     * data.xuanyao when that is an array, and showImage writes extra fields into its elements.
     */
    private JsonArray jsonArrayXy = new JsonArray();
    /**
     * Null until a successful detail response. showImage reads logo and title from it, so it
     * assumes the detail has loaded.
     */
    private JsonObject data;
    private String id;
    /**
     * Stays "" until the detail loads, so a 询价 tap before then sends an empty comp_id to
     * SubmitXunJiaActivity.
     */
    private String comp_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_info);
        image = findViewById(R.id.image);
        name = findViewById(R.id.name);
        price = findViewById(R.id.price);
        params = findViewById(R.id.params);
        desc = findViewById(R.id.desc);
        des = findViewById(R.id.des);
        links = findViewById(R.id.links);
        RecyclerView jqlist = findViewById(R.id.jqlist);
        jqlist.setLayoutManager(new LinearLayoutManager(this));
        jqlist.setNestedScrollingEnabled(false);
        adapter = new QiyeXanYaoListAdapter(this, jsonArrayXy);
        adapter.setOnItemClickListener(this);
        jqlist.setAdapter(adapter);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xunjia();
            }
        });

        // The id is passed to the request as it stands; if the extra is absent it is null.
        id = getIntent().getStringExtra("id");
        initDateInfo();
    }

    private void initDateInfo() {
        // RxTransformer runs the request on the io scheduler and calls onNext on the main thread,
        // which is why the views can be set directly inside it.
        testService.workproductdetail(id).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(this) {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                // The response must carry "code". Any value other than "1" shows the server's msg
                // and leaves the views and the list unchanged.
                String code = jsonObject.get("code").getAsString();
                if (!"1".equals(code)) {
                    mUtils.showToast(jsonObject.get("msg").getAsString());
                    return;
                }
                data = jsonObject.getAsJsonObject("data");
                comp_id = mUtils.getString(data, "comp_id");
                // If the logo fails to load, the launcher icon is shown instead.
                Glide.with(ProInfoActivity.this).load(mUtils.getString(data, "logo")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(image);
                name.setText(mUtils.getString(data, "title"));
                price.setText("价格：" + mUtils.getString(data, "price"));
                desc.setText(mUtils.getString(data, "desc"));
                des.setText(mUtils.getString(data, "des"));
                params.setText(paramsText(data));
                showLinks(data);
                // The list is only replaced when xuanyao is a JSON array. Otherwise the initial
                // empty array stays in the adapter.
                if (data.get("xuanyao") != null && data.get("xuanyao").isJsonArray()) {
                    jsonArrayXy = data.getAsJsonArray("xuanyao");
                    adapter.setArray(jsonArrayXy);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * One line per filled field, then the filled parameter rows "name：num type".
     */
    private String paramsText(JsonObject data) {
        // keys and labels are parallel arrays: labels[i] captions the value of keys[i]. For
        // example, x_num "A1" with an empty caizhi gives the line "型号：A1" and no 材质 line.
        String[] keys = {"x_num", "g_num", "caizhi", "waiguan", "fahuo", "address"};
        String[] labels = {"型号", "规格", "材质", "外观", "生产周期", "发货地"};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.length; i++) {
            String value = mUtils.getString(data, keys[i]);
            if (!mUtils.stringisNull(value)) {
                sb.append(labels[i]).append("：").append(value).append("\n");
            }
        }
        // des1 to des10 are read in order. A key that is absent or not an object is skipped, and
        // so is a row whose name is empty. For example, des3 {name "功率", num "5", type "kW"} adds
        // "功率：5 kW".
        for (int i = 1; i <= 10; i++) {
            if (data.get("des" + i) != null && data.get("des" + i).isJsonObject()) {
                JsonObject d = data.getAsJsonObject("des" + i);
                if (!mUtils.stringisNull(mUtils.getString(d, "name"))) {
                    sb.append(mUtils.getString(d, "name")).append("：").append(mUtils.getString(d, "num"))
                            .append(" ").append(mUtils.getString(d, "type")).append("\n");
                }
            }
        }
        // trim drops the final newline. When no field is filled the result is an empty string.
        return sb.toString().trim();
    }

    /**
     * The product's filled links (buy, manual, 2D, 3D, study, calculation), each opening BannerWeb.
     */
    private void showLinks(JsonObject data) {
        // keys[i] holds the url for the link captioned labels[i]. Empty urls get no row, so the
        // layout only lists links the product actually has.
        String[] keys = {"fa_url", "shouce", "2d", "3d", "xuexi", "js"};
        String[] labels = {"购买链接", "产品手册", "2D图纸", "3D模型", "学习资料", "计算工具"};
        // Clearing first means that loading the detail again replaces the rows rather than
        // duplicating them.
        links.removeAllViews();
        for (int i = 0; i < keys.length; i++) {
            // url and title are final so that each row's click listener keeps its own pair.
            final String url = mUtils.getString(data, keys[i]);
            final String title = labels[i];
            if (mUtils.stringisNull(url)) {
                continue;
            }
            TextView link = new TextView(this);
            link.setText(title);
            link.setTextColor(0xff1e88e5);
            link.setPadding(0, 12, 0, 12);
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ProInfoActivity.this, BannerWeb.class).putExtra("bannerurl", url).putExtra("title", title));
                }
            });
            links.addView(link);
        }
    }

    private void xunjia() {
        // A stored "userinfo" of "Error" is treated as not logged in. In that case the user is
        // sent to LoginActivity instead of the inquiry form.
        if (mUtils.getFile("userinfo", this).equals("Error")) {
            mUtils.showToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        startActivity(new Intent(this, SubmitXunJiaActivity.class).putExtra("id", id).putExtra("comp_id", comp_id));
    }

    @Override
    public void onItemPJClick(JsonObject obj) {

    }

    @Override
    public void showImage(int position) {
        // The viewer's caption shows the product; its avatar opens the company (type 1).
        for (JsonObject item : (Iterable<JsonObject>) (Iterable) jsonArrayXy) {
            item.addProperty("icon", mUtils.getString(data, "logo"));
            item.addProperty("name", mUtils.getString(data, "title"));
            item.addProperty("resume_id", comp_id);
        }
        // The whole array is passed as a JSON string, with the tapped position as the starting
        // image.
        startActivity(new Intent(this, ShowImageActivity.class).putExtra("image", jsonArrayXy.toString()).putExtra("current", position).putExtra("type", 1));
    }
}
