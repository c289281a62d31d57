/*
 * Adapts a list of cached account entries to swipeable rows. generateView inflates each row and
 * fillValues binds it: it wires the delete button and the right-side tap area, shows a divider on
 * every row but the first, and shows the arrow only on the current user's row. Swiping by gesture
 * is disabled, so the hidden delete button is reached only by tapping the right-side part, which
 * opens that row. Deletion is reported to the listener. The adapter keeps the caller's list object
 * itself, so removeAccount and outside changes act on the same list.
 */
package com.renvonia.module.mine.account.manage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.daimajia.swipe.SwipeLayout;
import com.renvonia.common.base.image.ImageLoader;
import com.renvonia.module.base.AccountUtil;
import com.renvonia.module.mine.R;
import com.renvonia.module.mine.account.manage.data.model.AccountSwitchState;
import com.syvilor.common.glide.ImageOptions;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.StringUtils;

import java.util.List;

public class AccountListAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

    private Context context;
    /**
     * The same list instance handed to the constructor; getCount and fillValues read it directly.
     */
    private List<AccountSwitchState.AccountEntry> entries;
    private OnAccountDeleteListener listener;

    public AccountListAdapter(Context context, List<AccountSwitchState.AccountEntry> accounts, OnAccountDeleteListener listener) {
        this.context = context;
        this.entries = accounts;
        this.listener = listener;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Resource id of the SwipeLayout inside each row. fillValues also uses it to find that
        // layout.
        return R.id.account_switch_item;
    }

    @Override
    public View generateView(final int position, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.view_account_manage_item, null);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void fillValues(final int position, View convertView) {
        LinearLayout switchLayout = (LinearLayout) convertView.findViewById(R.id.view_right_part);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_left_icon);
        ImageView switchTo = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
        TextView accountPhone = (TextView) convertView.findViewById(R.id.iv_left_title);
        View line = convertView.findViewById(R.id.account_switch_item_line);
        ShapeButton shapeButton = (ShapeButton) convertView.findViewById(R.id.delete_account);
        // The row's SwipeLayout, captured by the delete listener so that every other open row can
        // be closed.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        // Dragging is turned off; the row opens only through the tap handler below.
        swipeLayout.setSwipeEnabled(false);
        shapeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAllExcept(swipeLayout);
                if (listener != null) {
                    // Uses the position captured at bind time, so the entry reported matches the
                    // row as it was last bound.
                    listener.onAccountDelete(entries.get(position));
                }
            }
        });

        switchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Relies on the tapped view sitting two levels below the SwipeLayout in the row
                // layout. A different nesting would make this cast fail.
                SwipeLayout clickedSwipeLayout = (SwipeLayout) v.getParent().getParent();
                clickedSwipeLayout.open(true);
            }
        });

        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        AccountSwitchState.AccountEntry accountEntry = entries.get(position);
        // The arrow marks the entry whose accountId equals AccountUtil's current user id; every
        // other row hides it.
        if (!StringUtils.equals(AccountUtil.getCurrentUserId(context), accountEntry.accountId)) {
            switchTo.setVisibility(View.GONE);
        } else {
            switchTo.setVisibility(View.VISIBLE);
        }
        // Loads the avatar field through a circular crop with a border as thick as the size_line
        // dimension, using a placeholder while loading.
        ImageLoader.load(imageView, accountEntry.avatar, ImageOptions.create().placeholder(R.drawable.avatar_circle).apply(RequestOptions.bitmapTransform(new CircleTransformation(context, context.getResources().getDimensionPixelSize(R.dimen.size_line),
                context.getResources().getColor(R.color.color_04)))));
        accountPhone.setText(accountEntry.showName);
    }

    public interface OnAccountDeleteListener {

        void onAccountDelete(AccountSwitchState.AccountEntry entry);
    }

    /**
     * Removes the entry from the shared list and returns whether it was found. It does not refresh
     * the views itself.
     */
    public boolean removeAccount(AccountSwitchState.AccountEntry accountEntry) {
        return entries.remove(accountEntry);
    }
}
