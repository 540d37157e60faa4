// App's own class, missing from the first commit: video player of the home feed.
package qz.panda.com.qhd2.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import qz.panda.com.qhd2.R;

/**
 * Video of the home feed (type 3): plays the "url" extra; the "pic" extra is the poster shown until
 * the video is ready.
 */
public class ShiPinActivity extends BaseActivity {
    private VideoView video;
    private ImageView pic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_pin);
        video = findViewById(R.id.video);
        pic = findViewById(R.id.pic);
        findViewById(R.id.im_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Glide.with(this).load(getIntent().getStringExtra("pic")).apply(new RequestOptions().error(R.mipmap.ic_launcher_1)).into(pic);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            video.setMediaController(new MediaController(this));
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    pic.setVisibility(View.GONE);
                    video.start();
                }
            });
            video.setVideoURI(Uri.parse(url));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        video.pause();
    }
}
