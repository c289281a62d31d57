/*
 * Hosts an AlbumFragment for one product, identified by the code passed to newIntent. The product
 * name and code travel as intent extras and are written back to the saved instance state, so a
 * recreated activity keeps the same values. onCreate closes the activity when no code is
 * available. Otherwise it adds the fragment, unless the fragment manager already holds one in the
 * container.
 */
package com.obrorio.yylc.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.obrorio.yylc.R;
import com.obrorio.yylc.busi.security.AccountSecurity;
import com.obrorio.yylc.common.BaseFragmentActivity;

public class ProductAlbumListActivity extends BaseFragmentActivity {

	private FragmentManager fragmentManager;
	private Fragment albumFragment;
	
	String  productName;
	private String  productCode;
	
	/**
	 * Callers should build the launch intent here, so that the extras use the keys readExtras
	 * expects.
	 */
	public static Intent newIntent(Context context, String productName,
			String productCode) {
		Intent intent = new Intent();
		intent.setClass(context, ProductAlbumListActivity.class);
		intent.putExtra("extra_info1", productName);
		intent.putExtra("extra_info2", productCode);
		return intent;
	}
	
	/**
	 * Intent extras are read first, and saved state overrides them when the activity is recreated.
	 * The method returns true only for a non-empty product code; the name may still be null.
	 */
	private boolean readExtras(Bundle savedInstanceState) {
		productName = this.getIntent().getStringExtra("extra_info1");
    	productCode = this.getIntent().getStringExtra("extra_info2");
    	if(savedInstanceState != null) {
    		productName = savedInstanceState.getString("extra_info1");
    		productCode = savedInstanceState.getString("extra_info2");
    	}
    	return !TextUtils.isEmpty(productCode);
	}
	
	private void showAlbumFragment() {
		// After recreation, the fragment manager restores the earlier fragment into the container.
		// Looking it up first avoids adding a second copy on top of it.
		albumFragment = fragmentManager.findFragmentById(R.id.layout_product_album);
		if(albumFragment == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			albumFragment = AlbumFragment.newInstance("ALBUM", productCode, -1);
			((AlbumFragment)albumFragment).setAlbumCallback(new AlbumCallback(this));
			transaction.replace(R.id.layout_product_album, albumFragment);
			transaction.commit();
		}		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_album_list);
		fragmentManager = getSupportFragmentManager();
		// Without a product code the activity closes before any fragment is created.
		if(!readExtras(savedInstanceState)) {
			AccountSecurity.closeActivity(this);
			return;
		}

		showAlbumFragment();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("extra_info1", productName);
		outState.putString("extra_info2", productCode);
	}

}
