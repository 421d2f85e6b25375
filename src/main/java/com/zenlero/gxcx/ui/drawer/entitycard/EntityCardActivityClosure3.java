package com.zenlero.gxcx.ui.drawer.entitycard;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.c.c;

// Forwards the refresh callback to the activity
class EntityCardActivityClosure3 implements c {

  EntityCardActivity activity;

  @Override public void a_(h refreshLayout) {
    activity.refreshData();
  }
}
