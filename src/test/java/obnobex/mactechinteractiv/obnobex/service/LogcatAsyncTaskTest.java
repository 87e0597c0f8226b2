/*
 * Runs LogcatAsyncTask for a plain Robolectric activity and checks the one logcat file it leaves.
 * With external storage mounted, the file lands in the external storage root and is attached to an
 * email offered through a chooser. Otherwise it lands in a com.calmeria.yesradio folder under the
 * files dir.
 */
package obnobex.mactechinteractiv.obnobex.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogcatAsyncTaskTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Runs the task; the log file in folder is written by the time it ends. */
    private File runIn(File folder) throws Exception {
        // get() blocks until the background work returns, so the folder can be listed right away.
        new LogcatAsyncTask(activity).execute().get();
        // The name must be logcat_, then one or more digits, then .txt: logcat_42.txt passes,
        // while logcat_.txt and logcat_42.log do not.
        File[] logs = folder.listFiles((dir, name) -> name.matches("logcat_\\d+\\.txt"));
        assertEquals(1, logs.length);
        assertNotEquals(0, logs[0].length());
        return logs[0];
    }

    @Test
    public void writesTheLogAndOffersItByEmail() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = runIn(Environment.getExternalStorageDirectory());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the checks below read that
        // inner intent.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"dev.one@mail.example", "dev.two@mail.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback info", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("VERSION_CODE: 13", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Collections.singletonList(Uri.fromFile(log)),
                mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void writesUnderTheFilesFolderWithoutExternalStorage() throws Exception {
        // The real checks are in runIn; this test leaves the storage state unset.
        assertNotNull(runIn(new File(activity.getFilesDir(), "com.calmeria.yesradio")));
    }
}
