/*
 * RecyclerView version of the paging footer adapter: one extra item after the data whose view type
 * encodes the footer state. getItemViewType picks the type, and createFooterView inflates the
 * matching layout from the same flags. onBindViewHolder attaches click listeners and, in the
 * loading state, calls OnLoadingListener.onLoading, so binding the footer requests the next page.
 * Subclasses supply the data count, data view types and data binding, and the flag setters call
 * notifyDataSetChanged so the footer type is recomputed.
 */
package com.renvonia.common.adapter.auto;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvonia.common.adapter.BaseQuickRecyclerAdapter;
import com.renvonia.common.adapter.R;
import com.renvonia.common.adapter.RecyclerAdapterHelper;

import java.util.List;

/**
 * 支持分页的RecyclerViewAdapter，支持加载中/错误重试/加载完成
 */
public abstract class BaseAutoRecyclerAdapter<T, VH extends RecyclerAdapterHelper> extends
    BaseQuickRecyclerAdapter<T, VH> {

  /**
   * Negative footer view types, which isFooterType recognizes. Each footer state has its own type,
   * so RecyclerView creates a separate view for it instead of rebinding a footer of another
   * layout.
   */
  private static final int TYPE_LOADING = -3001;
  private static final int TYPE_MANUAL = -3002;
  private static final int TYPE_ERROR = -3003;
  private static final int TYPE_END = -3004;

  /**
   * Taken from the first parent passed to inflateView and reused for all later inflations.
   */
  private LayoutInflater inflater;

  private boolean hasFooter;
  private boolean manualLoad;
  private boolean errorShown;
  private boolean endShown;
  private boolean loadingFinished;

  private int loadingLayoutId;
  private int manualLayoutId;
  private int endLayoutId;
  private int errorLayoutId;
  private OnLoadingListener loadingListener;
  private View.OnClickListener footerClickListener;

  /**
   * Used on end and loading footers; it makes the view clickable but does nothing on a tap.
   */
  private View.OnClickListener defaultClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // do nothing
    }
  };

  protected BaseAutoRecyclerAdapter() {

  }

  protected BaseAutoRecyclerAdapter(Context context) {
    super(context);
  }

  protected BaseAutoRecyclerAdapter(Context context, List<T> data) {
    super(context, data);
  }

  protected abstract int getDataCount();

  protected abstract int getItemType(int position);

  protected abstract void bindItemView(RecyclerView.ViewHolder holder, int position);

  /**
   * The layout is chosen from the current flags with the same precedence as getItemViewType, so
   * the view matches the type as long as the flags don't change between the two calls. No
   * onLoading call is made here; that happens on bind.
   */
  protected View createFooterView(ViewGroup parent) {
    resolveFooterLayouts(parent.getContext());

    View convertView;

    if (errorShown) {
      convertView = inflateView(errorLayoutId, parent);
      convertView.setOnClickListener(footerClickListener);
    } else if (endShown) {
      convertView = inflateView(endLayoutId, parent);
      convertView.setOnClickListener(defaultClickListener);
    } else {
      if (manualLoad && !loadingFinished) {
        convertView = inflateView(manualLayoutId, parent);
        convertView.setOnClickListener(footerClickListener);
      } else {
        convertView = inflateView(loadingLayoutId, parent);
        convertView.setOnClickListener(defaultClickListener);
      }
    }
    return convertView;
  }

  /**
   * 如果没有指定自定义的FooterLayout，则从主题属性中解析，否则使用默认的资源
   */
  private void resolveFooterLayouts(Context context) {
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
  }

  @Override
  public int getItemCount() {
    super.getItemCount();
    int footerCount = (hasFooter ? 1 : 0);
    // Example: 20 data items plus the footer give 21, with the footer at position 20.
    return getDataCount() + footerCount;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    // Data positions go to the subclass; among the rest, only the last position is treated as the
    // footer.
    if (position < getDataCount()) {
      bindItemView(viewHolder, position);
    } else {
      if (hasFooter) {
        if (position + 1 == getItemCount()) {
          if (errorShown) {
            viewHolder.itemView.setOnClickListener(footerClickListener);
          } else if (endShown) {
            viewHolder.itemView.setOnClickListener(defaultClickListener);
          } else {
            if (manualLoad && !loadingFinished) {
              viewHolder.itemView.setOnClickListener(footerClickListener);
            } else {
              // Fires on each bind of the loading footer while loadingFinished is false, so
              // scrolling the footer into view asks for more. The caller moves out of this state
              // with setLoadingFinished(true), showEnd(true) or showError().
              if (!loadingFinished && loadingListener != null) {
                loadingListener.onLoading();
              }

              viewHolder.itemView.setOnClickListener(defaultClickListener);
            }
          }
        }
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    // Example: with 5 data items and hasFooter, positions 0 to 4 use getItemType and position 5
    // gets one of the four footer types.
    if (position < getDataCount()) {
      return getItemType(position);
    }

    if (hasFooter) {
      if (position + 1 == getItemCount()) {
        // Error outranks end, and both outrank the manual and loading states.
        if (errorShown) {
          return TYPE_ERROR;
        } else if (endShown) {
          return TYPE_END;
        } else {
          // 如果手动且没有加载完，就不显示Loading
          if (manualLoad && !loadingFinished) {
            return TYPE_MANUAL;
          }

          return TYPE_LOADING;
        }
      }
    }

    // Any other position past the data returns its offset from the end of the data.
    return position - getDataCount();
  }

  protected boolean isFooterType(int viewType) {
    return viewType == TYPE_LOADING || viewType == TYPE_MANUAL || viewType == TYPE_ERROR || viewType == TYPE_END;
  }

  @Override
  protected View inflateView(int resource, ViewGroup parent) {
    if (inflater == null) {
      inflater = LayoutInflater.from(parent.getContext());
    }

    return inflater.inflate(resource, parent, false);
  }

  /**
   * 设置是否需要FooterView
   */
  public void setHasFooter(boolean hasFooter) {
    // Uses the same early-return guard as the other flag setters, so nothing is notified when the
    // value is unchanged.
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

  /**
   * 设置是否显示加载出错View
   */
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

  /**
   * 设置是否显示加载完成View
   */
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
   * Layout id setters don't notify; a new id is used at the next footer inflation, and 0 means
   * resolve again from the theme.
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

  /**
   * 调用该方法显示加载失败View，errorShown=true
   */
  public void showError() {
    // Sets the flag and notifies even if it was already true.
    this.errorShown = true;
    notifyDataSetChanged();
  }

  /**
   * 重置分页状态为初始阶段
   */
  public void resetFooter() {
    // hasFooter and the layout ids are kept; only the paging state returns to automatic loading.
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
    // showEnd(false) therefore leaves the footer in the loading state, and the next footer bind
    // calls onLoading again.
    this.loadingFinished = false;
    this.errorShown = false;
    this.endShown = endShown;
    notifyDataSetChanged();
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
    // Index 0 is the single requested attribute; defaultResId is returned when the theme doesn't
    // define it, and the array is recycled in finally.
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
