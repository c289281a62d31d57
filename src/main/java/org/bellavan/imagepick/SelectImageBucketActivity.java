/*
 * List of image buckets that opens SelectImageActivity for the tapped bucket, or opens it
 * immediately for the first bucket whose name contains preferPath. onCreate loads the buckets and
 * builds the list. restoreState then reads routing data and the limit. A first launch without
 * saved state clears ImageRepository's cached selection, so picking starts empty. The limit, next
 * page class name and bundle are passed on to each SelectImageActivity it starts.
 */
package org.bellavan.imagepick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹浏览界面
 */
public class SelectImageBucketActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Only preferPath and maxSelectCount are set here; restoreState finds nextPageClsName and
     * bundle only if a caller adds those extras itself, and gets null otherwise.
     */
    public static Intent createIntent(Context context, String preferPath, int maxSelectCount) {
        Intent intent = new Intent();
        intent.setClass(context, SelectImageBucketActivity.class);
        intent.putExtra("preferPath", preferPath);
        intent.putExtra("maxSelectCount", maxSelectCount);
        return intent;
    }

    /**
     * Static, so every instance passes on the value read by the latest one.
     */
    public static int maxSelectCount = 5;

    ListView listView = null;
    BaseAdapter adapter = null;

    List<ImageBucket> buckets = new ArrayList<ImageBucket>();

    String preferPath = null;
    String nextPageClsName = null;
    Bundle nextBundle;

    TextView leftText, centerText, rightText;

    private boolean restoreState(Bundle state) {
        preferPath = getIntent().getStringExtra("preferPath");
        nextPageClsName = getIntent().getStringExtra("nextPageClsName");
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 5);
        nextBundle = getIntent().getBundleExtra("bundle");

        // Saved state means the screen was recreated, so the cache is kept and only the stored
        // values replace the Intent ones.
        if (state == null) {
            ImageRepository.clearCachedImages(getApplicationContext());
        } else {
            preferPath = state.getString("preferPath");
            nextPageClsName = state.getString("nextPageClsName");
            maxSelectCount = state.getInt("maxSelectCount");
            nextBundle = state.getBundle("bundle");
        }
        return true;
    }

    private void openPreferredBucket() {
        if (!TextUtils.isEmpty(preferPath)) {
            for (int i = 0; i < this.buckets.size(); i++) {
                ImageBucket bucket = buckets.get(i);
                // Both names are lowercased, so matching ignores case: a preferPath of Camera
                // matches a bucket named DCIM camera. The loop stops at the first hit, so at most
                // one screen is started.
                String path = bucket.bucketName.toLowerCase();
                if (path.contains(preferPath.toLowerCase())) {
                    startActivity(SelectImageActivity.createIntentWithNextPage(getApplicationContext(), bucket, maxSelectCount, nextPageClsName, nextBundle));
                    break;
                }
            }
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new BucketAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        initTitleBar();
    }

    private void initTitleBar() {
        centerText = (TextView) findViewById(R.id.txtCenter);
        centerText.setText(getString(R.string.ib_select_image_bucket));

        leftText = (TextView) findViewById(R.id.txtLeft);
        leftText.setText(getString(R.string.ib_back));

        rightText = (TextView) findViewById(R.id.txtRight);
        rightText.setText(getString(R.string.ib_cancel));

        rightText.setOnClickListener(backClickListener);
        leftText.setOnClickListener(backClickListener);
    }

    private View.OnClickListener backClickListener = new BucketClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_activity_select_image_bucket_layout);

        // The buckets are loaded before the views are built and before openPreferredBucket scans
        // them.
        buckets = ImageRepository.loadBuckets(getApplicationContext());

        initViews();

        restoreState(savedInstanceState);

        // Runs after restoreState, so preferPath and the limit are already set; it runs on every
        // onCreate, including after recreation.
        openPreferredBucket();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageBucket imageBucket = buckets.get(position);
        startActivity(SelectImageActivity.createIntentWithNextPage(getApplicationContext(), imageBucket, maxSelectCount, nextPageClsName, nextBundle));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("preferPath", preferPath);
        outState.putString("nextPageClsName", nextPageClsName);
        outState.putInt("maxSelectCount", maxSelectCount);
        outState.putBundle("bundle", nextBundle);
        super.onSaveInstanceState(outState);
    }
}
