// Replaces the B4A HttpUtils2 library's service: runs a job's GET off the main thread and hands the job back on it.
package anywheresoftware.b4a.samples.httputils2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class httputils2service {
    static void _submitjob(final httpjob job, final String link) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // A failed job keeps no error message, unlike HttpUtils2's ErrorMessage.
                    job._success = connection.getResponseCode() / 100 == 2;
                    if (job._success)
                        job.result = File.readAll(connection.getInputStream());
                    connection.disconnect();
                } catch (IOException e) {
                    job._success = false;
                }
                BA.handler.post(new Runnable() {
                    public void run() {
                        try {
                            ((BA) ((Class<?>) job.target).getField("processBA").get(null)).raiseEventWhenResumed("jobdone", job);
                        } catch (ReflectiveOperationException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            }
        }, "httputils2service").start();
    }

}
