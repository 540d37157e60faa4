/*
 * Shows the same address popup layout as a single province picker, with a changed title and the
 * second and third pickers hidden. init opens CityDBManager and fills the picker with provinces.
 * The picker callback records each new pick in province, and Myclick dismisses the window and
 * passes the button type and province to SelectAddressPopLister. The database opened in init stays
 * in use by the selection callback.
 */
package qz.panda.com.qhd2.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.R;

public class SelectProvincePopWindow extends PopupWindow {
    private TextView ok;
    private TextView cancle;
    private TextView clear;
    private PickerView type1;
    private PickerView type2;
    private PickerView type;
    private List<String> list = new ArrayList<>();
    private TextView title;

    private Activity context;
    private View conentView;
    //上次选中的

    private String province;
    private SelectAddressPopLister lister;
    private CityDBManager db;

    /**
     * Uses the same window setup as SelectAddresPopWindow: full-screen, focusable and closable by
     * outside touches. The content background sits at alpha 100 of 255 over a transparent window
     * background. init runs last because it needs the inflated view.
     */
    public SelectProvincePopWindow(Activity context, SelectAddressPopLister lister) {
        System.gc();
        this.context = context;
        this.lister = lister;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_select_address, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        Drawable background = conentView.getBackground();
        background.mutate().setAlpha(100);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        this.update();
        init();
    }

    /**
     * Copies the provinces into a new list for the picker and records the shown selection as
     * province. An empty list leaves both the picker and province unchanged.
     */
    public void setList(List<String> list) {
        this.list = new ArrayList<>();
        this.list.addAll(list);
        if (list != null && list.size() > 0) {
            type.setData(this.list);
            province = type.getSelect();
        }
    }


    /**
     * Only the province picker gets a select listener, since the other two are hidden. A failure
     * while loading is printed and swallowed, and province is still read from the picker, whatever
     * it then shows.
     */
    public void init() {
        ok = (TextView) conentView.findViewById(R.id.ok);
        title = (TextView) conentView.findViewById(R.id.title);
        title.setText("请选择地区");
        cancle = (TextView) conentView.findViewById(R.id.cancle);
        type = (PickerView) conentView.findViewById(R.id.type1);
        type1 = (PickerView) conentView.findViewById(R.id.type2);
        type2 = (PickerView) conentView.findViewById(R.id.type3);
        type1.setVisibility(View.GONE);
        type2.setVisibility(View.GONE);
        type.setOnSelectListener(new MySelect(1));
        ok.setOnClickListener(new Myclick(1));
        cancle.setOnClickListener(new Myclick(2));
        try {
            db = new CityDBManager(context);
            db.openDatabase();
            List<String> list = db.queryProvince();
            setList(list);
            if (list != null && list.size() > 0) {
                List<String> list1 = db.queryCities(db.queryIProvinceCode(type.getSelect()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        province = type.getSelect();



    }

    /**
     * @Desc:是否要显示清除
     */
    public void setSelct(boolean isSelect) {
        if (clear == null) {
            return;
        }
        if (!isSelect) {
            clear.setVisibility(View.GONE);
        } else {
            clear.setVisibility(View.VISIBLE);
        }

    }

    class MySelect implements PickerView.onSelectListener {
        private int type;

        public MySelect(int type) {
            this.type = type;
        }

        @Override
        public void onSelect(String text) {
            // Only the province branch exists here. It records the pick and queries that
            // province's cities, which are used only for the logged count.
            if (type == 1) {
                //选择省份
                SelectProvincePopWindow.this.province = text;
                String code = db.queryIProvinceCode(text);
                List<String> byCode = db.queryCities(code);
                LogUtil.d("sssssss", "长度" + byCode.size());


            }
        }
    }

    /**
     * Dismisses the window before reporting. type is 1 for ok and 2 for cancel, and province is
     * sent in both cases.
     */
    public class Myclick implements View.OnClickListener {
        int type;

        public Myclick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            SelectProvincePopWindow.this.close();
            lister.selectAddress(type, SelectProvincePopWindow.this.province);

        }
    }

    public void close() {
        this.dismiss();

    }

    /**
     * Callback that receives the button type and the province selected when the button was
     * pressed.
     */
    public interface SelectAddressPopLister {
        public void selectAddress(int type, String province);
    }
}
