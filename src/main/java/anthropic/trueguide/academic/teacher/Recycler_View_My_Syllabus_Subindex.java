/*
 * Adapter that lists Data_My_Syllabus_Subindex titles and gives each row two link buttons, tg_link
 * and inst_link, that open a web link through an ACTION_VIEW intent. A click stores the row's
 * entry from preg.glbObj.sub_index_lst as preg.glbObj.index_cur and calls preg.log.get_link with
 * it. It then splits preg.log.link into the teacher part and the TrueGuide part. The tg_link
 * button opens the second part and inst_link opens the first. A missing or None part, or a link no
 * installed app can handle, ends in a toast instead.
 */
package anthropic.trueguide.academic.teacher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import evnero.TrueGuideAcademicTeacherLib;

public class Recycler_View_My_Syllabus_Subindex extends RecyclerView.Adapter<View_Holder_My_Syllabus_Subindex> {




    View view;

    public TrueGuideAcademicTeacherLib preg = Login.preg;

    List<Data_My_Syllabus_Subindex> list = Collections.emptyList();

    Context context;

    /**
     * Both links are replaced when a fetched link string splits into exactly two parts. Otherwise
     * both buttons clear them.
     */
    String teacher_link=null;

    /**
     * Read only by the tg_link button, just as teacher_link is read only by inst_link. Both are
     * adapter fields, so every row shares them and each click overwrites them.
     */
    String tg_link=null;






    public Recycler_View_My_Syllabus_Subindex(List<Data_My_Syllabus_Subindex> list, Context context) {
        this.list = list;
        this.context=context;
    }


    @Override
    public View_Holder_My_Syllabus_Subindex onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_my_syllabus, parent, false);
        View_Holder_My_Syllabus_Subindex holder = new View_Holder_My_Syllabus_Subindex(view);

        return holder;
    }

    // This method called when binding data to the views
    @Override
    public void onBindViewHolder(final View_Holder_My_Syllabus_Subindex holder, final int position) {
        System.out.println("holder=========="+list);

        holder.title.setText(list.get(position).title);
         // The edt and btn views of the row layout are hidden on every bind, so no row of this
         // list shows them.
         holder.edt.setVisibility(View.INVISIBLE);
         holder.btn.setVisibility(View.INVISIBLE);

        System.out.println("subid list================="+preg.glbObj.sub_index_lst);

        holder.tg_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code reads preg.log.link straight after get_link returns, so it depends on
                // that call leaving the fetched link there.
                preg.glbObj.index_cur=preg.glbObj.sub_index_lst.get(position).toString();

                preg.log.get_link(preg.glbObj.index_cur);

                // The link string holds the teacher link and the TrueGuide link separated by a space
                String[] links = preg.log.link.split(" ");
                // split drops trailing empty strings. "a b" and "a b " both give two parts, "a"
                // gives one, and "a  b" with two spaces gives three, so the last two cases clear
                // both links.
                System.out.println("len="+links.length);
                System.out.println("links recieved==="+links);

                if(links.length==2){

                    teacher_link = links[0];
                    tg_link = links[1];

                    System.out.println("LL="+links[0]);
                    System.out.println("LL="+links[1]);

                }else{

                    teacher_link = null;
                    tg_link = null;

                }

                // The literal None counts as no link. The null check runs first, so equals is
                // never called on null.
                if(tg_link==null || tg_link.equals("None")){

                    preg.log.toastBox=true;
                    preg.log.toastMsg="Link Not added";
                    // preg serves as the Context for this toast. toastBox and toastMsg are set on
                    // preg.log as well as the toast being shown.
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();
                    return;

                }



                try{

                    final Intent intent = new Intent(Intent.ACTION_VIEW);

                    System.out.println("sreg.log.link======"+preg.log.link);

                    // Uri.parse does not validate the string. A malformed link fails only when
                    // startActivity finds no app for it and throws ActivityNotFoundException.
                    intent.setData(Uri.parse(tg_link));
                    System.out.println("parsedb uri====="+intent);

                    v.getContext().startActivity(intent);


                }catch (ActivityNotFoundException e){

                    e.printStackTrace();

                    preg.log.toastBox=true;
                    preg.log.toastMsg="No Link Found";
                    Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();



                }






            }
        });


        holder.inst_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same lookup and split as the tg_link button, repeated here so this button does
                // not depend on that one having run first.
                preg.glbObj.index_cur=preg.glbObj.sub_index_lst.get(position).toString();

                preg.log.get_link(preg.glbObj.index_cur);

                String[] links = preg.log.link.split(" ");
                System.out.println("len="+links.length);

                if(links.length==2){

                    teacher_link = links[0];
                    tg_link = links[1];

                    System.out.println("LL="+links[0]);
                    System.out.println("LL="+links[1]);

                }else{

                    teacher_link = null;
                    tg_link = null;

                }

                 // This toast uses the clicked view's context rather than preg, and sets nothing
                 // on preg.log.
                 if(teacher_link==null || teacher_link.equals("None")){

                    Toast.makeText(v.getContext(),"No link Found",Toast.LENGTH_SHORT).show();

                    return;
                }



                    try{

                        final Intent intent = new Intent(Intent.ACTION_VIEW);

                        System.out.println("sreg.log.link======"+preg.log.link);

                        intent.setData(Uri.parse(teacher_link));
                        System.out.println("parsedb uri====="+intent);

                        v.getContext().startActivity(intent);


                    }catch (ActivityNotFoundException e){

                       e.printStackTrace();

                        preg.log.toastBox=true;
                        preg.log.toastMsg="No page not Found";
                        Toast.makeText(preg, preg.log.toastMsg, Toast.LENGTH_SHORT).show();

                    }



                }


        });






    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void insert(int position, Data_My_Syllabus_Subindex data) {
        list.add(position, data);
        notifyItemInserted(position);
    }


    /* Remove the given item from the list */
    public void remove(Data_My_Syllabus_Subindex data) {
        int position = list.indexOf(data);
        list.remove(position);
        notifyItemRemoved(position);
    }




}
