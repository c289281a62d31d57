/*
 * Base adapter for an AdapterView that adds one footer row after the data and switches that footer
 * between loading, tap-to-load, error and end layouts according to five boolean flags. getView
 * sends rows of view type 0 to the subclass's holder and convert, and sends every other row to
 * createFooterView. createFooterView inflates the footer for the current state; in the plain
 * loading state it also calls OnLoadingListener.onLoading, so showing the footer asks for the next
 * page. Callers drive the cycle through the setters, showError, showEnd and resetFooter, and each
 * of these calls notifyDataSetChanged so the footer is rebuilt.
 */
package com.renvonia.common.adapter.auto;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.adapter.HolderAdapter;
import com.renvonia.common.adapter.R;
import com.renvonia.common.adapter.ViewHolder;

import java.util.List;

/**
 * 支持加载下一页、加载出错、加载完成的Adapter，自带FooterView
 *
 * 针对ViewHolder模式，编写的Adapter
 */
public abstract class AutoFooterAdapter<T> extends
    HolderAdapter<T, ViewHolder> {

  protected boolean hasFooter;
  protected boolean manualLoad;
  protected boolean errorShown;
  protected boolean endShown;
  /**
   * When true, the loading layout is still used, but onLoading is no longer fired and the manual
   * footer gives way to the loading layout.
   */
  protected boolean loadingFinished;
  /**
   * Zero means not chosen yet; createFooterView then resolves it from the theme or the library
   * default on first use and keeps it.
   */
  private int loadingLayoutId;
  private int manualLayoutId;
  private int endLayoutId;
  private int errorLayoutId;
  protected OnLoadingListener loadingListener;
  protected View.OnClickListener footerClickListener;
  protected boolean alwaysNotEmpty = false;

  public AutoFooterAdapter() {

  }

  public AutoFooterAdapter(Context context, int layoutId) {
    super(context, layoutId, null);
  }

  public AutoFooterAdapter(Context context, int layoutId, List<T> data) {
    super(context, layoutId, data);
  }

  @Override
  public int getCount() {
    // Example: 10 data items with hasFooter give 11 rows, and the last one is the footer.
    int footerCount = (hasFooter ? 1 : 0);
    return getDataCount() + footerCount;
  }

  protected abstract int getDataCount();

  @Override
  public T getItem(int position) {
    // 如果是FooterItem，则返回null，否则返回数据
    if (position >= data.size()) {
      return null;
    }

    return data.get(position);
  }

  @Override
  public View getView(int position,
                      View convertView, ViewGroup parent) {

    // Any view type other than 0 is handled as the footer; data rows are bound through the holder
    // the subclass supplies.
    if (getItemViewType(position) == 0) {
      ViewHolder holder = getViewHolder(position, convertView, parent);
      convert(position, holder, getItem(position));
      return holder.getConvertView();
    } else {
      return createFooterView(convertView, parent);
    }
  }

  protected View createFooterView(View convertView, ViewGroup parent) {
    Context context = parent.getContext();
    if (loadingLayoutId == 0) {
      loadingLayoutId = resolveLayoutRes(context, R.attr.auto_adapter_loading_layout, R.layout.default_loading_layout);
    }
    if (manualLayoutId == 0) {
      manualLayoutId = resolveLayoutRes(context, R.attr.auto_adapter_manual_layout, R.layout.default_manual_layout);
    }
    if (endLayoutId == 0) {
      endLayoutId = resolveLayoutRes(context, R.attr.auto_adapter_end_layout, R.layout.default_end_layout);
    }
    if (errorLayoutId == 0) {
      errorLayoutId = resolveLayoutRes(context, R.attr.auto_adapter_error_layout, R.layout.default_error_layout);
    }
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // Precedence is error, then end, then manual while loading isn't finished, then loading; for
    // example, errorShown and endShown both true give the error layout. A new view is inflated on
    // every call, and convertView is not reused.
    if (errorShown) {
      convertView = inflater.inflate(errorLayoutId,
          parent, false);
      // Error and manual footers take footerClickListener, which is the caller's hook to retry or
      // load; end and loading footers get the no-op listener.
      convertView.setOnClickListener(footerClickListener);
    } else if (endShown) {
      convertView = inflater.inflate(endLayoutId,
          parent, false);
      convertView.setOnClickListener(defaultClickListener);
    } else {
      if (manualLoad && !loadingFinished) {
        convertView = inflater.inflate(
            manualLayoutId, parent, false);
        convertView.setOnClickListener(footerClickListener);
      } else {
        // Runs on every footer build in the loading state, so onLoading can be called again each
        // time the footer is redrawn until loadingFinished becomes true.
        if (!loadingFinished && loadingListener != null) {
          loadingListener.onLoading();
        }

        convertView = inflater.inflate(
            loadingLayoutId, parent, false);
        convertView.setOnClickListener(defaultClickListener);
      }
    }
    return convertView;
  }

  /**
   * Setting any listener makes the view clickable, so taps on end and loading footers are consumed
   * with no effect.
   */
  protected View.OnClickListener defaultClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // do nothing
    }
  };

  /**
   * 设置是否需要FooterView
   */
  public void setHasFooter(boolean hasFooter) {
    // Unchanged values return early so no extra notifyDataSetChanged runs; the other flag setters
    // use the same guard.
    if (hasFooter == this.hasFooter) {
      return;
    }

    this.hasFooter = hasFooter;
    notifyDataSetChanged();
  }

  public boolean getHasFooter() {
    return hasFooter;
  }

  /**
   * FooterView是否为手动加载
   */
  public boolean getManualLoad() {
    return manualLoad;
  }

  public void setManualLoad(boolean manualLoad) {
    if (manualLoad == this.manualLoad) {
      return;
    }

    this.manualLoad = manualLoad;
    notifyDataSetChanged();
  }

  public boolean getErrorShown() {
    return errorShown;
  }

  public void setErrorShown(boolean errorShown) {
    if (errorShown == this.errorShown) {
      return;
    }

    this.errorShown = errorShown;
    notifyDataSetChanged();
  }

  public boolean getEndShown() {
    return endShown;
  }

  public void setEndShown(boolean endShown) {
    if (endShown == this.endShown) {
      return;
    }

    this.endShown = endShown;
    notifyDataSetChanged();
  }

  public boolean getLoadingFinished() {
    return loadingFinished;
  }

  public void setLoadingFinished(boolean loadingFinished) {
    if (loadingFinished == this.loadingFinished) {
      return;
    }

    this.loadingFinished = loadingFinished;
    notifyDataSetChanged();
  }

  /**
   * Layout id setters don't notify; the new id is used the next time a footer is inflated, and
   * setting 0 sends it back to theme resolution.
   */
  public void setLoadingLayoutId(int loadingLayoutId) {
    this.loadingLayoutId = loadingLayoutId;
  }

  public int getLoadingLayoutId() {
    return loadingLayoutId;
  }

  public void setManualLayoutId(int manualLayoutId) {
    this.manualLayoutId = manualLayoutId;
  }

  public int getManualLayoutId() {
    return manualLayoutId;
  }

  public int getEndLayoutId() {
    return endLayoutId;
  }

  public void setEndLayoutId(int endLayoutId) {
    this.endLayoutId = endLayoutId;
  }

  public int getErrorLayoutId() {
    return errorLayoutId;
  }

  public void setErrorLayoutId(int errorLayoutId) {
    this.errorLayoutId = errorLayoutId;
  }

  public void setOnLoadingListener(OnLoadingListener listener) {
    this.loadingListener = listener;
  }

  public void setFooterClickListener(View.OnClickListener listener) {
    this.footerClickListener = listener;
  }

  public void setAlwaysNotEmpty(boolean alwaysNotEmpty) {
    this.alwaysNotEmpty = alwaysNotEmpty;
  }

  public boolean getAlwaysNotEmpty() {
    return this.alwaysNotEmpty;
  }

  /**
   * 调用该方法显示加载失败View，errorShown=true
   */
  public void showError() {
    // Unlike setErrorShown, this notifies even if the flag was already true; error outranks every
    // other footer state.
    this.errorShown = true;
    notifyDataSetChanged();
  }

  /**
   * 重置分页状态为初始阶段
   */
  public void resetFooter() {
    // Returns to automatic loading; hasFooter and the layout ids are left as they are.
    this.manualLoad = false;
    this.loadingFinished = false;
    this.errorShown = false;
    this.endShown = false;
    notifyDataSetChanged();
  }

  /**
   * 设置是否显示加载完毕View，loadingFinished=false，errorShown=false
   *
   * @param endShown true-显示加载完毕,false-不显示
   */
  public void showEnd(boolean endShown) {
    // Because loadingFinished is also cleared, showEnd(false) leaves the footer in the loading
    // state, which fires onLoading again when drawn.
    this.loadingFinished = false;
    this.errorShown = false;
    this.endShown = endShown;
    notifyDataSetChanged();
  }

  @Override
  public boolean isEmpty() {
    // With alwaysNotEmpty the adapter never reports empty, even with no data; otherwise the
    // parent's rule decides.
    if (alwaysNotEmpty) {
      return false;
    }

    return super.isEmpty();
  }

  /**
   * 解析指定的布局样式资源ID
   *
   * @param context      引用上下文
   * @param resId        主题属性ID
   * @param defaultResId 默认资源ID
   * @return 资源ID
   */
  private int resolveLayoutRes(Context context, int resId, int defaultResId) {
    Resources.Theme theme = context.getTheme();
    // The array holds one attribute, so index 0 is that attribute; getResourceId returns
    // defaultResId when the theme doesn't set it, and finally recycles the array even though the
    // value is returned from try.
    TypedArray a = theme.obtainStyledAttributes(new int[]{
        resId
    });
    try {
      return a.getResourceId(0, defaultResId);
    } finally {
      a.recycle();
    }
  }
}
