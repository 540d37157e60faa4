/*
 * Feeds a RecyclerView from a list of TuiJianBean.DataBean rows and maps each row's types string
 * to one of four layouts: plain text, image or video banner, a one-line text row, or a nested grid
 * drawn by PriceAdapter. getItemViewType picks the layout code, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder fills it and wires its clicks. Taps on text, text-a and
 * image rows go to the OnItems callback set through onItmes, so onItmes must be called before any
 * of those rows is tapped. Grid cell taps start activities directly, and link cells also report
 * the tap through service2. addDate swaps in a new list and redraws every row.
 */
package qz.panda.com.qhd2.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import qz.panda.com.qhd2.APIService.APIService;
import qz.panda.com.qhd2.APIService.BaseObserver;
import qz.panda.com.qhd2.APIService.RetrofitClient2;
import qz.panda.com.qhd2.APIService.RxTransformer;
import qz.panda.com.qhd2.Activity.ProductCaseActivity;
import qz.panda.com.qhd2.Activity.SearchList;
import qz.panda.com.qhd2.Activity.VipAcitivity;
import qz.panda.com.qhd2.Activity.WaiLianWebActivity;
import qz.panda.com.qhd2.Bean.TuiJianBean;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.DensityTool;
import qz.panda.com.qhd2.Utils.LogUtils;
import qz.panda.com.qhd2.Utils.MaxRecyclerView;
import qz.panda.com.qhd2.Utils.OnItem2;
import qz.panda.com.qhd2.Utils.OnItems;

public class OneFrgAdapter2 extends RecyclerView.Adapter {

    /**
     * The list is held by reference. The constructor and addDate replace it, and getItemCount
     * treats null as empty.
     */
    List<TuiJianBean.DataBean> tuiJianBeans = new ArrayList<>();
    Context context;
    /**
     * These are the layout codes returned by getItemViewType, and they are also passed back to
     * OnItems as the kind of row that was tapped.
     */
    public static final int TEXT_TYPE = 1;
    public static final int IMG_TYPE = 2;
    public static final int PRICE_TYPE = 3;
    public static final int TEXT_A = 4;
    OnItems onItems;
    /**
     * Assigned only when a link cell in a nested grid is tapped, just before dianJi calls through
     * it.
     */
    APIService service2;

    public OneFrgAdapter2(Context context, List<TuiJianBean.DataBean> tuiJianBeans) {
        this.context = context;
        this.tuiJianBeans = tuiJianBeans;
    }

    /**
     * Replaces the whole list with no diffing, so every visible row is rebound.
     */
    public void addDate(List<TuiJianBean.DataBean> tuiJianBeans) {
        this.tuiJianBeans = tuiJianBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // i is the code from getItemViewType. Any value other than 1, 2 or 4 falls through to the
        // price grid layout.
        if (i == TEXT_TYPE) {
            // The view is inflated with no parent, so the layout_ attributes on the layout file's
            // root are not applied here.
            View view = LayoutInflater.from(context).inflate(R.layout.text_type, null, false);
            return new TextViewHolder(view);
        } else if (i == IMG_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.img_type, null, false);
            return new ImgViewHolder(view);
        } else if (TEXT_A == i) {
            View view = LayoutInflater.from(context).inflate(R.layout.text_a, null, false);
            return new TextAViewHolder(view);
        } else {
            View view = View.inflate(context, R.layout.price_type, null);
            return new PriceViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        // Rows are dispatched by holder class, and the class matches the code getItemViewType
        // chose for the same position.
        if (viewHolder instanceof TextViewHolder) {
            TextViewHolder viewHolder2 = (TextViewHolder) viewHolder;
            // Type "1" rows use a fixed 14sp size and the layout's own gravity. Type "6" rows, the
            // other text type, take their size and alignment from the data.
            if (tuiJianBeans.get(i).getTypes().equals("1")) {
                viewHolder2.tv_text.setTextSize(14);
                // Gravity is restored because holders are recycled, and a holder last bound to a
                // "6" row may still carry right or center alignment.
                viewHolder2.tv_text.setGravity(viewHolder2.defaultGravity);
                viewHolder2.tv_text.setText("" + tuiJianBeans.get(i).getTitle());
            } else {
                if (tuiJianBeans.get(i).getF_size() != null) {
                    // f_size is parsed as a whole number of sp, so "18" gives 18sp. A non-numeric
                    // value throws NumberFormatException.
                    viewHolder2.tv_text.setTextSize(Integer.parseInt(tuiJianBeans.get(i).getF_size()));
                } else {
                    viewHolder2.tv_text.setTextSize(14);
                }

                // l_r codes: 1 and 4 left, 2 right, 3 center. Any other value, or null, keeps
                // the layout's gravity.
                viewHolder2.tv_text.setGravity(viewHolder2.defaultGravity);
                if (tuiJianBeans.get(i).getL_r() != null) {
                    if (tuiJianBeans.get(i).getL_r().equals("1")) {
                        viewHolder2.tv_text.setGravity(Gravity.LEFT);
                    } else if (tuiJianBeans.get(i).getL_r().equals("2")) {
                        viewHolder2.tv_text.setGravity(Gravity.RIGHT);
                    } else if (tuiJianBeans.get(i).getL_r().equals("3")) {
                        viewHolder2.tv_text.setGravity(Gravity.CENTER);
                    } else if (tuiJianBeans.get(i).getL_r().equals("4")) {
                        viewHolder2.tv_text.setGravity(Gravity.LEFT);
                    }
                }

                viewHolder2.tv_text.setText("" + tuiJianBeans.get(i).getTitle());
            }
            // The list is read at click time with the position captured at bind. Only type "1"
            // rows report the tap, so type "6" rows do nothing when tapped.
            viewHolder2.ll_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tuiJianBeans.get(i).getTypes().equals("1")) {
                        onItems.onItems(i, TEXT_TYPE);
                    }
                }
            });
        } else if (viewHolder instanceof TextAViewHolder) {
            TextAViewHolder viewHolder2 = (TextAViewHolder) viewHolder;
            viewHolder2.tv_text_a.setText("" + tuiJianBeans.get(i).getTitle());
            viewHolder2.tv_text_a.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only "7" rows reach this holder, so each of them reports the tap, with
                    // PRICE_TYPE as the kind.
                    if (tuiJianBeans.get(i).getTypes().equals("7")) {
                        onItems.onItems(i, PRICE_TYPE);
                    }

                }
            });
        } else if (viewHolder instanceof ImgViewHolder) {
            ImgViewHolder viewHolder2 = (ImgViewHolder) viewHolder;
            //图片实际宽度
            int width;
            //图片实际高度
            int hight;
            int ll_width;
            // The banner is the full screen width minus 10dp on each side, and its height is half
            // that width. For example, a 1080px screen at density 3 gives 1080 - 30*2 = 1020 wide
            // and 510 high.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            ll_width = metrics.widthPixels;
            width = ll_width - DensityTool.dp2px(context, 10) * 2;
            hight = width / 2;
            ViewGroup.LayoutParams params = viewHolder2.iv_2.getLayoutParams();
            params.width = width;
            params.height = hight;
            viewHolder2.iv_2.setLayoutParams(params);
            // Type "2" is a plain image, "3" loads the video address, and "5" is an image shown
            // with the play icon.
            if (tuiJianBeans.get(i).getTypes().equals("2")) {
                // The icon is hidden first because a recycled holder may still show it from an
                // earlier row.
                viewHolder2.iv_play.setVisibility(View.GONE);

                Glide.with(context)
                        .load(tuiJianBeans.get(i).getPic())
                        .into(viewHolder2.iv_2);
            } else if (tuiJianBeans.get(i).getTypes().equals("3")) {
                viewHolder2.iv_play.setVisibility(View.GONE);
                // The play icon is made visible only in onResourceReady, so it stays hidden until
                // this load succeeds.
                Glide.with(context)
                        .load(tuiJianBeans.get(i).getVideo())
                        .into(new DrawableImageViewTarget(viewHolder2.iv_2) {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                super.onResourceReady(resource, transition);
                                ((ImgViewHolder) viewHolder).iv_play.setVisibility(View.VISIBLE);

                            }
                        });
            } else if (tuiJianBeans.get(i).getTypes().equals("5")) {

                // For type "5" the icon is hidden and then shown straight away, so it appears
                // whether or not the picture loads.
                viewHolder2.iv_play.setVisibility(View.GONE);
                Glide.with(context).load(tuiJianBeans.get(i).getPic()).into(viewHolder2.iv_2);
                viewHolder2.iv_play.setVisibility(View.VISIBLE);
            }
            viewHolder2.tv_text2.setText(tuiJianBeans.get(i).getTitle());

            // Every image row reports IMG_TYPE, whatever its types value is.
            viewHolder2.ll_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItems.onItems(i, IMG_TYPE);
                }
            });
        } else if (viewHolder instanceof PriceViewHolder) {
            // A new PriceAdapter and GridLayoutManager are built on every bind. The span count is
            // num, so num=3 gives three columns, and PriceAdapter sizes each cell to fit three
            // across. num is joined with "" before parsing, so a null becomes "null" and throws
            // NumberFormatException.
            List<TuiJianBean.DataBean.MokuaiBean> mokuaiBeans = new ArrayList<>();
            PriceAdapter priceAdapter = new PriceAdapter(context, Integer.parseInt(tuiJianBeans.get(i).getNum() + ""), mokuaiBeans);
            PriceViewHolder priceViewHolder = (PriceViewHolder) viewHolder;
            priceViewHolder.recl.setLayoutManager(new GridLayoutManager(context, Integer.parseInt(tuiJianBeans.get(i).getNum() + "")));
            priceViewHolder.recl.setAdapter(priceAdapter);
            if (tuiJianBeans.get(i).getMokuai() != null) {
                // mokuaiBeans is the same list object passed to the PriceAdapter constructor.
                // addAll fills it, and addDate only sets the same reference again and refreshes.
                mokuaiBeans.addAll(tuiJianBeans.get(i).getMokuai());
                priceAdapter.addDate(mokuaiBeans);

            }
            // The callback receives the cell's position inside the grid, and the cell's type picks
            // the target: "1" opens url in WaiLianWebActivity and logs the tap, "2" opens
            // ProductCaseActivity, "3" opens SearchList and "4" opens VipAcitivity. Any other type
            // does nothing.
            priceAdapter.onItems(new OnItem2() {
                @Override
                public void OnItemClickListeners(final int position) {

                    switch (mokuaiBeans.get(position).getType()) {
                        case "1":
                            Intent intent = new Intent(context, WaiLianWebActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", mokuaiBeans.get(position).getUrl());

                            intent.putExtras(bundle);
                            context.startActivity(intent);
                            // service2 must be assigned before dianJi runs, because dianJi calls
                            // url_click on it.
                            service2 = RetrofitClient2.getService();
                            dianJi(mokuaiBeans.get(position).getUrl(), mokuaiBeans.get(position).getTitle());
                            break;
                        case "2":
                            Intent intent1 = new Intent(context, ProductCaseActivity.class);
                            Bundle bundle1 = new Bundle();
                            // The ids are turned into strings by concatenation, so a null id is
                            // sent as "null".
                            bundle1.putString("classid1", mokuaiBeans.get(position).getClassid1() + "");
                            bundle1.putString("classid2", mokuaiBeans.get(position).getClassid2() + "");
                            intent1.putExtras(bundle1);
                            context.startActivity(intent1);
                            break;
                        case "3":
                            Intent intent2 = new Intent(context, SearchList.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("classid", mokuaiBeans.get(position).getClassid1() + "");
                            bundle2.putString("classid2", mokuaiBeans.get(position).getClassid2() + "");
                            intent2.putExtras(bundle2);
                            context.startActivity(intent2);
                            break;
                        case "4":
                            Intent intent3 = new Intent(context, VipAcitivity.class);
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("classid", mokuaiBeans.get(position).getClassid1() + "");
                            bundle3.putString("classid2", mokuaiBeans.get(position).getClassid2() + "");
                            intent3.putExtras(bundle3);
                            context.startActivity(intent3);
                            break;
                    }
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return tuiJianBeans != null ? tuiJianBeans.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // The item id is the position itself, so an item's id changes when rows move.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Joining with "" turns a null types into "null", which falls through to the price grid
        // branch instead of throwing here.
        String types = tuiJianBeans.get(position).getTypes() + "";
        if (types.equals("1") || types.equals("6")) {
            return TEXT_TYPE;
        } else if (types.equals("2") || types.equals("3") || types.equals("5")) {
            return IMG_TYPE;
        } else if (types.equals("7")) {
            // The literals 4 and 3 equal TEXT_A and PRICE_TYPE.
            return 4;
        } else {
            return 3;
        }
    }

    /**
     * Registers the callback used by text, text-a and image rows.
     */
    public void onItmes(OnItems onItems) {
        this.onItems = onItems;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_text;
        TextView tv_text;
        /**
         * The gravity taken from the inflated layout, kept so that a bind can undo alignment set
         * for an earlier row.
         */
        int defaultGravity;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_text = itemView.findViewById(R.id.ll_text);
            tv_text = itemView.findViewById(R.id.tv_text);
            defaultGravity = tv_text.getGravity();
        }
    }

    public class ImgViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_2;
        ImageView iv_2;
        ImageView iv_play;
        TextView tv_text2;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_2 = itemView.findViewById(R.id.ll_2);
            iv_2 = itemView.findViewById(R.id.iv_2);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_text2 = itemView.findViewById(R.id.tv_text2);
        }
    }

    public class PriceViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the nested grid that onBindViewHolder gives a fresh PriceAdapter on every bind.
         */
        MaxRecyclerView recl;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);
            recl = itemView.findViewById(R.id.recl);
        }
    }

    public class TextAViewHolder extends RecyclerView.ViewHolder {
        TextView tv_text_a;

        public TextAViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_text_a = itemView.findViewById(R.id.tv_text_a);

        }
    }

    /**
     * Sends the tapped cell's url and title to url_click, runs the call through RxTransformer and
     * BaseObserver, and logs the JSON reply. Nothing on screen depends on the result.
     */
    private void dianJi(String urls, String titles) {
        service2.url_click(urls, titles).compose(new RxTransformer<JsonObject>()).subscribe(new BaseObserver<JsonObject>(context) {
            @Override
            public void onNext(JsonObject jsonObject) {
                super.onNext(jsonObject);
                LogUtils.showLogCompletion("点击" + jsonObject, 2000);
            }
        });

    }
}
