/*
 * Shows the activity_sign_slect layout with no further behaviour; it extends AppCompatActivity
 * directly instead of BaseActivity.
 */
package qz.panda.com.qhd2.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import qz.panda.com.qhd2.R;

public class SignSlectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_slect);
    }
}
