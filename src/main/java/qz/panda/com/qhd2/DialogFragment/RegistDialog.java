/*
 * Registration form shown as a dialog that the back key and outside taps do not close.
 * onCreateDialog inflates the form, and initView finds four inputs plus a submit button. Submit
 * saves the phone text under the key "rephone" through mUtils.saveUserInfo, then passes all four
 * strings to the onSubmit listener. The dialog does not close itself, so the listener's owner
 * decides when to dismiss it.
 */
package qz.panda.com.qhd2.DialogFragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import qz.panda.com.qhd2.R;
import qz.panda.com.qhd2.Utils.mUtils;

public class RegistDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * This class never calls ButterKnife.bind; initView's findViewById calls set these fields.
     */
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.phonep)
    TextView phonep;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Must be set before submit is tapped, because the click calls it without a null check.
     */
    public RegistDialog.onSubmit listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_regist, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(inflate);
        builder.setCancelable(false);
        AlertDialog create = builder.create();
        create.setCanceledOnTouchOutside(false);//点击外面不消失
        create.setCancelable(false);
        initView(inflate);
        create.setOnKeyListener(this);
        return create;
    }

    private void initView(View inflate) {
        name = inflate.findViewById(R.id.name);
        phone = inflate.findViewById(R.id.phone);
        submit = inflate.findViewById(R.id.submit);
        company = inflate.findViewById(R.id.company);
        phonep = inflate.findViewById(R.id.phonep);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read exactly as typed, with no trimming or checks, so empty fields
                // arrive as empty strings.
                String namestr = name.getText().toString();
                String phonestr = phone.getText().toString();
                String companystr = company.getText().toString();
                String phonepstr = phonep.getText().toString();
                Log.d("TbsReaderView", "onClick: ");
                // The phone is saved before the listener runs, so it is stored even if the
                // listener rejects the form.
                mUtils.saveUserInfo("rephone", phonestr);
                listener.toSubmit(namestr, phonestr,companystr,phonepstr);
            }
        });
    }

    public void setListener(RegistDialog.onSubmit listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Consumes back events with a repeat count of 0 so the dialog stays up; other key events
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            return true;//false系统自动退出dialog，true拦截保持dialog状态
        }
        return false;
    }

    public interface onSubmit {
        void toSubmit(String nameStr, String phone,String companyStr,String phonepStr);
    }
}
