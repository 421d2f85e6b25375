/*
 * Stand-in for MobSDK's com.mob.MobApplication (ShareSDK/MobSDK, not served): the Application
 * base the app extends; MobSDK's own start-up is not needed to run the app.
 */
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
