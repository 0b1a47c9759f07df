/*
 * Polls the shared preg log once a second on its own thread, calling processAsync and showing
 * AsyncCount in a TextView on the UI thread whenever that call changed it.
 */
package anthropic.trueguide.academic.teacher;

import android.app.Activity;
import android.widget.TextView;

import evnero.TrueGuideAcademicTeacherLib;

public class OnlineAsync implements Runnable{
    Activity act;
    TextView tx;
    Thread thread;
    public static TrueGuideAcademicTeacherLib preg = Login.preg;

    public OnlineAsync(Activity act,TextView tx){
        this.act = act;
        this.tx = tx;
    }
    @Override
    public void run() {


        while(true)
        {
            // Priority 1 is Thread.MIN_PRIORITY, keeping this endless polling loop behind other
            // threads.
            Thread.currentThread().setPriority(1);
            Thread.yield();

            try {
                Thread.sleep(1000, 0);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Thread.yield();

            // The count is saved before processAsync so the UI runnable can tell whether that call
            // changed it and skip redundant setText calls.
            preg.log.async_cnt_old = preg.log.AsyncCount;
            preg.log.processAsync();

            act.runOnUiThread(new Runnable() {
                public void run() {


                    if(preg.log.async_cnt_old != preg.log.AsyncCount) {
                        tx.setText(String.valueOf(preg.log.AsyncCount));
                    }

                }
            });


        }
    }

    public void start() {
        // The null check makes repeated start calls keep the first thread instead of starting a
        // second loop.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }
}
