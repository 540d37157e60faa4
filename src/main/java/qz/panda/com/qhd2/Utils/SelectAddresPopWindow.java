/*
 * Shows a full-screen, bottom-animated popup with three linked pickers for province, city and
 * area, filled from CityDBManager. init loads the chain once: provinces, then the cities of the
 * selected province, then the areas of the selected city. After that, MySelect reloads the lower
 * pickers whenever a higher one changes. The current picks live in the province, city and area
 * fields, which the picker callbacks keep updated and which Myclick hands to
 * SelectAddressPopLister after dismissing the window. The database is opened in init and is used
 * by every later selection callback.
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

public class SelectAddresPopWindow extends PopupWindow {

    private  TextView ok;
    private  TextView cancle;
    private  TextView clear;
    private  PickerView type1;
    private  PickerView type2;
    private  PickerView type;
    private List<String> list = new ArrayList<>();
    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();

    private Activity context;
    private View conentView;
    //上次选中的
    private   String province;
    private  String city;
    private  String area;
    private SelectAddressPopLister lister;
    private CityDBManager db;
    /**
     * Sets up the window before calling init, because init looks up the pickers inside conentView.
     * The popup fills the screen, takes focus and can be closed by touches outside it.
     */
    public SelectAddresPopWindow(Activity context,SelectAddressPopLister lister) {
        System.gc();
        this.context = context;
        this.lister=lister;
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
        Drawable background =conentView.getBackground();
        // mutate() gives this view its own drawable state, so dropping the alpha to 100 of 255
        // does not affect other users of the same drawable resource. The window background is then
        // set to a transparent ColorDrawable so this shaded layout shows through.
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
     * Copies the provinces into a new list, shows them, and stores the picker's current selection
     * as province. If the list is empty, the picker keeps its old data and province is left
     * unchanged.
     */
    public void setList(List<String> list) {
        this.list=new ArrayList<>();
        this.list.addAll(list);
        if(list!=null&&list.size()>0){
            type.setData(this.list);
            province=type.getSelect();
        }
    }
    /**
     * On a non-empty list, city becomes the picker's current selection. On an empty list the
     * picker is cleared and city keeps its previous value, so callers set it themselves; the
     * province callback writes "无".
     */
    public void setList1(List<String> list) {
        this.list1=new ArrayList<>();
        this.list1.addAll(list);
        if(list!=null&&list.size()>0) {
            type1.setData(list1);
            city = type1.getSelect();
        }else {
            this.list1=new ArrayList<>();
            type1.setData(list1);
        }
    }
    /**
     * Works like setList1 for the area picker. With an empty list, area is left for the caller to
     * set.
     */
    public void setList2(List<String> list) {
        this.list2=new ArrayList<>();
        this.list2.addAll(list);
        if(list!=null&&list.size()>0) {
            type2.setData(list2);
            area = type2.getSelect();
        }else {
            this.list2=new ArrayList<>();
            type2.setData(list2);
        }
    }

    /**
     * Wires the listeners, then fills the three pickers top-down. Each lower query uses the code
     * of whatever the picker above currently selects, and a lower level is queried only when the
     * level above had entries. Any exception while loading is printed and swallowed, which can
     * leave the pickers partly filled. The last three assignments record whatever each picker
     * shows at that point.
     */
    public void init() {
        ok = (TextView) conentView.findViewById(R.id.ok);
        cancle = (TextView) conentView.findViewById(R.id.cancle);
        // Field names are shifted against the layout ids: type holds the R.id.type1 province
        // picker, type1 the R.id.type2 city picker and type2 the R.id.type3 area picker.
        type = (PickerView) conentView.findViewById(R.id.type1);
        type1 = (PickerView) conentView.findViewById(R.id.type2);
        type2 = (PickerView) conentView.findViewById(R.id.type3);
        // The number given to MySelect chooses its branch: 1 for province, 0 for city, 2 for area.
        // Myclick passes 1 for ok and 2 for cancel on to the listener.
        type.setOnSelectListener(new MySelect(1));
        type1.setOnSelectListener(new MySelect(0));
        type2.setOnSelectListener(new MySelect(2));
        ok.setOnClickListener(new Myclick(1));
        cancle.setOnClickListener(new Myclick(2));
        try {
            db = new CityDBManager(context);
            db.openDatabase();
            List<String> list = db.queryProvince();
            setList(list);
            if (list != null && list.size() > 0) {
                List<String> list1 = db.queryCities(db.queryIProvinceCode(type.getSelect()));
                setList1(list1);
                if (list1 != null && list1.size() > 0) {
                    List<String> list2 = db.queryAreas(db.queryICityCode(type1.getSelect()));
                    setList2(list2);


                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        province=type.getSelect();
        city=type1.getSelect();
        area=type2.getSelect();


    }

    /**
     * @Desc:是否要显示清除
     */
    public void setSelct(boolean isSelect){
        if(clear == null){
            return;
        }
        if(!isSelect){
            clear.setVisibility(View.GONE);
        }else {
            clear.setVisibility(View.VISIBLE);
        }

    }

    class MySelect implements PickerView.onSelectListener{
        private int type;

        public MySelect(int type){
            this.type=type;
        }
        @Override
        public void onSelect(String text) {
            if(type==1){
                //选择省份
                SelectAddresPopWindow.this.province=text;
                String code=db.queryIProvinceCode(text);
                List<String> byCode = db.queryCities(code);
                    LogUtil.d("sssssss","长度"+byCode.size());
                    // When the province has no cities, the city and area pickers are emptied and
                    // city and area are marked "无".
                    SelectAddresPopWindow.this.setList1(byCode);
                    if(byCode!=null&&byCode.size()>0) {
                        // After setList1, the city picker shows the new province's cities, so its
                        // current selection drives the area query that follows.
                        SelectAddresPopWindow.this.city = type1.getSelect();
                        List<String> byCode1 = db.queryAreas(db.queryICityCode(type1.getSelect()));
                        SelectAddresPopWindow.this.setList2(byCode1);
                        if(byCode1!=null&&byCode1.size()>0) {
                            SelectAddresPopWindow.this.area = type2.getSelect();
                        }else {
                            SelectAddresPopWindow.this.area = "无";
                        }
                    }else {
                        SelectAddresPopWindow.this.setList2(new ArrayList<String>());
                        SelectAddresPopWindow.this.city = "无";
                        SelectAddresPopWindow.this.area = "无";
                    }

            }
            if(type==0){
                //选择城市
               SelectAddresPopWindow.this.city=text;
               // "无" means the chosen province had no cities, so no area query is made and area is
               // marked "无" as well.
               if(!SelectAddresPopWindow.this.city.equals("无")){
                   List<String> byCode = db.queryAreas(db.queryICityCode(text));
                   SelectAddresPopWindow.this.setList2(byCode);
                   if(byCode!=null&&byCode.size()>0){
                       SelectAddresPopWindow.this.area=type2.getSelect();
                   }else {
                       SelectAddresPopWindow.this.area="无";
                   }
               }else {
                   SelectAddresPopWindow.this.area="无";
               }

            }

            // For an area pick, area takes the picked text unless it currently holds the "无"
            // marker. In that case it is set to an empty string instead.
            if(type==2){
                //选择地区
                if(SelectAddresPopWindow.this.area!="无"){
                 SelectAddresPopWindow.this.area=text;
                }else {
                    SelectAddresPopWindow.this.area="";
                }

            }
        }
    }

    /**
     * Both buttons dismiss the window first and then report the current province, city and area.
     * The listener therefore receives the picks even on cancel and must use type to tell ok (1)
     * from cancel (2).
     */
    public class Myclick implements View.OnClickListener {
        int type;
        public Myclick(int type){
            this.type=type;
        }

        @Override
        public void onClick(View v) {
            SelectAddresPopWindow.this.close();
            lister.selectAddress(type,SelectAddresPopWindow.this.province,SelectAddresPopWindow.this.city,SelectAddresPopWindow.this.area);

        }
    }

    public void close(){
        this.dismiss();

    }
    /**
     * Receives the button type and the three picked names. City and area may be "无" when the
     * chosen province or city has nothing below it.
     */
    public interface SelectAddressPopLister{
        public void selectAddress(int type,String province,String city,String area);
    }
}
