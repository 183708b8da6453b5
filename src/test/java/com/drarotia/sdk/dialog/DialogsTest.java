/*
 * Drives three SDK dialogs on a Robolectric Activity by clicking views found through MResource's
 * lookup by name. UpdateDialog's confirm must call its listener once and dismiss, while close only
 * dismisses, and confirm must still dismiss with a null listener. RealNameDialog first swaps its
 * intro view for the form, then rejects empty fields and a non-Chinese name with toasts before
 * handing the name and ID on. DownloadProgressDialog must show a percent and bar progress, then an
 * install button that fires its listener without dismissing the dialog.
 */
package com.drarotia.sdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbevo.sdk.util.MResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	private Activity activity;
	/**
	 * This counter is shared by the listeners in each test, and the assertions compare it with
	 * running totals.
	 */
	private int calls;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Resolves the id by resource name through MResource, then searches that dialog's views.
	 */
	private View view(android.app.Dialog dialog, String id) {
		return dialog.findViewById(MResource.getIdByName(activity, "id", id));
	}

	@Test
	public void updateDialogConfirmCallsListenerAndCloseOnlyDismisses() {
		UpdateDialog confirmed = new UpdateDialog(activity, () -> calls++);
		confirmed.show();
		assertTrue(confirmed.isShowing());
		view(confirmed, "btn_confirm").performClick();
		assertEquals(1, calls);
		assertFalse(confirmed.isShowing());

		UpdateDialog closed = new UpdateDialog(activity, () -> calls++);
		closed.show();
		view(closed, "iv_close").performClick();
		// The count stays at 1 because the close button must not call the listener that the first
		// dialog already counted.
		assertEquals(1, calls);
		assertFalse(closed.isShowing());

		UpdateDialog withoutListener = new UpdateDialog(activity, null);
		withoutListener.show();
		view(withoutListener, "btn_confirm").performClick();
		assertFalse(withoutListener.isShowing());
	}

	@Test
	public void realNameDialogRevealsFormThenChecksInput() {
		final String[] submitted = new String[2];
		RealNameDialog dialog = new RealNameDialog(activity, true, (name, id) -> {
			submitted[0] = name;
			submitted[1] = id;
		});
		dialog.setCancelListener(() -> calls++);
		dialog.show();
		assertEquals(View.GONE, view(dialog, "ll_verify").getVisibility());
		view(dialog, "btn_confirm").performClick();
		assertEquals(View.GONE, view(dialog, "sv_verify").getVisibility());
		assertEquals(View.VISIBLE, view(dialog, "ll_verify").getVisibility());

		// This second confirm click, with both fields still empty, is the first time the form is
		// checked.
		view(dialog, "btn_confirm").performClick();
		assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
		((EditText) view(dialog, "et_real_name")).setText("Zhang San");
		((EditText) view(dialog, "et_id_no")).setText("110101199001011234");
		view(dialog, "btn_confirm").performClick();
		// A Latin-letter name fails the Chinese-name check even with an 18-character ID, so
		// nothing reaches the submit listener.
		assertEquals("请输入2位以上中文", ShadowToast.getTextOfLatestToast());
		assertEquals(null, submitted[0]);

		((EditText) view(dialog, "et_real_name")).setText("张三");
		view(dialog, "btn_confirm").performClick();
		assertEquals("张三", submitted[0]);
		assertEquals("110101199001011234", submitted[1]);

		view(dialog, "btn_close").performClick();
		assertEquals(1, calls);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void downloadProgressDialogShowsPercentThenInstall() {
		DownloadProgressDialog dialog = new DownloadProgressDialog(activity);
		dialog.setInstallListener(() -> calls++);
		dialog.show();
		dialog.setProgress(42);
		assertEquals("42%", ((TextView) view(dialog, "tv_progress")).getText().toString());
		assertEquals(42, ((ProgressBar) view(dialog, "progress_bar")).getProgress());

		dialog.showDownloadComplete();
		assertEquals("下载完成", ((TextView) view(dialog, "tv_update_tip")).getText().toString());
		assertEquals(View.VISIBLE, view(dialog, "btn_install").getVisibility());
		view(dialog, "btn_install").performClick();
		assertEquals(1, calls);
		assertTrue(dialog.isShowing());
	}
}
