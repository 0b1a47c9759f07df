/*
 * Stores string values by key in an Android SharedPreferences file and copies each one to a plain
 * file in a ".SP" folder under the app's external files directory. Reads fall back to that file
 * when the preference is missing or empty. A static one-permit semaphore lets callers put a get or
 * save under mutual exclusion through the _safe variants. The first non-null Context passed to
 * getexternalbase, get_val or save_val is kept in a static field. The last external directory
 * found is cached so a later call can still return it. save_list joins a list into one
 * comma-separated value and saves it.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;

public class SharedPreferenceUtils {
    /**
     * One permit, so only one caller at a time holds it between take_sem_lock_sf and
     * release_sem_lock_sf.
     */
    public static Semaphore semaphore_sf;
    /**
     * Takes the first non-null Context seen by getexternalbase, get_val or save_val; once set,
     * nothing here replaces it.
     */
    public static Context context;

    static {
        semaphore_sf = new Semaphore(1); // 1 for mutual exclusion
    }

    /**
     * Last non-null result of getExternalFilesDir, returned when a later lookup yields null or
     * gets no context.
     */
    private static File externalStorageState_glb = null;
    public static File getexternalbase(Context context)
    {

        if(SharedPreferenceUtils.context ==null)
        {
            SharedPreferenceUtils.context = context;
        }
        File rtval=null;
        if(context != null) {
            rtval = context.getExternalFilesDir(null);
        }
        // When external storage is unavailable getExternalFilesDir returns null, so the cached
        // directory is used instead; it is still null if no lookup has ever succeeded.
        if(rtval!=null)
        {
            externalStorageState_glb = rtval;
        }
        else if(rtval==null && externalStorageState_glb!=null)
        {
            rtval = externalStorageState_glb;
        }
        if(context==null)
            rtval = externalStorageState_glb;

        return rtval;
    }

    /**
     * Blocks while another caller holds the permit, so this read cannot interleave with
     * save_val_safe.
     */
    public static String get_val_safe(String key, Context context)
    {
        take_sem_lock_sf();
        String val = get_val(key,context);
        release_sem_lock_sf();
        return val;
    }

    public static String get_val(String key, Context context) {
        String rtval = null;
        if(SharedPreferenceUtils.context ==null)
        {
            SharedPreferenceUtils.context = context;
        }

        if (context != null) {
            SharedPreferences sharedPref = context.getSharedPreferences("Anthropic_QT", Context.MODE_PRIVATE);
            rtval = sharedPref.getString(key, "");
        }
        // An empty preference counts as missing. Example: the preference holds "" and the file
        // holds "42", so "42" is returned. With a null context the file read also gives "", so
        // null is returned.
        if (rtval == null || rtval.isEmpty()) {
            String filerd = read_to_file_sp(key, context);
            if (filerd != null && !filerd.isEmpty())
                rtval = filerd;
        }
        return rtval;
    }

    public static void save_val_safe(String key, String val, Context context)
    {
        take_sem_lock_sf();
        save_val(key,val,context);
        release_sem_lock_sf();
    }

    public static void release_sem_lock_sf()
    {
        if(semaphore_sf != null) {
            semaphore_sf.release(); // 1 permit returned
        }
    }

    /**
     * Returns true once a permit is held or when no semaphore exists, and false if interrupted
     * while waiting.
     */
    public static boolean take_sem_lock_sf()
    {
        boolean rtval=false;
        if(semaphore_sf != null) {
            try {
                semaphore_sf.acquire();
                rtval=true;
            } catch (InterruptedException e) {
                rtval=false;
            } // 1 permit taken
        }
        else
            rtval=true;
        return rtval;
    }

    public static void save_val(String key, String val, Context context) {

        if(SharedPreferenceUtils.context ==null)
        {
            SharedPreferenceUtils.context = context;
        }

        // A null context stores nothing. commit writes the preference synchronously before the
        // file copy is written.
        if(context!=null) {
            SharedPreferences sharedPref = context.getSharedPreferences("Anthropic_QT", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(key, val);
            editor.commit();
            write_to_file_sp(key, val, context);
        }
    }

    public static String read_to_file_sp( String key,Context context) {
        File externalStorageState ;
        if(context!=null)
            externalStorageState = getexternalbase(context);
        else
            externalStorageState = null;

        // Returns "" for no context, no directory, no file or a failed read, which get_val treats
        // the same as a missing value.
        if(externalStorageState==null)
            return "";

        String path = externalStorageState.getAbsolutePath()+"/.SP/";
        String fpath = path + key;
        File dir = new File(path);
        dir.mkdirs();


        File flist = new File(fpath);

        if (!flist.exists())
            return "";
        String rtval="";
        BufferedReader br = null;
        try {
            String text = "";

            br = new BufferedReader(new FileReader(fpath));

            String line;

            // Line breaks are dropped, so a file holding "a\nb" reads back as "ab".
            while ((line = br.readLine()) != null) {
                text += line;
            }
            br.close();

            rtval=text;
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }

        return rtval;
    }

    /**
     * Overwrites rather than appends. Returns true in every case, including when a null context,
     * directory or text skips the write or when writing fails.
     */
    public static boolean write_to_file_sp(String key,  String text,Context context) {
        if(context==null)
            return true;
        File externalStorageState = getexternalbase(context);

        if(externalStorageState==null)
            return true;
        if(text==null)
            return true;
        String path = externalStorageState.getAbsolutePath()+"/.SP/";
        String fpath = path + key;
        File dir = new File(path);
        dir.mkdirs();

        FileWriter writer = null;
        try {
            writer = new FileWriter(fpath, false);
            writer.write(text);

            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        return true;

    }

    public static void save_list(String key, List val,Context context)
    {
        // Example: elements 1, 2, 3 become "1,2,3". A null or empty list saves nothing and leaves
        // any earlier value in place.
        String tmpstr="";
        for(int i=0;val!=null && i<val.size();i++)
        {
            if(tmpstr.isEmpty())
                tmpstr=val.get(i).toString();
            else
                tmpstr+=","+val.get(i).toString();
        }
        if(tmpstr!=null && !tmpstr.isEmpty())
            save_val(key,tmpstr,context);

    }


}
