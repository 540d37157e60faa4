/*
 * Search screen with two tabs, a manual fragment and a VIP fragment, sharing one autocomplete
 * input that remembers past keywords. History is stored as a comma-joined string under "sousuo" in
 * shared preferences, split into items_cache and offered as dropdown items, where the entry "清空记录"
 * clears it. The intent extras "type" and "content" preselect a tab and prefill the query, passing
 * it to the matching fragment as its "content" argument. Pressing search posts a Message2 over
 * EventBus carrying the text and the current tab index.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import qz.panda.com.qhd2.Adapter.ViewPagerAdapters;
import qz.panda.com.qhd2.Adapter.mArrayAdapter;
import qz.panda.com.qhd2.Fragment.ShouCeFrg3;
import qz.panda.com.qhd2.Fragment.VIPFrg3;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.Message2;
import qz.panda.com.qhd2.Utils.SharedPreferenceUtil;

public class SouSuoActivity extends BaseActivity implements TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.search_msg)
    AppCompatAutoCompleteTextView searchMsg;
    @BindView(R.id.tv_sousuo)
    TextView tvSousuo;
    @BindView(R.id.st)
    SlidingTabLayout st;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    ViewPagerAdapters viewPagerAdapters;
    String[] titles = {"手册", "VIP"};
    Fragment[] fragments = new Fragment[2];
    ShouCeFrg3 shouCeFrg3;
    VIPFrg3 vipFrg3;
    private mArrayAdapter<String> searchAdapter;//搜索框下拉adapter
    private List<String> items_cache = new ArrayList<>();//搜索历史下拉项缓存
    /**
     * Index of the selected tab, kept in step by onPageSelected. It decides which tab index
     * Message2 carries.
     */
    int pagers = 0;
    private String sousuo = ""; //搜索记录
    String content = "";
    int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sou_suo);
        ButterKnife.bind(this);
        // Must run before updatepopitem below, because it creates the searchAdapter that
        // updatepopitem notifies.
        getSearchInfo();

        shouCeFrg3 = new ShouCeFrg3();
        vipFrg3 = new VIPFrg3();


        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            // getInt returns 0 when "type" is missing, so neither branch runs and the pager opens
            // on the first tab.
            type = bundle1.getInt("type");
            if (type == 1) {
//手册
                content = bundle1.getString("content");
                searchMsg.setText(content);

                // Arguments are set only for non-empty content, so an empty prefill leaves the
                // fragment without a "content" argument.
                if (!TextUtils.isEmpty(content)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", searchMsg.getText().toString());
                    shouCeFrg3.setArguments(bundle);
                }


                // Adds the prefilled keyword to history. An empty string is skipped inside
                // updatepopitem.
                updatepopitem(searchMsg.getText().toString());

            } else if (type == 2) {
//VIP
                content = bundle1.getString("content");
                searchMsg.setText(content);

                if (!TextUtils.isEmpty(content)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("content", searchMsg.getText().toString());
                    vipFrg3.setArguments(bundle);
                }


                updatepopitem(searchMsg.getText().toString());

            }
        }


        fragments[0] = shouCeFrg3;
        fragments[1] = vipFrg3;
        viewPagerAdapters = new ViewPagerAdapters(getSupportFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            viewPagerAdapters.addTitleAndFrg(titles[i], fragments[i]);
        }
        viewPager.setAdapter(viewPagerAdapters);
        st.setViewPager(viewPager);

        // The page listener is added below, so this setCurrentItem would not update pagers. That
        // is why type 2 sets pagers to 1 by hand, while type 1 leaves it at 0.
        if (type==1){
            viewPager.setCurrentItem(0);
        }else if(type==2){
            viewPager.setCurrentItem(1);
            pagers = 1;
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                pagers = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    @OnClick({R.id.iv_back, R.id.tv_sousuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sousuo:
                // An empty query shows a toast and posts nothing.
                if (TextUtils.isEmpty(searchMsg.getText())) {
                    Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                updatepopitem(searchMsg.getText().toString());

                // Tab 0 posts index 0; any other tab posts 1.
                if (pagers==0){
                    EventBus.getDefault().post(new Message2(searchMsg.getText().toString(),0));
                }else {
                    EventBus.getDefault().post(new Message2(searchMsg.getText().toString(),1));

                }


                break;
        }
    }


    private void getSearchInfo() {
        sousuo = SharedPreferenceUtil.getStringData("sousuo");
        // Empty or missing history is seeded with "清空记录," so the clear entry is always first. For
        // example, "清空记录,abc," splits into ["清空记录", "abc"] because split drops trailing empty
        // strings.
        if (TextUtils.isEmpty(sousuo)) {
            sousuo = "清空记录,";
        }
        String[] strings = sousuo.split(",");
        items_cache.addAll(Arrays.asList(strings));
        initAutoCompleteEdit();
    }


    /**=======================搜索相关============================*/
    /**
     * 搜索输入框加入下拉选项
     */
    private void initAutoCompleteEdit() {
        searchAdapter = new mArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, items_cache);
        searchMsg.setAdapter(searchAdapter);//搜索框下拉内容
        searchMsg.setOnItemClickListener(this);
        searchMsg.setOnEditorActionListener(this);
    }

    private void updatepopitem(String keywords) {
        // Duplicates are ignored, so repeating a search does not grow the history.
        if (items_cache.contains(keywords)) return;//已包含该项直接返回
        if (!keywords.isEmpty()) {
            items_cache.add(keywords);//加到缓存内
            searchAdapter.notifyDataSetChanged();//更新缓存

            // The whole cache is rewritten with a comma after each entry, so ["清空记录", "abc"] is
            // stored as "清空记录,abc,", the format getSearchInfo splits. A keyword containing a comma
            // therefore comes back as several entries on the next launch.
            StringBuilder string = new StringBuilder();
            for (int i = 0; i < items_cache.size(); i++) {
                string.append(items_cache.get(i));
                string.append(",");
            }
            SharedPreferenceUtil.SaveData("sousuo", string.toString());
        }
        searchAdapter.setmObjects(items_cache);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * 点击下拉选项的事件
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String key = searchAdapter.getItem(i);
        // Only the clear entry needs action here. It resets both the stored string and the cache
        // back to the single sentinel.
        if (key.equals("清空记录")) {
            SharedPreferenceUtil.SaveData("sousuo", "清空记录,");

            items_cache.clear();
            items_cache.add("清空记录");
            // A new adapter is built over the cleared list, and the box is emptied so the sentinel
            // text is not left in it.
            searchAdapter = new mArrayAdapter<>(this,
                    android.R.layout.simple_spinner_dropdown_item, items_cache);
            searchMsg.setAdapter(searchAdapter);
            searchMsg.setText("");
        }
    }

    /**
     * 软件盘回车
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the keyboard action to default handling. Searching happens only
        // through the search button.
        return false;
    }
}
