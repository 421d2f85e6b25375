/*
 * Connects the fields of HomeActivity to the views in its layout and later releases them. The
 * constructor looks up each required id inside the source view, checks the view's class, and
 * stores it in the matching field of the target; unbind sets every one of those fields back to
 * null and then drops the target. A binding can be unbound only once: a second unbind throws
 * IllegalStateException.
 */
package com.zenlero.gxcx.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zenlero.gxcx.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder
{
	/**
	 * Holds the activity from construction until unbind; null afterwards marks this binding as
	 * cleared.
	 */
	protected T target;

	/**
	 * findRequiredViewAsType throws when an id is missing from source or its view has another
	 * class, and the quoted field text goes into that message. So a layout change that drops or
	 * retypes one of these views fails here, at bind time, rather than at first use.
	 */
	@UiThread
	public HomeActivity_ViewBinding(T target, View source)
	{
		this.target = target;

		// Each lookup is independent of the others, so their order does not matter; every field
		// assigned here must also be nulled in unbind, or the activity keeps a reference to its
		// views after unbinding.
		target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
		target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", NavigationView.class);
		target.llDrawer = Utils.findRequiredViewAsType(source, R.id.ll_drawer, "field 'llDrawer'", LinearLayout.class);
		target.rlDrawerHeader = Utils.findRequiredViewAsType(source, R.id.rl_drawer_header, "field 'rlDrawerHeader'", RelativeLayout.class);
		target.ivNewMessage = Utils.findRequiredViewAsType(source, R.id.iv_new_message, "field 'ivNewMessage'", ImageView.class);
		target.rlCover = Utils.findRequiredViewAsType(source, R.id.rl_cover, "field 'rlCover'", RelativeLayout.class);
		target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
		target.llRiding = Utils.findRequiredViewAsType(source, R.id.ll_riding, "field 'llRiding'", LinearLayout.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
		target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
		target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tv_distance_unit, "field 'tvDistanceUnit'", TextView.class);
		target.tvFire = Utils.findRequiredViewAsType(source, R.id.tv_fire, "field 'tvFire'", TextView.class);
		target.tvUnableFinishJourney = Utils.findRequiredViewAsType(source, R.id.tv_unable_finish_journey, "field 'tvUnableFinishJourney'", TextView.class);
		target.rlMy = Utils.findRequiredViewAsType(source, R.id.rl_map_my, "field 'rlMy'", RelativeLayout.class);
		target.rlNews = Utils.findRequiredViewAsType(source, R.id.rl_map_news, "field 'rlNews'", RelativeLayout.class);
		target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_map_search, "field 'rlSearch'", RelativeLayout.class);
		target.cbSearch = Utils.findRequiredViewAsType(source, R.id.cb_search, "field 'cbSearch'", CheckBox.class);
		target.ivOrigin = Utils.findRequiredViewAsType(source, R.id.iv_origin, "field 'ivOrigin'", ImageView.class);
		target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
		target.ivServer = Utils.findRequiredViewAsType(source, R.id.iv_server, "field 'ivServer'", ImageView.class);
		target.ivScanOpen = Utils.findRequiredViewAsType(source, R.id.iv_scan_open, "field 'ivScanOpen'", ImageView.class);
		target.ivQuickOpen = Utils.findRequiredViewAsType(source, R.id.iv_quick_open, "field 'ivQuickOpen'", ImageView.class);
		target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
		// civAvatar needs the CircleImageView class exactly as declared here; a plain ImageView in
		// the layout under civ_avatar fails the type check.
		target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
		target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
		target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
		target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
		target.llMyRechargeableCard = Utils.findRequiredViewAsType(source, R.id.ll_my_rechargeable_card, "field 'llMyRechargeableCard'", LinearLayout.class);
		target.llMyJourney = Utils.findRequiredViewAsType(source, R.id.ll_my_journey, "field 'llMyJourney'", LinearLayout.class);
		target.llBikeValue = Utils.findRequiredViewAsType(source, R.id.ll_bike_value, "field 'llBikeValue'", LinearLayout.class);
		target.llTransactionDetail = Utils.findRequiredViewAsType(source, R.id.ll_transaction_detail, "field 'llTransactionDetail'", LinearLayout.class);
		target.llInviteFriends = Utils.findRequiredViewAsType(source, R.id.ll_invite_friends, "field 'llInviteFriends'", LinearLayout.class);
		target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
		target.tvUserGuide = Utils.findRequiredViewAsType(source, R.id.tv_user_guide, "field 'tvUserGuide'", TextView.class);
		// Binding only stores the MapView reference; nothing here calls its lifecycle methods such
		// as onCreate or onDestroy.
		target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
	}

	/**
	 * Subclasses that override unbind must call this version so that the fields are still cleared.
	 */
	@CallSuper
	@Override
	public void unbind()
	{
		// The local copy lets the null check and all the clearing below work on the same
		// reference.
		T target = this.target;
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}

		// Once these are null, the views can be collected while the activity object is still
		// alive, and any later read of these fields from the activity yields null.
		target.mDrawerLayout = null;
		target.mNavigationView = null;
		target.llDrawer = null;
		target.rlDrawerHeader = null;
		target.ivNewMessage = null;
		target.rlCover = null;
		target.rlHeader = null;
		target.llRiding = null;
		target.tvTime = null;
		target.tvDistance = null;
		target.tvDistanceUnit = null;
		target.tvFire = null;
		target.tvUnableFinishJourney = null;
		target.rlMy = null;
		target.rlNews = null;
		target.rlSearch = null;
		target.cbSearch = null;
		target.ivOrigin = null;
		target.ivRefresh = null;
		target.ivServer = null;
		target.ivScanOpen = null;
		target.ivQuickOpen = null;
		target.ivVip = null;
		target.civAvatar = null;
		target.rlAvatar = null;
		target.tvNickName = null;
		target.tvCredit = null;
		target.llMyRechargeableCard = null;
		target.llMyJourney = null;
		target.llBikeValue = null;
		target.llTransactionDetail = null;
		target.llInviteFriends = null;
		target.tvSetting = null;
		target.tvUserGuide = null;
		target.mMapView = null;

		// Clearing target last makes a repeated unbind reach the exception above instead of
		// clearing the fields twice.
		this.target = null;
	}
}
