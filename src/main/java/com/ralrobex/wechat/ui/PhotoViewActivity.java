/*
 * Shows one image full-screen in a zoomable PhotoView, with the path passed as the "path" extra by
 * start. A missing path shows a toast and closes the screen; otherwise Glide loads the image,
 * using an error drawable if the load fails.
 */
package com.ralrobex.wechat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.wechat.R;
import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends AppCompatActivity {
    /**
     * The extra key must match the one read in onCreate.
     */
    public static void start(String path, Activity activity) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoView photoView = new PhotoView(this);
        setContentView(photoView);
        String path = getIntent().getStringExtra("path");
        // The early return keeps Glide from loading a null path after finish.
        if (path == null) {
            Toast.makeText(getApplicationContext(),"加载失败",Toast.LENGTH_SHORT).show();;
            finish();
            return;
        }
        Glide.with(photoView).load((Object) path)
                .apply(new RequestOptions().
                        error(R.drawable.wx_error_icon))
                .into(photoView);
    }
}
