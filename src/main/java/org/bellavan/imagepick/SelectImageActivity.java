/*
 * Grid of the images in one bucket, where the user picks up to maxSelectCount of them and then
 * previews or confirms the choice. The bucket and routing data come from the Intent, replaced by
 * saved state when present. loadImages reloads the bucket and marks the images that also appear in
 * selectedImages. selectedImages follows ImageRepository's cache: onResume reloads it and onPause
 * writes it. The preview button also caches it before starting PreviewImageActivity, which reads
 * that cache as its image list.
 */
package org.bellavan.imagepick;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SelectImageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * maxSelectCount travels as an int extra; restoreState falls back to 5 when the extra is
     * missing.
     */
    public static Intent createIntent(Context context, ImageBucket imageBucket, int maxSelectCount) {
        Intent intent = new Intent();
        intent.setClass(context, SelectImageActivity.class);
        intent.putExtra("imageBucket", imageBucket);
        intent.putExtra("maxSelectCount", maxSelectCount);
        return intent;
    }

    public static Intent createIntentWithNextPage(Context context,
                                                  ImageBucket imageBucket, int maxSelectCount, String nextPageClsName, Bundle nextBundle) {
        Intent intent = createIntent(context, imageBucket, maxSelectCount);
        intent.putExtra("nextPageClsName", nextPageClsName);
        intent.putExtra("bundle", nextBundle);
        return intent;
    }

    // 确认按钮是否同时显示最大选择数量
    public static boolean selectAllMode = false;
    // 最大选择数量
    public static int maxSelectCount = 5;

    GridView gridView;
    Button confirmButton, previewButton;
    TextView leftText, centerText, rightText;

    BaseAdapter adapter = null;

    String nextPageClsName = null;
    Bundle nextBundle = null;

    ImageBucket imageBucket = null;
    List<ImageItem> bucketImages = new ArrayList<ImageItem>();
    List<ImageItem> selectedImages = new ArrayList<ImageItem>();

    /**
     * Intent values are read first and replaced by saved state when there is any. The method can
     * fail only with saved state, returning false when no bucket was saved. Without saved state,
     * loading the images is left to onResume.
     */
    private boolean restoreState(Bundle state) {
        imageBucket = (ImageBucket) getIntent().getParcelableExtra("imageBucket");
        nextPageClsName = getIntent().getStringExtra("nextPageClsName");
        // maxSelectCount is static, so this assignment changes the limit that every instance sees.
        maxSelectCount = getIntent().getIntExtra("maxSelectCount", 5);
        nextBundle = getIntent().getBundleExtra("bundle");

        if (state != null) {
            imageBucket = (ImageBucket) state.getParcelable("imageBucket");
            nextPageClsName = state.getString("nextPageClsName");
            maxSelectCount = state.getInt("maxSelectCount");
            nextBundle = state.getBundle("bundle");
            if (imageBucket == null) {
                return false;
            }

            // Reloads the grid as soon as the saved bucket is known.
            loadImages();
        }
        return true;
    }

    private void initViews() {
        previewButton = (Button) findViewById(R.id.btnPreview);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        gridView = (GridView) findViewById(R.id.gridview);

        // The adapter exists before restoreState runs, because loadImages calls
        // notifyDataSetChanged on it and writes to centerText, which initTitleBar looks up here.
        adapter = new SelectImageAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        previewButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        initTitleBar();
    }

    private void initTitleBar() {
        leftText = (TextView) findViewById(R.id.txtLeft);
        rightText = (TextView) findViewById(R.id.txtRight);
        centerText = (TextView) findViewById(R.id.txtCenter);

        leftText.setText(getString(R.string.ib_image_bucket));
        leftText.setOnClickListener(leftClickListener);

        rightText.setText(getString(R.string.ib_cancel));
        rightText.setOnClickListener(new SelectRightClickListener(this));
    }

    private void updateButtons() {
        // With nothing selected, both buttons are disabled, so preview and confirm cannot be
        // tapped with an empty list.
        if (selectedImages.size() == 0) {
            previewButton.setEnabled(false);
            confirmButton.setEnabled(false);
            confirmButton.setText(getString(R.string.ib_confrim));
        } else {
            previewButton.setEnabled(true);
            confirmButton.setEnabled(true);
            // In selectAllMode the label gets both the count and the limit, for example 3 and 5;
            // otherwise it gets only the count.
            if (selectAllMode) {
                confirmButton.setText(getString(R.string.ib_confrim_with_number_all, selectedImages.size(), maxSelectCount));
            } else {
                confirmButton.setText(getString(R.string.ib_confrim_with_number, selectedImages.size()));
            }
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so initTitleBar already sees this
     * listener even though it is declared further down.
     */
    private View.OnClickListener leftClickListener = new SelectLeftClickListener(this);

    private void loadImages() {
        bucketImages.clear();
        bucketImages.addAll(ImageRepository.loadBucketImages(getApplicationContext(), imageBucket.bucketId));

        // Marks the bucket images that match a selected one, using ImageItem.equals, which
        // compares imagePath. For example, a selected /a.jpg copies its flag onto the freshly
        // loaded /a.jpg, while /b.jpg keeps its loaded flag. The nested loops make (selected
        // count) × (bucket size) comparisons.
        for (int i = 0; i < selectedImages.size(); i++) {
            for (int j = 0; j < bucketImages.size(); j++) {
                if (selectedImages.get(i).equals(bucketImages.get(j))) {
                    bucketImages.get(j).selected = selectedImages.get(i).selected;
                }
            }
        }

        adapter.notifyDataSetChanged();
        updateButtons();
        centerText.setText(imageBucket.bucketName);
    }

    @Override
    public void onClick(View v) {
        if (v == previewButton) {
            // Caching first means PreviewImageActivity, which takes its list from getCachedImages
            // when it has no saved state, shows exactly the current selection.
            ImageRepository.cacheImages(getApplicationContext(), selectedImages);

            startActivity(PreviewImageActivity.createIntentWithNextPage(getApplicationContext(), nextPageClsName, nextBundle));
        } else if (v == confirmButton) {
            ImageRepository.commitSelectedImages(getApplicationContext(), selectedImages);

            if (!TextUtils.isEmpty(nextPageClsName)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(getApplicationContext(), nextPageClsName);
                intent.setComponent(componentName);
                // Same flags as the preview screen: an existing instance of the target is brought
                // back and the activities above it are cleared.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("bundle", nextBundle);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_activity_select_image_layout);

        initViews();

        // A false result means saved state without a bucket, so the screen shows an error toast
        // and closes.
        if (!restoreState(savedInstanceState)) {
            Toast.makeText(getApplicationContext(), "参数错误，请重试~", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImageItem item = bucketImages.get(position);
        boolean isSeleted = item.selected;
        // Deselecting is always allowed; selecting is allowed only below the limit.
        if (isSeleted) {

            item.selected = !isSeleted;
            ImageRepository.removeSelectedImage(selectedImages, item);
            ImageLogger.log("click remove object -- " + item.toString());
            adapter.notifyDataSetChanged();
            updateButtons();

        } else {
            // With a limit of 5, a tap while 0 to 4 are selected adds the item; a tap with 5
            // selected only shows the hint with the number 5.
            if (selectedImages.size() < maxSelectCount) {

                item.selected = !isSeleted;
                selectedImages.add(item);
                ImageLogger.log("click add object -- " + item.toString());
                adapter.notifyDataSetChanged();
                updateButtons();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.ib_over_max_count_hint, maxSelectCount), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // Saved before super.onPause, so the next screen, such as the preview, reads this
        // selection from the cache.
        ImageRepository.cacheImages(getApplicationContext(), selectedImages);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Replaces the in-memory selection with the cache, which the preview screen may have
        // changed, and then reloads the grid so the flags match.
        selectedImages.clear();
        selectedImages.addAll(ImageRepository.getCachedImages(getApplicationContext()));
        loadImages();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These four keys are the ones restoreState reads, so the bucket, routing data and limit
        // survive recreation.
        outState.putParcelable("imageBucket", imageBucket);
        outState.putString("nextPageClsName", nextPageClsName);
        outState.putInt("maxSelectCount", maxSelectCount);
        outState.putBundle("bundle", nextBundle);
        super.onSaveInstanceState(outState);
    }
}
