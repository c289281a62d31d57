/*
 * Shows a dialog whose content comes from a CommonDialogBuilder and is read back when the fragment
 * binds its views. build() hands the builder to a new fragment and shows it. bindView looks up the
 * title and the ViewStubs, and afterViewBind then inflates one button row (one, two or three
 * buttons, or a default one) and either a list or a text message. Layout-dependent choices such as
 * title centering and message size wait for one-shot pre-draw listeners, because they need
 * measured widths. Button taps and list item clicks ask their callbacks whether the dialog should
 * close.
 */
package com.renvonia.module.base.page.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvonia.common.base.page.DialogPage;
import com.renvonia.module.base.AppContextHolder;
import com.renvonia.module.base.R;
import com.renvonia.module.base.page.BizDialogFragment;
import com.renvonia.module.base.page.BizViewModel;
import com.syvilor.common.ui.click.DebouncedClickListener;
import com.syvilor.common.ui.widget.ShapeButton;
import com.syvilor.common.util.text.RichTextUtils;

/**
 * 统一弹框类，仅通过{@link CommonDialog#newBuilder(FragmentActivity)}来构建弹框。
 * <br>
 * 参数包括
 * <br>
 * 1、弹框标题见{@link CommonDialogBuilder#setTitle(String)}<br>
 * 2、弹框内容见{@link CommonDialogBuilder#setMessage(CharSequence)}<br>
 * 3、弹框列表见{@link CommonDialogBuilder#setAdapter(BaseAdapter, OnDialogItemClickListener)}<br>
 * 4、弹框按钮见{@link CommonDialogBuilder#setButtons(DialogButton...)}<br>
 */
public class CommonDialog extends BizDialogFragment<BizViewModel> implements AdapterView.OnItemClickListener {


    /**
     * Each stub can be inflated only once, because ViewStub.inflate removes the stub from its
     * parent; afterViewBind inflates at most one button stub and at most one content stub.
     */
    private ViewStub singleButtonStub;
    private ViewStub twoButtonStub;
    private ViewStub threeButtonStub;
    private ViewStub textContentStub;
    private ViewStub listViewStub;
    private TextView titleView;
    /**
     * Holds every display option and callback; only build() sets it, so a fragment created any
     * other way sees null here.
     */
    private CommonDialogBuilder builder;

    /**
     * 弹框名称。
     */
    public static final String DEFAULT_NAME = "通用弹框";

    /**
     * The returned builder shows nothing until build() is called on it.
     */
    public static CommonDialogBuilder newBuilder(FragmentActivity activity) {
        return new CommonDialogBuilder(activity);
    }

    @Override
    public int getLayoutId() {
        // This layout must provide every id that bindView and afterViewBind look up, including the
        // ids inside each stub's inflated layout.
        return R.layout.dialog_common;
    }

    /**
     * afterViewBind reads these fields, so this lookup has to have run first.
     */
    @Override
    public void bindView(View rootView) {
        titleView = (TextView) findViewById(R.id.dialog_title);
        singleButtonStub = (ViewStub) findViewById(R.id.singleBtnViewStub);
        twoButtonStub = (ViewStub) findViewById(R.id.twoBtnViewStub);
        threeButtonStub = (ViewStub) findViewById(R.id.threeBtnViewStub);
        textContentStub = (ViewStub) findViewById(R.id.textContent);
        listViewStub = (ViewStub) findViewById(R.id.listViewContent);
    }

    @Override
    public void afterViewBind(View rootView, Bundle savedInstanceState) {
        // The builder is set in build() before show(); a fragment recreated by the system has no
        // builder, so it closes instead of binding views.
        if (builder == null) {
            dismiss();
            return;
        }
        final DialogButton[] buttons = builder.buttons;
        View buttonView;
        // A null or empty button array falls to the else branch, which shows a single default
        // button that only closes the dialog.
        if (buttons != null && buttons.length > 0) {
            // Only lengths one to three are matched; an array of four or more buttons inflates no
            // button row at all.
            if (buttons.length == 1) {
                final DialogButton dialogButton = buttons[0];
                ViewStub stub = singleButtonStub;
                buttonView = stub.inflate();
                final ShapeButton button = buttonView.findViewById(R.id.dialog_btn);
                bindButton(dialogButton, button);
                // canDismiss is where a button's own action runs, as in CommonDialogNavigator; it
                // returns true to close the dialog and false to keep it open.
                button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (dialogButton.canDismiss(CommonDialog.this)) {
                            dismiss();
                        }
                    }
                });
            } else if (buttons.length == 2) {
                // In the two-button row, index 0 goes to the left button and index 1 to the right.
                ViewStub stub = twoButtonStub;
                buttonView = stub.inflate();
                final DialogButton leftButton = buttons[0];
                ShapeButton button = buttonView.findViewById(R.id.dialog_btn_left);
                bindButton(leftButton, button);
                button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (leftButton.canDismiss(CommonDialog.this)) {
                            dismiss();
                        }
                    }
                });
                final DialogButton rightButton = buttons[1];
                button = buttonView.findViewById(R.id.dialog_btn_right);
                bindButton(rightButton, button);
                button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (rightButton.canDismiss(CommonDialog.this)) {
                            dismiss();
                        }
                    }
                });
            } else if (buttons.length == 3) {
                // In the three-button row, indices 0, 1 and 2 map to the left, center and right
                // buttons.
                ViewStub stub = threeButtonStub;
                buttonView = stub.inflate();
                final DialogButton leftButton = buttons[0];
                ShapeButton button = buttonView.findViewById(R.id.dialog_btn_left);
                bindButton(leftButton, button);
                button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (leftButton.canDismiss(CommonDialog.this)) {
                            dismiss();
                        }
                    }
                });
                final DialogButton centerButton = buttons[1];
                button = buttonView.findViewById(R.id.dialog_btn_center);
                bindButton(centerButton, button);
                button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (centerButton.canDismiss(CommonDialog.this)) {
                            dismiss();
                        }
                    }
                });
                final DialogButton rightButton = buttons[2];
                button = buttonView.findViewById(R.id.dialog_btn_right);
                bindButton(rightButton, button);
                button.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (rightButton.canDismiss(CommonDialog.this)) {
                            dismiss();
                        }
                    }
                });
            }
        } else {
            ViewStub stub = singleButtonStub;
            buttonView = stub.inflate();
            ShapeButton button = buttonView.findViewById(R.id.dialog_btn);
            // The default button gets a fixed label with no color override, and its tap always
            // closes the dialog.
            button.setText("确定");
            button.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                }
            });
        }
        View contentView;
        // TextUtils.isEmpty treats both null and "" as no title, which hides the title view.
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            // getLineCount is only meaningful after layout, so the gravity choice waits for the
            // first pre-draw pass.
            titleView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes the check run once instead of on every
                    // frame.
                    titleView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // A one-line title is centered; a wrapped title keeps natural alignment so its
                    // lines stay flush.
                    if (titleView.getLineCount() == 1) {
                        titleView.setGravity(Gravity.CENTER);
                    } else {
                        titleView.setGravity(Gravity.NO_GRAVITY);
                    }
                    // Returning false cancels this draw pass, so the frame is drawn again with the
                    // new gravity instead of showing the old one first.
                    return false;
                }
            });
            titleView.setText(RichTextUtils.format(builder.title));
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The adapter takes precedence over the message; when neither is set, no content stub is
        // inflated and only the title and buttons appear.
        if (builder.adapter != null) {
            ViewStub stub = listViewStub;
            contentView = stub.inflate();
            ListView listView = contentView.findViewById(R.id.listView);
            listView.setAdapter(builder.adapter);
            // Without a callback, no item listener is attached, so item taps neither call back nor
            // close the dialog.
            if (builder.itemClickListener != null) {
                listView.setOnItemClickListener(this);
            }
        } else if (builder.message != null) {
            ViewStub stub = textContentStub;
            contentView = stub.inflate();
            TextView textView = contentView.findViewById(R.id.textView);
            textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Text that measures as a single line at the 16 size is centered; longer text
                    // uses the builder's gravity, combined with vertical centering.
                    boolean fitsIn2 = fitsInLines(textView, builder.message.toString(), 1);
                    if (fitsIn2) {
                        textView.setGravity(Gravity.CENTER);
                    } else {
                        textView.setGravity(builder.gravity | Gravity.CENTER_VERTICAL);
                    }
                    // Only without a title does the message length also choose the font: two
                    // measured lines or fewer get the 16 size with color_01, and longer text gets
                    // the 14 size with color_02.
                    if (TextUtils.isEmpty(builder.title)) {
                        boolean fitsIn3 = fitsInLines(textView, builder.message.toString(), 2);
                        if (fitsIn3) {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.size_font_16));
                            textView.setTextColor(getResources().getColor(R.color.color_01));
                        } else {
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.size_font_14));
                            textView.setTextColor(getResources().getColor(R.color.color_02));
                        }
                    }
                    return false;
                }
            });
            // The text is set after the listener is registered, but before any draw, so the
            // pre-draw measurement sees this text.
            textView.setText(RichTextUtils.format(builder.message.toString(), builder.titleStyle, builder.messageStyle));
            // LinkMovementMethod lets clickable spans in the formatted message respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 文字是否在指定行数内显示全文字。
     */
    private boolean fitsInLines(TextView textView, String line, int maxLines) {
        // The current gravity and size are saved so the measurement at a fixed 16 size and left
        // gravity can be undone before returning.
        int oldGravity = textView.getGravity();
        float oldSize = textView.getTextSize();
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_font_16));
        Paint paint = textView.getPaint();
        // The available width is the measured width minus horizontal padding, so this needs a
        // completed measure pass, which the pre-draw callers provide.
        int measureWidth = textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        // Each newline-separated segment is estimated on its own from its raw pixel width, without
        // word-break positions; an empty segment still counts as one line.
        String[] split = line.split("\n");
        int lineCount = 0;
        for (String s : split) {
            float width = paint.measureText(s);
            if (width > measureWidth) {
                // A segment wider than the available width counts as the rounded-up quotient; for
                // example, a width of 650 in 300 gives 2 plus 1 for the remainder, so 3 lines.
                lineCount += (int) (width / measureWidth) + (width % measureWidth > 0 ? 1 : 0);
            } else {
                lineCount += 1;
            }
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, oldSize);
        textView.setGravity(oldGravity);
        return lineCount <= maxLines;
    }

    private void bindButton(DialogButton dialogButton, ShapeButton button) {
        button.setText(RichTextUtils.format(dialogButton.getText()));
        // Color.WHITE is 0xFFFFFFFF, which as an int equals -1, so SimpleDialogButton's default
        // color leaves the layout's text color in place.
        if (dialogButton.getTextColor() != -1) {
            button.setTextColor(dialogButton.getTextColor());
        }
    }

    @Override
    public void onViewModelObserver() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dismiss decision belongs to the callback: returning true closes the dialog, and
        // false keeps it open for more choices.
        if (builder.itemClickListener != null) {
            boolean shouldDismiss = builder.itemClickListener.onItemClick2(this, parent, position);
            if (shouldDismiss) {
                dismiss();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is available once super.onActivityCreated has run; touches outside never
        // close the dialog, while the back key follows the builder's cancelable flag.
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * 弹框按钮定义。
     */
    public interface DialogButton {

        /**
         * 按钮文字。
         *
         * @return 文字内容。
         */
        String getText();

        /**
         * 是否可以在点击按钮后关闭弹框。
         *
         * @param fragment 弹框。
         *
         * @return {@code true} 可以关闭。
         */
        boolean canDismiss(DialogPage fragment);

        /**
         * 获取按钮文字颜色。
         *
         * @return 颜色值。
         */
        @ColorInt
        int getTextColor();

        /**
         * 是否是默认样式按钮
         */
        boolean isDefaultButton();

    }

    /**
     * 关闭按钮。
     */
    public static class CancelButton extends SimpleDialogButton {
        /**
         * Closes the dialog on every tap, with no action of its own.
         */
        public CancelButton() {
            super("取消");
        }

        public CancelButton(@ColorInt int textColor) {
            super("取消", textColor);
        }

        @Override
        public boolean canDismiss(DialogPage fragment) {
            return true;
        }
    }

    /**
     * 确定按钮。
     */
    public static class ConfirmButton extends SimpleDialogButton {
        /**
         * Closes the dialog on every tap, exactly like CancelButton and apart from its label.
         */
        public ConfirmButton() {
            super("确定");
        }

        public ConfirmButton(@ColorInt int textColor) {
            super("确定", textColor);
        }

        @Override
        public boolean canDismiss(DialogPage fragment) {
            return true;
        }
    }

    /**
     * 默认的弹框按钮。
     */
    public static class SimpleDialogButton implements DialogButton {

        private String text;
        /**
         * Defaults to white, which bindButton treats as "keep the layout's color" (see the -1
         * check there).
         */
        private int textColor = Color.WHITE;

        /**
         * The label is resolved once, through the application context, when the button is
         * constructed.
         */
        public SimpleDialogButton(@StringRes int stringId) {
            text = AppContextHolder.getContext().getString(stringId);
        }

        public SimpleDialogButton(String text) {
            this.text = text;
        }

        public SimpleDialogButton(String text, @ColorInt int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        @Override
        public final String getText() {
            return text;
        }

        @Override
        public int getTextColor() {
            return textColor;
        }

        /**
         * Subclasses override this to run an action on tap and then return super's true to close
         * the dialog.
         */
        @Override
        public boolean canDismiss(DialogPage fragment) {
            return true;
        }

        @Override
        public boolean isDefaultButton() {
            return false;
        }
    }

    /**
     * Collects options through chained setters; nothing is read until afterViewBind runs on the
     * dialog that build() returns.
     */
    public static class CommonDialogBuilder {

        private String title;
        private CharSequence message;
        private RichTextUtils.StyleConfig titleStyle;
        private RichTextUtils.SpanConfig messageStyle;
        private BaseAdapter adapter;
        private OnDialogItemClickListener itemClickListener;
        private DialogButton[] buttons;
        /**
         * Applied by build() through setCancelable; it does not affect outside touches, which are
         * always ignored.
         */
        boolean cancelable = true;
        /**
         * Applied only to a message that measures longer than one line, where it is combined with
         * CENTER_VERTICAL.
         */
        private int gravity = Gravity.NO_GRAVITY;
        private FragmentActivity activity;

        /**
         * Private, so newBuilder is the only way to obtain a builder.
         */
        private CommonDialogBuilder(FragmentActivity activity) {
            this.activity = activity;
        }

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setTitleRes(int stringRes) {
            // The string is resolved immediately through the activity, so later locale changes do
            // not update this title.
            this.title = activity.getString(stringRes);
            return this;
        }

        public CommonDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Setting an adapter hides any message; the listener may be null, in which case items are
         * not clickable.
         */
        public CommonDialogBuilder setAdapter(BaseAdapter adapter, OnDialogItemClickListener itemClickListener) {
            this.adapter = adapter;
            this.itemClickListener = itemClickListener;
            return this;
        }

        public CommonDialogBuilder setGravity(@SuppressWarnings("SameParameterValue") int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Only one to three buttons are laid out; passing none gives the default single button.
         */
        public CommonDialogBuilder setButtons(DialogButton... buttons) {
            this.buttons = buttons;
            return this;
        }

        /**
         * @param style 参数请查看 {@link RichTextUtils}
         */
        public CommonDialogBuilder setTitleStyle(RichTextUtils.StyleConfig style) {
            this.titleStyle = style;
            return this;
        }

        /**
         * @param style 参数请查看 {@link RichTextUtils}
         */
        public CommonDialogBuilder setMessageStyle(RichTextUtils.SpanConfig style) {
            this.messageStyle = style;
            return this;
        }

        /**
         * Each call creates and shows a new dialog that shares this builder instance.
         */
        public CommonDialog build() {
            CommonDialog resultDialog = new CommonDialog();
            resultDialog.builder = this;
            resultDialog.show(activity);
            // The flag is applied after show() has been called.
            resultDialog.setCancelable(cancelable);
            return resultDialog;
        }

    }

    public interface OnDialogDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    /**
     * Return true to close the dialog after the item click.
     */
    public interface OnDialogItemClickListener {
        boolean onItemClick2(DialogPage fragment, AdapterView<?> parent, int position);
    }
}
