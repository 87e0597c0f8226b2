/*
 * Dumps the device log buffer to a text file named by the current time and offers it as an email
 * attachment through a chooser. The constructor picks and creates the directory; doInBackground
 * then runs logcat, waits for it, and builds the send intent. The chooser opens only if the
 * context is still reachable.
 */
package obnobex.mactechinteractiv.obnobex.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LogcatAsyncTask extends AsyncTask {

    /**
     * Filled with the clock in whole seconds, so a clock of 5000 ms gives logcat_5.txt.
     */
    private static final String LOG_FILE_NAME = "logcat_%s.txt";
    /**
     * Weak, so the task does not keep the context reachable; once cleared, no chooser is shown.
     */
    private final WeakReference<Context> mContext;
    private String mPath;


    /**
     * Uses the external storage root when media is mounted, otherwise a subfolder of the app's
     * files directory.
     */
    public LogcatAsyncTask(Context context) {
        this.mContext = new WeakReference<>(context);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            mPath = Environment.getExternalStorageDirectory().toString();
        else
            mPath = context.getApplicationContext().getFilesDir().toString()
                    + "/com.calmeria.yesradio/";
        // The result is ignored; an existing directory simply returns false.
        new File(mPath).mkdirs();

    }

    @Override
    protected Void doInBackground(Object[] objects) {
        // Dump the current logcat buffer into a timestamped file
        File logFile = new File(mPath,
                String.format(LOG_FILE_NAME, System.currentTimeMillis() / 1000L));

        try {
            // -d dumps the buffer and exits, -f writes it to the given file, and -v time adds
            // timestamps to each line. The mail is offered once logcat has written the file.
            Process process = Runtime.getRuntime().exec("logcat -v time -d -f "
                    + logFile.getAbsolutePath());
            // Blocks until logcat exits, so the file is complete before it is attached.
            process.waitFor();
            process.destroy();
        } catch (IOException | InterruptedException e) {
            // Execution continues, so the mail is still built.
            e.printStackTrace();
        }

        // The attachment goes in as a one-element Uri list under EXTRA_STREAM.
        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("vnd.android.cursor.dir/email");
        String to[] = {"dev.one@mail.example", "dev.two@mail.example"};

        sendIntent.putExtra(Intent.EXTRA_EMAIL, to);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.parse("file://" + logFile.getAbsolutePath()));
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback info");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "VERSION_CODE: 13");
        Context context = mContext.get();
        if (context != null)
            context.startActivity(Intent.createChooser(sendIntent, "Send Email"));
        // Returns null, matching the Void result type.
        return null;
    }
}
