/*
 * Checks that MAlarmReceiver starts MDownloaderService while the main expansion file for this
 * version code is absent, and starts nothing once that file exists in the package's obb folder.
 */
package com.evrevan.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MAlarmReceiverTest {

	@Test
	public void startsTheDownloaderOnlyWhileTheMainExpansionFileIsMissing() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		new MAlarmReceiver().onReceive(app, new Intent());
		assertEquals(MDownloaderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The path is Android/obb/<package>/main.<versionCode>.<package>.obb; mkdirs creates the
		// folder so that createNewFile can succeed.
		File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + app.getPackageName() + "/main." + BuildConfig.VERSION_CODE + "." + app.getPackageName() + ".obb");
		obb.getParentFile().mkdirs();
		assertTrue(obb.createNewFile());
		new MAlarmReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(app).getNextStartedService());
	}
}
