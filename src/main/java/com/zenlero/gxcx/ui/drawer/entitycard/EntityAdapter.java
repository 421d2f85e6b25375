/*
 * Binds each entity card to a list row: it fills the number, validity range and bind-time text
 * from the card's prepaid record, then sets the activate label and its visibility from the status
 * code. Clicks on the label are throttled to one per 500 ms and passed to the registered listener
 * with the row's adapter position. Only rows with status 0 pass the click on, so the hosting
 * screen decides what activation does.
 */
package com.zenlero.gxcx.ui.drawer.entitycard;

import android.text.TextUtils;

import com.d.dao.zlibrary.baserecyclerview.BaseRecyclerAdapter;
import com.d.dao.zlibrary.baserecyclerview.BaseViewHolder;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.bean.TMyEntityCard;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class EntityAdapter extends BaseRecyclerAdapter<TMyEntityCard> {

  /**
   * Set through setOnBindClickListener; while it is null, label clicks do nothing.
   */
  public OnBindClickListener onBindClickListener;

  public EntityAdapter(int layoutResId, List<TMyEntityCard> data) {
    super(layoutResId, data);
  }

  @Override protected void convert(final BaseViewHolder holder, final TMyEntityCard item) {

    // Without a prepaid record, none of the three text fields is set in this bind.
    if (item.getPrepaidCard() != null) {
      if (!TextUtils.isEmpty(item.getPrepaidCard().getCardNo())) {
        holder.setText(R.id.tv_number, "" + item.getPrepaidCard().getCardNo());
      } else {
        holder.setText(R.id.tv_number, "");
      }

      // The range is shown only when both dates are present, as start and end joined by a hyphen;
      // if either is missing the field is cleared.
      if (!TextUtils.isEmpty(item.getPrepaidCard().getStartDate()) && !TextUtils.isEmpty(item
          .getPrepaidCard()
          .getEndDate())) {
        holder.setText(R.id.tv_time,
            "" + item.getPrepaidCard().getStartDate() + "-" + item.getPrepaidCard().getEndDate());
      } else {
        holder.setText(R.id.tv_time, "");
      }

      if (!TextUtils.isEmpty(item.getPrepaidCard().getCreateTime())) {
        holder.setText(R.id.tv_bind_time, "" + item.getPrepaidCard().getCreateTime());
      } else {
        holder.setText(R.id.tv_bind_time, "");
      }
    }

    // Status 0 shows the label; statuses 1 and 2 hide it.
    if (item.getStatus() == 0) {
      holder.setText(R.id.tv_activate, "激活");
      holder.setVisible(R.id.tv_activate, true);
    } else if (item.getStatus() == 1) {
      holder.setText(R.id.tv_activate, "已激活");
      holder.setVisible(R.id.tv_activate, false);
    } else if (item.getStatus() == 2) {
      holder.setText(R.id.tv_activate, "已过期");
      holder.setVisible(R.id.tv_activate, false);
    }

    holder.setText(R.id.tv_activate, item.getStatus() == 1 ? "已激活" : "激活");

    // Only cards with status 0 forward the click to the listener
    RxView
        .clicks(holder.getView(R.id.tv_activate))
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {

            // Status and position are both read when the click happens, not when the row is bound,
            // so the index reflects the row's place in the adapter at that moment.
            if (item.getStatus() == 0 && onBindClickListener != null) {
              onBindClickListener.onItemClick(holder.getAdapterPosition());
            }
          }
        });
  }

  public void setOnBindClickListener(OnBindClickListener listener) {
    this.onBindClickListener = listener;
  }

  /**
   * Receives the adapter position of the row whose label was clicked.
   */
  interface OnBindClickListener {

    void onItemClick(int position);
  }
}
