/*
 * Shows a single image, loaded with Glide from the "url" extra, under a fixed title.
 */
package com.dk.mp.apps.oa.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dk.mp.apps.oa.R;
import com.dk.mp.core.activity.MyActivity;

/**
 * 显示图片
 */
public class ShowImageActivity extends MyActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.layout_show_image);

    setTitle("查看图片");
    initView();
  }

  protected void initView() {
    String path = getIntent().getStringExtra("url");
    ImageView vPhotoView = (ImageView) findViewById(R.id.photoview);
    // Glide loads the image asynchronously, and the request is tied to this activity's lifecycle.
    Glide.with(this).load(path).into(vPhotoView);
  }

}
