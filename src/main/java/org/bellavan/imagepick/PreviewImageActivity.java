/*
 * Full-screen pager over the images in ImageRepository's cache, where the user toggles each
 * image's selection and confirms. onCreate builds the pager and its adapter first. restoreState
 * then fills allImages from the cache or from saved state and refreshes the adapter and title.
 * selectedImages is reloaded from the same cache in onResume and written back in onPause, so the
 * screen that opened this one sees the changes on return. Confirm commits the selection and, when
 * a next page class name was passed, starts that activity with the saved bundle.
 */
package org.bellavan.imagepick;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 多图预览选择界面
 */
public class PreviewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PreviewImageActivity.class);
        return intent;
    }

    /**
     * The extras use the keys nextPageClsName and bundle, the same keys that restoreState and
     * onSaveInstanceState read and write.
     */
    public static Intent createIntentWithNextPage(Context context, String nextPageClsName, Bundle nextBundle) {
        Intent intent = createIntent(context);
        intent.putExtra("nextPageClsName", nextPageClsName);
        intent.putExtra("bundle", nextBundle);
        return intent;
    }

    int screenWidth = 320;
    int screenHeight = 480;
    boolean barsVisible = true;

    ViewPager viewPager;
    View titleBar, bottomBar;
    TextView leftText, rightText, centerText;
    Button confirmButton, selectButton;

    Animation fadeOutAnim = null;
    Animation fadeInAnim = null;

    ArrayList<ImageItem> allImages = new ArrayList<ImageItem>();
    ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();

    PagerAdapter previewAdapter = null;

    String nextPageClsName = null;
    Bundle nextBundle = null;

    private View.OnClickListener leftClickListener = new PreviewLeftClickListener(this);
    View.OnClickListener rightClickListener = new PreviewRightClickListener(this);

    /**
     * Without saved state, routing data comes from the Intent and the image list from the cache;
     * with saved state, both come from the Bundle written by onSaveInstanceState. Clearing
     * allImages first prevents duplicates, because after recreation this runs twice: once from
     * onCreate and once from onRestoreInstanceState.
     */
    private boolean restoreState(Bundle state) {
        if (state == null) {
            nextPageClsName = getIntent().getStringExtra("nextPageClsName");
            nextBundle = getIntent().getBundleExtra("bundle");

            allImages.clear();
            allImages.addAll(ImageRepository.getCachedImages(getApplicationContext()));
        } else {
            nextPageClsName = state.getString("nextPageClsName");
            nextBundle = state.getBundle("bundle");

            allImages.clear();
            // Each element is cast back to ImageItem, matching the ArrayList<ImageItem> stored
            // under preview_image_list.
            ArrayList<Parcelable> parcealListData = state.getParcelableArrayList("preview_image_list");
            for (int i = 0; i < parcealListData.size(); i++) {
                allImages.add((ImageItem) parcealListData.get(i));
            }
        }

        // previewAdapter must already exist here, which is why onCreate calls initViews before
        // this method.
        previewAdapter.notifyDataSetChanged();
        initTitleBar();
        return true;
    }

    private void initAnimations() {
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_out);
        // setFillAfter keeps the view at the animation's final alpha after it ends.
        fadeInAnim.setFillAfter(true);
        fadeOutAnim.setFillAfter(true);
    }

    private void initScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        selectButton = (Button) findViewById(R.id.btnCancelSelect);
        titleBar = (View) findViewById(R.id.titlebar);
        bottomBar = (View) findViewById(R.id.viewBottomBar);

        // Keeps up to three pages on each side of the current one alive, so nearby images are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(3);
        previewAdapter = new PreviewImageAdapter(this);
        viewPager.setAdapter(previewAdapter);
        // This activity receives page changes, so the select label and the title index follow the
        // visible image.
        viewPager.setOnPageChangeListener(this);

        selectButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initTitleBar() {
        leftText = (TextView) findViewById(R.id.txtLeft);
        rightText = (TextView) findViewById(R.id.txtRight);
        centerText = (TextView) findViewById(R.id.txtCenter);

        leftText.setText(getString(R.string.ib_image));
        leftText.setOnClickListener(leftClickListener);

        updateTitle();
    }

    private void updateTitle() {
        // Shows a one-based index over the total; on the first of three images the text is 1/3.
        centerText.setText((viewPager.getCurrentItem() + 1) + "/" + allImages.size());
    }

    private void updateConfirmButton() {
        int count = selectedImages.size();
        // An empty selection disables the button and shows the plain label; otherwise the count is
        // formatted in, so two selected images give the numbered label with 2.
        if (count == 0) {
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.ib_confrim);
        } else {
            confirmButton.setText(getString(R.string.ib_confrim_with_number, "" + count));
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The label names the action a tap will take: the deselect text for a selected image, the
        // select text otherwise.
        if (allImages.get(position).selected) {
            selectButton.setText("取消选择");
        } else {
            selectButton.setText("选择");
        }

        updateTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        if (v == selectButton) {
            // The flag is read before it is flipped, so selected holds the old state and decides
            // both the new label and whether the item leaves or joins selectedImages.
            int position = viewPager.getCurrentItem();
            ImageItem item = allImages.get(position);
            boolean selected = item.selected;
            if (selected) {
                selectButton.setText("选择");
            } else {
                selectButton.setText("取消选择");
            }

            allImages.get(position).selected = !selected;
            if (selected) {
                ImageRepository.removeSelectedImage(selectedImages, item);
                ImageLogger.log("click remove object -- " + item.toString());
            } else {
                selectedImages.add(item);
                ImageLogger.log("click add object -- " + item.toString());
            }

            updateConfirmButton();

        } else if (v == confirmButton) {
            // The selection is committed whether or not a next page is started.
            ImageRepository.commitSelectedImages(getApplicationContext(), selectedImages);

            if (!TextUtils.isEmpty(nextPageClsName)) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(getApplicationContext(), nextPageClsName);
                intent.setComponent(componentName);
                // CLEAR_TOP with SINGLE_TOP brings back an existing instance of the target in the
                // task and removes the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("bundle", nextBundle);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ib_activity_preview_image_layout);

        initAnimations();
        initScreenSize();
        initViews();
        restoreState(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Written before super.onPause, so the cache holds the current selection when the next
        // screen resumes and reads it.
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
        // Reloading from the cache picks up selection changes that another screen made while this
        // one was paused.
        selectedImages.clear();
        selectedImages.addAll(ImageRepository.getCachedImages(getApplicationContext()));
        updateConfirmButton();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // allImages is an ArrayList of Parcelable ImageItems, so it is stored directly under the
        // key that restoreState reads back.
        outState.putParcelableArrayList("preview_image_list", allImages);
        outState.putString("nextPageClsName", nextPageClsName);
        outState.putBundle("bundle", nextBundle);
        super.onSaveInstanceState(outState);
    }
}
