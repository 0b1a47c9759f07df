/*
 * Binds one row per Data_FullWeek_TT entry, showing its title and image with two buttons whose
 * actions depend only on the row position. Position 0 to 6 stands for Monday to Sunday, so the
 * list must be ordered Monday first, and the row's own title is never consulted. The first button
 * writes the short day name into glbObj.selectedday and glbObj.Current_Day, looks up glbObj.fw_dt
 * in glbObj.Days_to_Date, and opens New_View_Full_TT on top of this screen. The second sets
 * glbObj.feature to "AddTT", stores the same three-letter day in selected_dayInAddTimeTbl and
 * opens AddTimeTable in a cleared task. The next screens get these values only through the shared
 * preg object.
 */
package anthropic.trueguide.academic.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_FullWeek_TT_Adapter extends RecyclerView.Adapter<View_Holder_FullWeek_TT> {
    /**
     * Taken from Login's static field when the adapter is constructed; each day selection is
     * written into this shared object.
     */
    public TrueGuideAcademicTeacherLib preg = Login.preg;
    /**
     * The constructor always replaces this default with the caller's list, and insert and remove
     * change that list in place.
     */
    List<Data_FullWeek_TT> list = Collections.emptyList();
    Context context;

    public Recycler_View_FullWeek_TT_Adapter(List<Data_FullWeek_TT> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public View_Holder_FullWeek_TT onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_fullweek_tt, parent, false);
        View_Holder_FullWeek_TT holder = new View_Holder_FullWeek_TT(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(View_Holder_FullWeek_TT holder, final int position) {
        holder.title.setText(list.get(position).title);
        // imageId must be a drawable resource id.
        holder.imageView.setImageResource(list.get(position).imageId);
        // Uses the position captured at bind time; a row at position 7 or beyond matches no
        // branch, so this button does nothing there.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position==0)
                {
                    preg.glbObj.selectedday="Mon";
                    preg.glbObj.Current_Day = "Mon";
                    // Map.get returns null when Days_to_Date has no "Mon" key, and that null is
                    // stored in fw_dt.
                    preg.glbObj.fw_dt=preg.glbObj.Days_to_Date.get("Mon");

                    // The application context only supplies the package for the component; the
                    // start goes through the view's context. With no flags, this screen stays on
                    // the back stack.
                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Full_TT.class);
                    v.getContext().startActivity(oktp);
                }
                 else if(position==1)
                {
                    preg.glbObj.selectedday="Tue";
                    preg.glbObj.Current_Day = "Tue";
                    // Same lookup as Monday; every day writes the same three fields before
                    // launching, so the next screen can read any of them.
                    preg.glbObj.fw_dt=preg.glbObj.Days_to_Date.get("Tue");

                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Full_TT.class);
                    v.getContext().startActivity(oktp);
                }

                else if(position==2)
                {
                    preg.glbObj.selectedday="Wed";
                    preg.glbObj.Current_Day = "Wed";
                    // The day keys here, such as "Wed", must match the keys stored in Days_to_Date
                    // exactly, case included.
                    preg.glbObj.fw_dt=preg.glbObj.Days_to_Date.get("Wed");

                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Full_TT.class);
                    v.getContext().startActivity(oktp);
                }
                else if(position==3)
                {
                    preg.glbObj.selectedday="Thu";
                    preg.glbObj.Current_Day = "Thu";
                    preg.glbObj.fw_dt=preg.glbObj.Days_to_Date.get("Thu");

                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Full_TT.class);
                    v.getContext().startActivity(oktp);
                }
                else if(position==4)
                {
                    preg.glbObj.selectedday="Fri";
                    preg.glbObj.Current_Day = "Fri";
                    preg.glbObj.fw_dt=preg.glbObj.Days_to_Date.get("Fri");

                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Full_TT.class);
                    v.getContext().startActivity(oktp);
                }
                else if(position==5)
                {
                    preg.glbObj.selectedday="Sat";
                    preg.glbObj.Current_Day = "Sat";
                    preg.glbObj.fw_dt=preg.glbObj.Days_to_Date.get("Sat");

                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Full_TT.class);
                    v.getContext().startActivity(oktp);
                }
                else if(position==6)
                {
                    preg.glbObj.selectedday="Sun";
                    preg.glbObj.Current_Day = "Sun";
                    // Sunday is the last mapped row, so a seven-row list covers every day.
                    preg.glbObj.fw_dt=preg.glbObj.Days_to_Date.get("Sun");

                    Intent oktp = new Intent(v.getContext().getApplicationContext(), New_View_Full_TT.class);
                    v.getContext().startActivity(oktp);
                }
            }
        });

        holder.btn1.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               // Set before the position is tested, so every click
                                               // on this button marks the AddTT feature, including
                                               // out-of-range rows.
                                               preg.glbObj.feature = "AddTT";
                                               if (position == 0) {

                                                   preg.log.dont_disconnect = true;
                                                   String day = "Monday";
                                                   // Takes at most three characters, with min guarding
                                                   // shorter strings: "Monday" (length 6) gives min(6,
                                                   // 3) = 3, so the result is "Mon", the same key the
                                                   // first button uses.
                                                   String current_Day = day.substring(0, Math.min(day.length(), 3));
                                                   preg.glbObj.selected_dayInAddTimeTbl = current_Day;

                                               }
                                               else if (position == 1) {

                                                   preg.log.dont_disconnect = true;
                                                   String day = "Tuesday";
                                                   String current_Day = day.substring(0, Math.min(day.length(), 3));
                                                   preg.glbObj.selected_dayInAddTimeTbl = current_Day;

                                               }
                                               else if (position == 2) {

                                                   preg.log.dont_disconnect = true;
                                                   String day = "Wednesday";
                                                   // "Wednesday" has length 9, min(9, 3) is 3, so "Wed"
                                                   // is stored.
                                                   String current_Day = day.substring(0, Math.min(day.length(), 3));
                                                   preg.glbObj.selected_dayInAddTimeTbl = current_Day;

                                               }
                                               else if (position == 3) {

                                                   preg.log.dont_disconnect = true;
                                                   String day = "Thursday";
                                                   String current_Day = day.substring(0, Math.min(day.length(), 3));
                                                   preg.glbObj.selected_dayInAddTimeTbl = current_Day;

                                               }
                                               else if (position == 4) {

                                                   preg.log.dont_disconnect = true;
                                                   String day = "Friday";
                                                   String current_Day = day.substring(0, Math.min(day.length(), 3));
                                                   preg.glbObj.selected_dayInAddTimeTbl = current_Day;

                                               }
                                               else if (position == 5) {

                                                   preg.log.dont_disconnect = true;
                                                   String day = "Saturday";
                                                   String current_Day = day.substring(0, Math.min(day.length(), 3));
                                                   preg.glbObj.selected_dayInAddTimeTbl = current_Day;

                                               } else if (position == 6) {

                                                   preg.log.dont_disconnect = true;
                                                   String day = "Sunday";
                                                   String current_Day = day.substring(0, Math.min(day.length(), 3));
                                                   // "Sunday" gives "Sun"; the same three-letter form
                                                   // is produced for every position from 0 to 6.
                                                   preg.glbObj.selected_dayInAddTimeTbl = current_Day;

                                               }

                                               // This launch runs whatever the position, so any
                                               // click opens AddTimeTable once. For a position outside 0
                                               // to 6, selected_dayInAddTimeTbl keeps its earlier
                                               // value.

                                               // Do NOT disconnect
                                               preg.log.dont_disconnect = true;
                                               Intent intent = new Intent(v.getContext().getApplicationContext(), AddTimeTable.class);
                                               // Unlike the first button's launch, CLEAR_TASK
                                               // finishes this task, so Back from AddTimeTable does
                                               // not return to the week list.
                                               intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                               v.getContext().startActivity(intent);
                                           }
                                       }
        );
    }

    @Override
    public int getItemCount() {
        // Counts every list entry, but only positions 0 to 6 map to a day in either button.
        return list.size();
    }



    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * position must be between 0 and list.size(), or add throws IndexOutOfBoundsException. An
     * insert shifts later rows, so their day mapping changes once they are rebound.
     */
    public void insert(int position, Data_FullWeek_TT data) {
        list.add(position, data);
        notifyItemInserted(position);
    }

    public void remove(Data_FullWeek_TT data) {
        // The item must be present: indexOf returns -1 when it is absent, and remove(-1) then
        // throws IndexOutOfBoundsException.
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }



}
