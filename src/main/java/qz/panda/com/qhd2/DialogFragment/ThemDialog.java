/*
 * Shows a four-column grid of themes inside an alert dialog. Picking a grid entry saves that theme
 * through mUtils, starts CacheActivity with it as the "theme" extra and a fade-in transition, and
 * closes the dialog. The "返回" button instead passes the last chosen theme to the registered
 * listener.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import qz.panda.com.qhd2.Activity.CacheActivity;
import qz.panda.com.qhd2.Adapter.ThemeAdapter;
import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class ThemDialog extends DialogFragment implements ThemeAdapter.onThemeSelect, DialogInterface.OnClickListener{
    public onThemeSelectListener listener;
    Unbinder unbinder;
    @BindView(R.id.themeRecycle)
    RecyclerView themeRecycle;
    /**
     * Stays -1 until a grid entry is picked, so pressing the button before any pick sends -1 to
     * changeTheme.
     */
    private int selectTheme=-1;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View v=initView();
        Dialog dialog=new AlertDialog.Builder(getActivity())
                .setView(v)
                .setPositiveButton("返回",this)
                .create();
        return dialog;
    }

    /**
     * Binding must happen before themeRecycle is touched, because ButterKnife fills that field
     * from the inflated view.
     */
    private View initView(){
        View v= LayoutInflater.from(getActivity()).inflate(R.layout.theme_dialog,null,false);
        unbinder= ButterKnife.bind(this,v);
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),4);
        themeRecycle.setLayoutManager(layoutManager);
        ThemeAdapter adapter=new ThemeAdapter();
        themeRecycle.setAdapter(adapter);
        adapter.setOnThemeSelect(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding made in initView, which nulls themeRecycle.
        unbinder.unbind();
    }

    @Override
    public void select(int theme) {
        // Stored before jump, which reads selectTheme for the intent extra.
        selectTheme=theme;
        mUtils.saveTheme("theme",theme);
        jump();
        dismiss();
    }

    private void jump(){
        mUtils.getScreenSize(getActivity());
        startActivity(new Intent(getActivity(),CacheActivity.class).putExtra("theme",selectTheme));
        // Called right after startActivity so the new screen fades in while the current one uses
        // the activity_stay animation.
        getActivity().overridePendingTransition(android.R.anim.fade_in, R.anim.activity_stay);
    }

    public interface onThemeSelectListener{
        void changeTheme(int theme);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.changeTheme(selectTheme);
    }

    public void setListener(onThemeSelectListener listener) {
        this.listener = listener;
    }
}
