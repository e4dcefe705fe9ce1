/*
 * An Activity screen listing shops under a row of category tabs. onCreate fills five category
 * labels, shows them through ShopTypeAdapter in a RecyclerView with RecycerViewLayoutManage, and
 * binds a ListView to ShopAdapter over a list of shop maps. When a tab is picked, onTypeChanged
 * tracks it and moves the adapter's selection. updateShops swaps in new shop data, so it must only
 * be called after onCreate has created shopAdapter.
 */
package com.fenbelor.jalsavel.component;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbelor.jalsavel.R;
import com.fenbelor.jalsavel.listener.OnTypeChangeListener;
import com.fenbelor.jalsavel.ui.ThemeActivity;
import com.fenbelor.jalsavel.ui.adapter.ShopAdapter;
import com.fenbelor.jalsavel.ui.adapter.ShopTypeAdapter;
import com.fenbelor.jalsavel.ui.widget.RecycerViewLayoutManage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 店铺列表界面
 */
public class ShopListComponent extends ThemeActivity implements View.OnClickListener,
    OnTypeChangeListener {

  // RecyclerView
  private ShopTypeAdapter typeAdapter;
  private RecyclerView typeRecycler;
  /**
   * onTypeChanged passes its type straight to setSelectedIndex, so a type is treated as a position
   * in this list.
   */
  private ArrayList<String> categories = new ArrayList<String>();// 商铺类型

  // ListView
  ShopAdapter shopAdapter;
  /**
   * Starts empty and is handed to ShopAdapter in onCreate, so the list shows no shops until
   * updateShops is called.
   */
  private List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
  private ListView shopList;

  private ImageView backButton;
  private TextView titleText;
  private TextView titleDivider;

  public Object trackTab(String type) {
    return null;
  }

  public Object trackPage(String info) {
    return null;
  }

  // 刷新商铺列表
  public final void updateShops(List<Map<String, Object>> shops) {
    // The field is replaced with the caller's list and the adapter is pointed at that same list;
    // shopAdapter is null before onCreate, which would make this throw.
    this.shops = shops;
    shopAdapter.setData(this.shops);
  }

  @Override
  public final void onTypeChanged(int type) {
    // Types 0 to 5 each send their number as text to trackTab, for example 2 becomes "2"; any
    // other type is not tracked but still reaches setSelectedIndex.
    switch (type) {
      case 0:
        trackTab(String.valueOf(type));
        break;
      case 1:
        trackTab(String.valueOf(type));
        break;
      case 2:
        trackTab(String.valueOf(type));
        break;
      case 3:
        trackTab(String.valueOf(type));
        break;
      case 4:
        trackTab(String.valueOf(type));
        break;
      case 5:
        trackTab(String.valueOf(type));
        break;
    }
    typeAdapter.setSelectedIndex(type);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_title_back:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hides the BaseActivity action bar, since this layout has its own title row.
    mActionBar.hide();
    setContentView(R.layout.activity_shoplist);

    // 添加商铺类别列表
    categories.add("全部");
    categories.add("餐饮");
    categories.add("美容");
    categories.add("休闲娱乐");
    categories.add("酒店住宿");

    trackPage("shopListInfo");

    titleText = (TextView) this.findViewById(R.id.tv_title_text);
    titleText.setText(getString(R.string.shop_list));

    backButton = (ImageView) this.findViewById(R.id.img_title_back);
    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(this);

    titleDivider = (TextView) findViewById(R.id.tv_title_divider);
    titleDivider.setVisibility(View.VISIBLE);

    typeRecycler = (RecyclerView) findViewById(R.id.mrecyclerview);
    typeAdapter = new ShopTypeAdapter(this, categories);
    typeAdapter.setClickListener(this);
    typeRecycler.setAdapter(typeAdapter);
    // Built after categories has been filled, so the count passed here is 5.
    typeRecycler.setLayoutManager(new RecycerViewLayoutManage(this, 4, typeAdapter, typeRecycler,
        categories.size()));

    shopAdapter = new ShopAdapter(this, shops);
    shopList = (ListView) findViewById(R.id.shop_listview);
    // Row taps go to ShopItemClickListener, which is given this Activity.
    shopList.setOnItemClickListener(new ShopItemClickListener(this));
    shopList.setAdapter(shopAdapter);
  }
}
