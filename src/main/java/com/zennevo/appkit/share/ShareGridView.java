/*
 * Builds, in code, a vertical sheet of three rows: an optional title, a four-column grid of share
 * channels, and a cancel row hidden until isActivityLayout(true). setupData fills the grid through
 * ShareAdapter, which turns each channel key into a name and icon from ShareItemObjectMap. The
 * listener given there receives the grid position, and the channel key is the adapter's item at
 * that position.
 */
package com.zennevo.appkit.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A titled grid of share channels (icon and name), with a cancel row on a share screen. */
public class ShareGridView extends LinearLayout {

    private final TextView mTitleView;
    private final GridView mGridView;
    private final TextView mCancelView;
    /**
     * The default channels, used whenever setupData gets no list. The list is mutable and
     * getShareArray hands it out as is, so a caller's edits change later default grids; a grid
     * already set up keeps its own copy.
     */
    private final List<String> mShareArray = new ArrayList<String>(Arrays.asList(ShareConstants.SMS,
            ShareConstants.WXHY, ShareConstants.WXPYQ, ShareConstants.QQHY, ShareConstants.SINAWB, ShareConstants.TCWB));

    public ShareGridView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = dp(12);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setPadding(pad, pad, pad, pad);
        mTitleView.setTextColor(0xFF333333);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGridView = new GridView(context);
        mGridView.setNumColumns(4);
        mGridView.setVerticalSpacing(pad);
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mCancelView = new TextView(context);
        mCancelView.setText(android.R.string.cancel);
        mCancelView.setGravity(Gravity.CENTER);
        mCancelView.setPadding(pad, pad, pad, pad);
        mCancelView.setTextColor(0xFF333333);
        mCancelView.setVisibility(GONE);
        addView(mCancelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The channels listed, or every channel when items is empty. */
    public void setupData(List<String> items, AdapterView.OnItemClickListener listener, String title) {
        mTitleView.setText(title);
        // A null or empty title hides the title row, so the grid starts at the top.
        mTitleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        // A null list counts the same as an empty one.
        mGridView.setAdapter(new ShareAdapter(getContext(), items != null && !items.isEmpty() ? items : mShareArray));
        mGridView.setOnItemClickListener(listener);
    }

    public void setupData(AdapterView.OnItemClickListener listener, String title) {
        setupData(null, listener, title);
    }

    /** On a share screen of its own: a white sheet whose cancel row closes the screen. */
    public void isActivityLayout(boolean activityLayout) {
        setBackgroundColor(activityLayout ? Color.WHITE : Color.TRANSPARENT);
        mCancelView.setVisibility(activityLayout ? VISIBLE : GONE);
        // Passing false clears the listener as well as hiding the row.
        mCancelView.setOnClickListener(!activityLayout ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap finishes the screen only when the view's context is itself an Activity;
                // with any other context the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public List<String> getShareArray() {
        // Returns the live list, not a copy.
        return mShareArray;
    }

    public GridView getGridView() {
        return mGridView;
    }

    private int dp(int v) {
        // Converts dp to pixels by the screen density and truncates the result: 12dp at density
        // 2.75 gives 33 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /** One cell per channel: its icon over its name (an unknown channel shows its key). */
    public static class ShareAdapter extends BaseAdapter {

        private final Context mContext;
        private final List<String> mItems = new ArrayList<String>();
        /**
         * Maps each channel key to its display name and icon resource; the map is fetched when the
         * adapter is built.
         */
        private final Map<String, ShareItemObjectMap.ShareItemObjectInfo> mMap = ShareItemObjectMap.getShareMap();

        public ShareAdapter(Context context, List<String> items) {
            mContext = context;
            // Copies the keys, so the caller's list can change later without altering this grid.
            mItems.addAll(items);
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when it is a TextView. Both branches below set the text and
            // the top drawable, so nothing from the cell's earlier channel carries over.
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
            ShareItemObjectMap.ShareItemObjectInfo info = mMap.get(mItems.get(position));
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(0xFF666666);
            if (info == null) {
                cell.setText(mItems.get(position));
                // Clears any icon that a recycled cell still shows.
                cell.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                cell.setText(info.name);
                // The resource id goes in the top slot, which puts the icon above the name.
                cell.setCompoundDrawablesWithIntrinsicBounds(0, info.drawable, 0, 0);
            }
            return cell;
        }
    }
}
