/*
 * A launch Activity that shows a swipeable guide when the version code saved under WELCOME_VERSION
 * is lower than the app's, and otherwise goes straight to HomeActivity. In the guide branch it
 * decodes one bitmap per path from getImagePaths into mBitmapList, adding null for a missing file
 * or path. It turns those bitmaps into pages and puts them in a ViewPager with a circle indicator.
 * If any bitmap is null, three built-in pages are used instead. Only the last page shows the enter
 * button, wired to EnterClickListener.
 */
package com.fenbelor.jalsavel.component;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.fenbelor.ks.sdk.AppContext;
import com.fenbelor.ks.sdk.util.PreferenceUtil;
import com.fenbelor.jalsavel.HomeActivity;
import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.util.AppVersion;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

import seud.game.syb123.util.IoUtils;

/**
 * APP启动演示界面
 */
public class WelcomeComponent extends Activity{
  
  private ViewPager pager;
  private ArrayList<View> pageViews = null;
  private ImageView ImageView = null;
  private Button button = null;
  private PageIndicator mIndicator;
  private ArrayList<Bitmap> mBitmapList = new ArrayList<Bitmap>();
  /**
   * Replaced by the result of getImagePaths in onCreate.
   */
  private ArrayList<String> mImagePath = new ArrayList<String>();

  /**
   * Returns null, so onCreate always takes the branch that loads three null paths.
   */
  public Object getImagePaths(){
    return null;
  }
  
  public Object trackEvent(String tab, Object value){
    return null;
  }
  
  private View createPageFromResource(int drawableId) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // RGB_565 stores 2 bytes per pixel instead of 4, halving bitmap memory for these full-screen
    // images.
    options.inPreferredConfig = Bitmap.Config.RGB_565;
    options.inPurgeable = true;
    options.inInputShareable = true;
    InputStream is = getResources().openRawResource(drawableId);
    Bitmap b;
    try {
      b = BitmapFactory.decodeStream(is, null, options);
    } finally {
      // The stream is closed even when decoding throws.
      IoUtils.closeQuietly(is);
    }
    return createPage(b);
  }
  
  private View createPage(Bitmap b) {
    View newPage = getLayoutInflater().inflate(R.layout.layout_welcome, null);
    // The field is overwritten for each page, so it only ever refers to the most recently built
    // page's image.
    ImageView = (ImageView) newPage.findViewById(R.id.welcome_imageview);
    ImageView.setImageBitmap(b);
    return newPage;
  }
  
  private void loadBitmap(String path) {
    // Every call adds exactly one entry, a bitmap or null, so mBitmapList stays in step with the
    // path list; decodeStream can also add null for a file it cannot decode.
    if(path != null){
      try {
        FileInputStream is = new FileInputStream(path);
        try {
          mBitmapList.add(BitmapFactory.decodeStream(is));
        } finally {
          IoUtils.closeQuietly(is);
        }
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        mBitmapList.add(null);
      }
    }else{
      mBitmapList.add(null);
    }
  }

  /**
   * 创建最后一个引导页，带进入按钮
   */
  private View createLastPage(Bitmap b) {
    View newPage = getLayoutInflater().inflate(R.layout.layout_welcome,
        null);
    ImageView = (ImageView) newPage.findViewById(R.id.welcome_imageview);
    if(b != null){
      // A null bitmap falls back to the built-in guide_3 drawable, decoded with the same
      // low-memory options.
      ImageView.setImageBitmap(b);
    }else{
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      options.inPurgeable = true;
      options.inInputShareable = true;
      InputStream is = getResources().openRawResource(R.drawable.guide_3);
      try {
        b = BitmapFactory.decodeStream(is, null, options);
      } finally {
        IoUtils.closeQuietly(is);
      }
      ImageView.setImageBitmap(b);
    }
    button = (Button) newPage.findViewById(R.id.welcome_button);
    button.setVisibility(View.VISIBLE);
    button.setOnClickListener(new EnterClickListener(this));
    return newPage;
  }
  
  @SuppressWarnings({ "unchecked" })
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.welcomeactivity);
    
    // An unset preference reads as 0, so a first install shows the guide whenever the version code
    // is above 0.
    int welcomeAndroidVersion = PreferenceUtil.getValue(AppContext.getContext(), "WELCOME_VERSION", Integer.valueOf(0)).intValue();

    if (welcomeAndroidVersion < AppVersion.getVersionCode()) {
      // Unchecked cast; a null result falls through to the three null loads below.
      mImagePath = (ArrayList<String>) getImagePaths();
      if(mImagePath != null){
        for (int i = 0; i < mImagePath.size(); i++) {
          loadBitmap(mImagePath.get(i));
        }
      }else{
        // Three nulls make the first loop pass below switch straight to the built-in pages.
        for (int i = 0; i < 3; i++) {
          loadBitmap(null);
        }
      }
      
      pageViews = new ArrayList<View>();
      // With paths [a, b, c] that all decode, a and b become plain pages and c the last page with
      // the button; if b is null, the list is cleared at i = 1 and replaced by the three built-in
      // pages. An empty path list gives no pages at all.
      for (int i = 0; i < mBitmapList.size(); i++) {
        if(mBitmapList.get(i) != null){
          if( i == (mBitmapList.size()-1)){
            pageViews.add(createLastPage(mBitmapList.get(i)));
          }else{
            pageViews.add(createPage(mBitmapList.get(i)));
          }
        }else{
          // 任一图片缺失时改用内置的引导图
          pageViews.clear();
          pageViews.add(createPageFromResource(R.drawable.guide_1));
          pageViews.add(createPageFromResource(R.drawable.guide_2));
          pageViews.add(createLastPage(null));
          break;
        }
      }

      pager = (ViewPager) findViewById(R.id.viewpager);
      pager.setAdapter(new GuidePagerAdapter(this, pageViews));
      mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
      mIndicator.setViewPager(pager);
    } else {
      // Guide already shown for this version: open the home screen and finish, so back does not
      // return here.
      startActivity(new Intent(this, HomeActivity.class));
      finish();
    }
  }
}
