/*
 * Shows a member's entity cards from a MyCardData passed in the intent under "args". It picks one
 * of three layouts: an empty page, the list with a remaining-days row, or the list alone. Tapping
 * activate on a row stores that card, asks for confirmation in a dialog and then calls the
 * presenter. A successful reply replaces the card data, is posted on EventBus and redraws the
 * screen. A CardDataWrapper event also replaces the data, so updateView is where the screen is
 * rebuilt from cardData; EventBus registration lasts from onCreate to onDestroy.
 */
package com.zenlero.gxcx.ui.drawer.entitycard;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.d.dao.zlibrary.image.ImageLoader;
import com.zenlero.gxcx.App;
import com.zenlero.gxcx.R;
import com.zenlero.gxcx.base.BaseActivity;
import com.zenlero.gxcx.bean.MyCardData;
import com.zenlero.gxcx.bean.TMyEntityCard;
import com.zenlero.gxcx.dialog.DialogFactory;
import com.zenlero.gxcx.holder.CardDataHolder;
import com.zenlero.gxcx.holder.CardDataWrapper;
import com.zenlero.gxcx.ui.drawer.entitycard.add.AddEntityCardActivity;
import com.zenlero.gxcx.utils.ResourceUtils;
import com.zenlero.gxcx.utils.ToastUtils;
import com.zenlero.gxcx.widgets.PageManager;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class EntityCardActivity
    extends BaseActivity<EntityCardPresenter, EntityCardModel>
    implements EntityCardContract.View {

  @BindView(R.id.rl_close) RelativeLayout rlClose;
  @BindView(R.id.smartRefresh) SmartRefreshLayout smartRefresh;
  @BindView(R.id.pm) PageManager pm;
  @BindView(R.id.recycler) RecyclerView recycler;
  @BindView(R.id.tv_add) TextView tvAdd;
  @BindView(R.id.ll_remain_day) LinearLayout llRemainDay;
  @BindView(R.id.tv_remain_day) TextView tvRemainDay;
  /**
   * Starts empty and is given to the adapter before any data arrives; updateView supplies the real
   * list through setNewData.
   */
  private List<TMyEntityCard> cards = new ArrayList<>();
  private EntityAdapter adapter;
  /**
   * The row listener sets this just before the dialog opens, and activateCard reads it on confirm.
   */
  private TMyEntityCard selectedCard;
  private Dialog dialog;
  private MyCardData cardData;

  @Override public int getLayoutId() {
    return R.layout.activity_entity_card;
  }

  /**
   * Without card data the screen closes at once. Otherwise the order of setup matters, because
   * updateView calls adapter.setNewData and so needs initRecycler to have run first.
   */
  @Override public void initData() {

    cardData =
        (MyCardData) getIntent().getSerializableExtra("args");

    if (cardData == null) {
      ToastUtils.show("");
      finish();
    } else {
      initEmptyView();
      initRecycler();
      initRefresh();
      initClickListeners();
      updateView();
    }
  }

  private void initRecycler() {

    LinearLayoutManager manager = new LinearLayoutManager(context);
    recycler.setLayoutManager(manager);
    adapter = new EntityAdapter(R.layout.item_entity_card, cards);
    adapter.setOnBindClickListener(new EntityAdapter.OnBindClickListener() {
      @Override public void onItemClick(int position) {
        // The position indexes the entity card list of cardData, which is the same list updateView
        // last gave the adapter, so the row and the card match.
        selectedCard = cardData.getData().getEntityCard().get(position);
        showActivateDialog();
      }
    });
    recycler.setAdapter(adapter);
    recycler.setItemAnimator(new DefaultItemAnimator());
  }

  private void showActivateDialog() {
    dialog = DialogFactory.showDoubleInputErrorDialog(this,
        "确定激活此卡？",
        "激活",
        R.drawable.card10_icon, new DialogFactory.OkCallback() {
          @Override public void onConfirm() {
            activateCard();
          }
        });
    dialog.show();
  }

  private void activateCard() {
    // The member id is turned into a string by concatenation, and the card number comes from the
    // selected card's prepaid record.
    presenter.activateCard(selectedCard.getPrepaidCard().getCardNo(), "" + App.member.getId());
  }

  /**
   * Builds the custom empty page from the network-error layout, with a white background and a
   * blank-card image.
   */
  private void initEmptyView() {
    View view = ResourceUtils.inflate(R.layout.page_net_error);
    view.setBackgroundColor(Color.WHITE);
    ImageView imageView = (ImageView) view.findViewById(R.id.image);
    ImageLoader.loadAvatarRes(context, imageView, R.drawable.blank_pic_card, -1);
    pm.setCustomEmptyViewSized(view, true);
  }

  final void refreshData() {
  }

  private void initRefresh() {
    smartRefresh.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshLayout) {
        refreshData();
      }
    });
  }

  private void initClickListeners() {
    RxView
        .clicks(rlClose)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {
            finish();
            overridePendingTransition(R.anim.origin, R.anim.right_out);
          }
        });

    RxView
        .clicks(tvAdd)
        .throttleFirst(500, TimeUnit.MILLISECONDS)
        .subscribe(new Action1<Void>() {
          @Override public void call(Void aVoid) {
            Intent intent = new Intent(context, AddEntityCardActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.origin);
          }
        });
  }

  /**
   * Shows one of three results: the empty page; the list with the remaining-days row filled in
   * from the recharge card's prepaid days through the showlongtext format; or the list with that
   * row hidden. Both list branches give the adapter the entity card list.
   */
  private void updateView() {
    if (isCardEmpty()) {
      pm.showEmptyDefault();
    } else if (hasRechargeDays()) {
      pm.showContent();
      ResourceUtils.setVisible(llRemainDay, true);
      tvRemainDay.setText(String.format(ResourceUtils.getString(R.string.showlongtext),
          cardData.getData().getRechargeCard().getPrepaidCardDays()));
      adapter.setNewData(cardData.getData().getEntityCard());
    } else {
      pm.showContent();
      ResourceUtils.setVisible(llRemainDay, false);
      adapter.setNewData(cardData.getData().getEntityCard());
    }
  }

  /**
   * Because && binds tighter than ||, this means the data is null, or there are no recharge days
   * and the count is at most 0. For example, 0 days with a count of 3 gives false and shows the
   * list without the days row, while 0 days with a count of 0 gives true.
   */
  private boolean isCardEmpty() {
    return cardData.getData() == null
        || (cardData.getData().getRechargeCard() == null
        || cardData.getData().getRechargeCard().getPrepaidCardDays() <= 0)
        && cardData.getData().getCount() <= 0;
  }

  /**
   * Only called after isCardEmpty returned false, so getData() is not null here.
   */
  private boolean hasRechargeDays() {
    return cardData.getData().getRechargeCard() != null
        && cardData.getData().getRechargeCard().getPrepaidCardDays() > 0;
  }

  @Override public void onBackPressed() {
    finish();
    overridePendingTransition(R.anim.origin, R.anim.right_out);
  }

  /**
   * The presenter calls this only for a reply with code 200; posting CardDataHolder hands the new
   * data to any other subscriber.
   */
  @Override public void showCardData(MyCardData data) {
    cardData = data;
    ToastUtils.show("激活成功");
    EventBus.getDefault().post(new CardDataHolder(data));
    updateView();
  }

  @Override public void showMessage(String message) {
    ToastUtils.show(message);
  }

  /**
   * Runs on the main thread because updateView changes views.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(CardDataWrapper wrapper) {
    cardData = wrapper.getData();
    updateView();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered after super.onCreate and unregistered in onDestroy before super.onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
}
