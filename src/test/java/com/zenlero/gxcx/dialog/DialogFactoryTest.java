/*
 * Builds dialogs through DialogFactory on a Robolectric-built activity, shows them, clicks their
 * views by id, and checks that the matching callback ran or did not and that the dialog was
 * dismissed.
 */
package com.zenlero.gxcx.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.zenlero.gxcx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Dialogs are built from their layouts and answer their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    /**
     * An empty subclass gives Robolectric a concrete RxAppCompatActivity to build as the owner of
     * the dialogs.
     */
    public static class Host extends RxAppCompatActivity {
    }

    /**
     * JUnit makes a new test instance per test, so each test gets its own freshly set-up activity.
     */
    private final RxAppCompatActivity activity = Robolectric.buildActivity(Host.class).setup().get();

    @Test
    public void cancelOkDialogShowsItsTitleAndRunsTheActionOnOk() {
        // A counter the anonymous callback can change, since the callback cannot reassign a
        // captured local.
        final AtomicInteger oks = new AtomicInteger();
        Dialog dialog = DialogFactory.showCancelOkDialog(activity, "确定退出登陆？", new DialogFactory.ConfirmAction() {
            @Override
            public void onOk() {
                oks.incrementAndGet();
            }
        });
        dialog.show();
        assertEquals("确定退出登陆？", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        // OK must run the action exactly once and dismiss the dialog.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, oks.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelClosesWithoutTheAction() {
        final AtomicInteger oks = new AtomicInteger();
        Dialog dialog = DialogFactory.showCancelOkWithTextDialog(activity, "", "确定", new DialogFactory.ConfirmAction() {
            @Override
            public void onOk() {
                oks.incrementAndGet();
            }
        });
        dialog.show();
        // Cancel must dismiss without calling onOk, so the counter stays 0.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertEquals(0, oks.get());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void photoSourceDialogTellsWhichSourceWasPicked() {
        // Records the name of each callback that runs, so a wrong or doubled call shows in the
        // final string.
        final StringBuilder picked = new StringBuilder();
        Dialog dialog = DialogFactory.showPhotoSourceDialog(activity, new DialogFactory.PhotoSourceListener() {
            @Override
            public void onTakePhoto() {
                picked.append("camera");
            }

            @Override
            public void onChooseFromAlbum() {
                picked.append("album");
            }
        });
        dialog.show();
        // The album choice sits in the view with id tv_female.
        TextView album = (TextView) dialog.findViewById(R.id.tv_female);
        assertEquals("从手机相册选择", album.getText().toString());
        album.performClick();
        // Only the album callback ran; a camera call would have added its own name.
        assertEquals("album", picked.toString());
        assertTrue(!dialog.isShowing());
    }
}
