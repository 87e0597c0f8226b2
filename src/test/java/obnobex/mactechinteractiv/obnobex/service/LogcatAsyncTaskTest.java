package obnobex.mactechinteractiv.obnobex.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

    /** Runs the task and waits for the file that logcat, its own process, writes in folder. */
    private File runIn(File folder) throws Exception {
        new LogcatAsyncTask(activity).execute().get();
        for (int i = 0; i < 100; i++) {
            File[] logs = folder.listFiles((dir, name) -> name.matches("logcat_\\d+\\.txt"));
            if (logs != null && logs.length == 1 && logs[0].length() > 0) {
                return logs[0];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no log file in " + folder);
    }

    @Test
    public void writesTheLogAndOffersItByEmail() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File log = runIn(Environment.getExternalStorageDirectory());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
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
        assertNotNull(runIn(new File(activity.getFilesDir(), "com.calmeria.yesradio")));
    }
}
