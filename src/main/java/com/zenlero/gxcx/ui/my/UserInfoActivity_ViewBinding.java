/*
 * Binds sixteen views of a UserInfoActivity. There is a row and a text view for each of zone,
 * certification, sex, nickname, phone and birthday, plus an avatar row with a CircleImageView, a
 * close row and the ivNext image. The constructor looks each one up under source and stores it on
 * target. unbind nulls every field and the stored target, and a second unbind throws. All lookups
 * happen once, on the UI thread, after the layout is in place.
 */
package com.zenlero.gxcx.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.zenlero.gxcx.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UserInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.rlClose = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rlClose'", RelativeLayout.class);
        target.rlAvatar = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
        target.rlZone = Utils.findRequiredViewAsType(source, R.id.rl_zone, "field 'rlZone'", RelativeLayout.class);
        target.rlBirthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
        target.rlCertification = Utils.findRequiredViewAsType(source, R.id.rl_certification, "field 'rlCertification'", RelativeLayout.class);
        target.rlSex = Utils.findRequiredViewAsType(source, R.id.rl_sex, "field 'rlSex'", RelativeLayout.class);
        target.rlNickname = Utils.findRequiredViewAsType(source, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
        target.tvZone = Utils.findRequiredViewAsType(source, R.id.tv_zone, "field 'tvZone'", TextView.class);
        target.tvCertification = Utils.findRequiredViewAsType(source, R.id.tv_certification, "field 'tvCertification'", TextView.class);
        target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        // The avatar is bound as CircleImageView, so the layout must use that class or a subclass
        // at iv_avatar. A plain ImageView there fails the class check.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the activity reachable for the nulling below after this.target has
        // been cleared.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order they were bound, so this list can be checked line
        // by line against the constructor when a view is added or removed.
        target.rlClose = null;
        target.rlAvatar = null;
        target.rlZone = null;
        target.rlBirthday = null;
        target.rlCertification = null;
        target.rlSex = null;
        target.rlNickname = null;
        target.rlPhone = null;
        target.tvZone = null;
        target.tvCertification = null;
        target.tvSex = null;
        target.tvNickname = null;
        target.ivAvatar = null;
        target.tvPhone = null;
        target.tvBirthday = null;
        target.ivNext = null;
    }
}
