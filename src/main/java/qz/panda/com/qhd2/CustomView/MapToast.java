/*
 * Full-screen popup that offers to open a location in one of the map apps installed on the device.
 * The constructor stores the target latitude, longitude and address, sets up the popup window, and
 * then calls initView. initView shows only the rows whose package name appears in mUtils.hasMap
 * and attaches a Myclick to each button. A click builds an ACTION_VIEW intent with that app's URI
 * scheme, starts it, and dismisses the popup.
 */
package qz.panda.com.qhd2.CustomView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class MapToast extends PopupWindow {
    private Activity context;
    private View conentView;
    private TextView baidu, tengxun, gaode,none;
    private String lat, lon, address;
    public MapToast(final Activity context, View parent, String lat, String lon, String address) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_select_map, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        this.update();
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起效果的
        conentView.getBackground().mutate().setAlpha(100);   //0~255透明度值
        this.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 实例化一个透明的ColorDrawable
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // Called a second time so the background and animation set after the first update take
        // effect.
        this.update();
        initView();

    }

    public void initView() {
        baidu = conentView.findViewById(R.id.baidu);
        tengxun = conentView.findViewById(R.id.tengxun);
        gaode = conentView.findViewById(R.id.gaode);
        none = conentView.findViewById(R.id.none);
        // Each package name is matched by substring, so a device with several of these apps turns
        // on several rows. The none row is hidden at the first match. With an empty list, every
        // row keeps the visibility it has in the layout.
        List<String> mapList = mUtils.hasMap(context);
        for (int i=0;i<mapList.size();i++){
            if (mapList.get(i).contains("com.autonavi.minimap")){
                gaode.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
            }else if (mapList.get(i).contains("com.baidu.BaiduMap")){
                baidu.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);

            }else if (mapList.get(i).contains("com.tencent.map")){
                tengxun.setVisibility(View.VISIBLE);
                none.setVisibility(View.GONE);
            }
        }

        // The int chooses the target in Myclick: 1 is Baidu, 2 is Gaode, 3 is Tencent.
        baidu.setOnClickListener(new Myclick(1));
        gaode.setOnClickListener(new Myclick(2));
        tengxun.setOnClickListener(new Myclick(3));

    }


    /**
     * Dispatches on the type fixed at construction. Any other value opens nothing but still closes
     * the popup.
     */
    public class Myclick implements View.OnClickListener {
        int type = 0;

        public Myclick(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            switch (type) {
                case 1:
                    toBaidu(context);
                    break;
                case 2:
                    toGaodeNavi(context);

                    break;
                case 3:
                    toTencent(context);
                    break;
            }
            close();
        }
    }


    public void close() {
        dismiss();
    }

    //跳转百度地图
    public void toBaidu(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Joins lat and lon with a comma. For example, lat 24.9 and lon 118.6 give
        // location=24.9,118.6.
        String url = "baidumap://map/geocoder?location=" + lat + "," + lon;
        intent.setData(Uri.parse(url));
        // startActivity needs an app that handles this scheme; rows are only made visible for
        // packages found by mUtils.hasMap.
        context.startActivity(intent);
    }

    //跳转高德地图
    public void toGaodeNavi(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Leaves the start coordinates empty and labels the start as the current position. The
        // destination is set from lat, lon and the address.
        String url = "androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=" + lat + "&dlon=" + lon + "&dname=" + address + "&dev=0&t=2";
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    //跳转腾讯地图
    public void toTencent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Driving route plan with an empty start; address names the destination and tocoord places
        // it as lat,lon.
        String url = "qqmap://map/routeplan?type=drive&from=&fromcoord=&to=" + address + "&tocoord=" + lat + "," + lon + "&policy=0&referer=appName";
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

}
