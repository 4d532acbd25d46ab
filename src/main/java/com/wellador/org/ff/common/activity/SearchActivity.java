/*
 * Searches for places around a starting coordinate and returns the chosen place's coordinates.
 * Latitude and longitude arrive in the extras, and initView builds a fixed rectangle around them.
 * Each tap on the title bar's right button sends the typed keyword through the Baidu POI search.
 * Results come back later in onGetPoiResult, which refills the mList the adapter shows, and
 * tapping a row returns that place's location and finishes.
 */
package com.wellador.org.ff.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiBoundSearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.wellador.org.ff.R;
import com.wellador.org.ff.common.TitleActivity;
import com.wellador.org.ff.common.activity.adapter.PlaceListAdapter;
import com.wellador.org.ff.common.view.CommonSearchRow;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends TitleActivity implements
		OnGetPoiSearchResultListener {
	private ListView lv_search_list;
	private List<PoiInfo> mList;// 位置信息
	private PoiSearch mPoiSearch = null;
	PlaceListAdapter mAdapter;
	private CommonSearchRow rowSearch;
	PoiBoundSearchOption boundSearchOption;
	
	private double mLantitude;
	private double mLongtitude;
	
	/**
	 * Reads mList by row position, so the index refers to the list the adapter was last notified
	 * about.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			PoiInfo mInfo = mList.get(position);
			Intent intent = new Intent();
			Bundle mBundle  = new Bundle();
			// Coordinates go back as Serializable Doubles under the keys latitude and longitude,
			// while initData reads its input under lantitude and longtitude.
			mBundle.putSerializable("latitude", mInfo.location.latitude);
			mBundle.putSerializable("longitude", mInfo.location.longitude);
			intent.putExtras(mBundle);
			setResult(RESULT_OK,intent);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		mPoiSearch = PoiSearch.newInstance();
		initData();
		initView();

	}

	private void initData() {
		mList = new ArrayList<PoiInfo>();
		
		Bundle mBundle = getIntent().getExtras();
		// Missing keys read as 0.0; the extras bundle itself must be present.
		mLantitude = mBundle.getDouble("lantitude");
		mLongtitude = mBundle.getDouble("longtitude");
	}

	private void initView() {
		setTitle("搜索地点");
		setRight("确定");
		lv_search_list = (ListView) findViewById(R.id.lv_search_list);
		rowSearch = (CommonSearchRow) findViewById(R.id.row_search);
		mPoiSearch.setOnGetPoiSearchResultListener(SearchActivity.this);
		// The adapter is given mList itself, so later clear and addAll calls only need
		// notifyDataSetChanged to show up.
		mAdapter = new PlaceListAdapter(SearchActivity.this.getLayoutInflater(),
				mList);
		lv_search_list.setAdapter(mAdapter);
		lv_search_list.setOnItemClickListener(itemClickListener);
		
		// 以当前坐标为中心的矩形范围内搜索
		boundSearchOption = new PoiBoundSearchOption();
		// The box extends 0.01 degrees of latitude and 0.012 of longitude on each side; for a
		// start at 30.0, 120.0 it runs from 29.99, 119.988 to 30.01, 120.012.
		LatLng southwest = new LatLng(mLantitude-0.01, mLongtitude-0.012);
		LatLng northeast = new LatLng(mLantitude+0.01, mLongtitude+0.012);
		LatLngBounds bounds = new LatLngBounds.Builder().include(southwest)
				.include(northeast).build();
		boundSearchOption.bound(bounds);
		// Asks for up to 100 results per page.
		boundSearchOption.pageCapacity(100);
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
		System.out.println("PoiDetailResult --------------> " + poiIndoorResult);
	}

	@Override
	public void onGetPoiResult(PoiResult poiResult) {
		System.out.println("PoiResult --------------> " + poiResult);

		// Each result replaces the previous list rather than adding to it; a result with no POIs
		// leaves the list empty.
		mList.clear();
		if (poiResult.getAllPoi() != null) {
			mList.addAll(poiResult.getAllPoi());
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRightClicked() {
		super.onRightClicked();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);   
		// With no focused view there is no keyboard to hide. The search then uses whatever text is
		// in the box at the time of the tap.
		if (getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Only the keyword changes on the shared option object, so the bounds and page size stay
		// as initView built them.
		boundSearchOption.keyword(rowSearch.getEditContent());
		mPoiSearch.searchInBound(boundSearchOption);
	}
}
